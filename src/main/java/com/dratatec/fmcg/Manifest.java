/*
 * Holds the app's custom permission names as string constants under Manifest.permission.
 */
package com.dratatec.fmcg;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dratatec.fmcg.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.dratatec.fmcg.permission.MAPS_RECEIVE";
    }
}
