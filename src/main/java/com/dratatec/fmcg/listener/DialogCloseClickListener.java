/*
 * Dismisses the dialog passed to the constructor whenever the view it is attached to is clicked.
 */
package com.dratatec.fmcg.listener;

import android.app.Dialog;
import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {

    Dialog dialog;

    public DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
