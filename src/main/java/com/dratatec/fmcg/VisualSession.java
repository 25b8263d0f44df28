/*
 * A static startSession taking a context and item id; its body is empty.
 */
package com.dratatec.fmcg;

import android.content.Context;

public class VisualSession {

    public static void startSession(Context context, String itemId) {
    }

}
