/*
 * Builds the RCPA dialog: a no-title window as wide as Info.WIDTH whose height wraps its content,
 * using the rcpa_dialog layout with a cp control that closes it.
 */
package com.dratatec.fmcg.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.listener.DialogCloseClickListener;

public class RCPADialog {

    private Context context;
    private Dialog dialog;
    DBController controller;
    DBSelectMethods ds;
    DBInsertMethods di;

    /**
     * Creates the single dialog this instance will configure, along with the database helpers.
     */
    public RCPADialog(Context context){
        this.context = context;
        this.dialog = new Dialog(context);

        this.controller=new DBController(context);
        this.ds=new DBSelectMethods(controller);
        this.di=new DBInsertMethods(controller);
    }

    /**
     * Configures the dialog made in the constructor and returns it unshown; the no-title feature
     * is requested before setContentView, as Android requires.
     */
    public Dialog showRCPADialog(){
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(Info.WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.rcpa_dialog);
        dialog.findViewById(R.id.cp).setOnClickListener(new DialogCloseClickListener(dialog));

        return dialog;
    }
}
