/*
 * Declares an empty class with no fields or methods.
 */
package com.dratatec.fmcg.dialogs;

public class CameraDialog {

}
