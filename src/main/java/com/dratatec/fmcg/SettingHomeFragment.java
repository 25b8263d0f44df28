/*
 * Builds the settings screen as a three-by-two grid of tiles and wires each tile to one action.
 * The top-left tile starts a MasterDataSync task. The other five each build a fresh SettingDialogs
 * and show one of its dialogs: change PIN, notification, setting, feedback or about. A key
 * listener on the root view turns the Back key into navigation to HomeFragment.
 */
package com.dratatec.fmcg;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratatec.fmcg.async.MasterDataSync;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.dialogs.SettingDialogs;

public class SettingHomeFragment extends Fragment {
    Context context;
    DBController controller;
    /**
     * The tiles are named by row and column, from r1c1 at the top left to r3c2 at the bottom
     * right.
     */
    FrameLayout r1c1, r1c2, r2c1, r2c2, r3c1, r3c2;

    ProgressDialog progressDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_setting_home_list, container, false);
        context = container.getContext();
        controller = new DBController(context);

        r1c1 = (FrameLayout) view.findViewById(R.id.r1c1);
        r1c2 = (FrameLayout) view.findViewById(R.id.r1c2);
        r2c1 = (FrameLayout) view.findViewById(R.id.r2c1);
        r2c2 = (FrameLayout) view.findViewById(R.id.r2c2);
        r3c1 = (FrameLayout) view.findViewById(R.id.r3c1);
        r3c2 = (FrameLayout) view.findViewById(R.id.r3c2);

        r1c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new task, since an AsyncTask instance can be executed only
                // once.
                new MasterDataSync(context).execute();

            }
        });

        r1c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds its own SettingDialogs from the fragment's context, so no dialog
                // state carries over between taps.
                SettingDialogs settingDialogs = new SettingDialogs(context);
                settingDialogs.changePIN().show();
            }
        });

        r2c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingDialogs settingDialogs = new SettingDialogs(context);
                settingDialogs.notification().show();
            }
        });

        r2c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingDialogs settingDialogs = new SettingDialogs(context);
                settingDialogs.setting().show();
            }
        });

        r3c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingDialogs settingDialogs = new SettingDialogs(context);
                settingDialogs.feedback().show();
            }
        });

        r3c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingDialogs settingDialogs = new SettingDialogs(context);
                settingDialogs.about().show();
            }
        });


        // The root view must be focusable in touch mode and hold focus, or its key listener never
        // receives the Back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back acts on its key-up only; returning true consumes it, so from here it always
                // leads to HomeFragment.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Sender.sendTo(new HomeFragment(), getFragmentManager().beginTransaction(), null, false);
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
