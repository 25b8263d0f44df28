/*
 * Routes clicks on navigation drawer items to screens by looking up the clicked position's label
 * in MainMenu.MENU_LIST and comparing it case-insensitively with fixed names. Most labels swap a
 * fragment into R.id.container through the shared FragmentManager. One label starts a separate
 * activity. Logout goes through a connectivity check and a confirmation dialog, then runs logout,
 * which opens the start screen and finishes the hosting activity. The activity passed in is the
 * one finished on logout, while the context is used for intents, toasts and dialogs.
 */
package com.dratatec.fmcg.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.dratatec.fmcg.ApprovalHomeFragment;
import com.dratatec.fmcg.DCRHomeFragment;
import com.dratatec.fmcg.HomeFragment;
import com.dratatec.fmcg.Logout;
import com.dratatec.fmcg.MasterDataView;
import com.dratatec.fmcg.OnlineReports;
import com.dratatec.fmcg.R;
import com.dratatec.fmcg.SettingHomeFragment;
import com.dratatec.fmcg.Start;
import com.dratatec.fmcg.TPHomeFragment;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.datalist.MainMenu;

import layout.VisualList;

public class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {

    Activity activity;
    Context context;
    FragmentManager fragmentManager;

    public DrawerItemClickListener(Activity activity,Context context,FragmentManager fragmentManager) {
        this.activity = activity;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {

        // The drawer position is shifted down by one before indexing, so position 1 reads
        // MENU_LIST entry 0; the lookup throws if the shifted index falls outside the list.
        String item = MainMenu.MENU_LIST.get(i - 1);

        if ("home".equalsIgnoreCase(item)) {
             // Each fragment swap is added to the back stack, so the Back button returns to the
             // previous screen instead of leaving the activity.
             fragmentManager.beginTransaction()
                    .replace(R.id.container, new HomeFragment())
                    .addToBackStack(null)
                    .commit();
        }

        if ("dcr".equalsIgnoreCase(item)) {
             fragmentManager.beginTransaction()
                    .replace(R.id.container,new DCRHomeFragment())
                    .addToBackStack(null)
                    .commit();
        }

        if ("tp".equalsIgnoreCase(item)) {
             fragmentManager.beginTransaction()
                    .replace(R.id.container,new TPHomeFragment())
                    .addToBackStack(null)
                    .commit();
        }

        if ("Expense".equalsIgnoreCase(item)) {
        }
        if ("Master Data".equalsIgnoreCase(item)) {
             fragmentManager.beginTransaction()
                    .replace(R.id.container,new MasterDataView())
                    .addToBackStack(null)
                    .commit();
        }

        if ("approval".equalsIgnoreCase(item)) {
        	fragmentManager.beginTransaction()
                    .replace(R.id.container, new ApprovalHomeFragment())
                    .addToBackStack(null)
                    .commit();
        }
        
        if ("setting".equalsIgnoreCase(item)) {
        	fragmentManager.beginTransaction()
                    .replace(R.id.container,new SettingHomeFragment())
                    .addToBackStack(null)
                    .commit();
        }

        if ("E-Visuals".equalsIgnoreCase(item)) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, new VisualList())
                    .addToBackStack(null)
                    .commit();
        }

        if ("Online Reports".equalsIgnoreCase(item)) {
            // Reports open as a new activity started from the context rather than as a fragment in
            // the container.
            Intent i1 = new Intent(context, OnlineReports.class);
            context.startActivity(i1);
        }
        if ("logout".equalsIgnoreCase(item)) {
            // Logout is only offered with a connection; without one a short toast is shown and
            // nothing else changes.
            boolean isInternetConnected = Utility.isInternetConnected(context);
            if (isInternetConnected) {
                showLogoutDialog(context);
            } else {
                Toast.makeText(context, "Please check internet connection.", Toast.LENGTH_SHORT).show();
            }

        }
        // Returning false reports the click as not consumed, leaving the drawer's own handling in
        // place.
        return false;
    }

    /**
     * Builds and shows a two-button confirmation; setCancelable(false) keeps Back and outside
     * touches from dismissing it, so the user must pick Logout or Cancel.
     */
    public void showLogoutDialog(Context ctx) {
        final Context context = ctx;
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                context);

        // set title
        alertDialogBuilder.setTitle("Logout ");

        // set dialog message
        alertDialogBuilder
                .setMessage("Do you Want to logout ?")
                .setCancelable(false)
                .setPositiveButton("Logout",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only the positive button reaches logout; Cancel just closes the
                                // dialog.
                                logout(context);
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Runs Logout.logout() for this context, opens Start, then finishes the stored activity so
     * Back cannot return to the logged-in screen.
     */
    private void logout(Context context) {
        Logout logout = new Logout(context);
        logout.logout();
        // open the start screen
        Intent i = new Intent(context, Start.class);
        context.startActivity(i);
        // close the current activity
        activity.finish();
    }
}
