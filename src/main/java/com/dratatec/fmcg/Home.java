/*
 * Builds the home dashboard activity from the stored user record and Info.CURRENT_DATE. It fills a
 * date tile and a navigation drawer whose header shows the user's name, designation and photo. It
 * also sets up four tiles that open fragments through Sender.sendTo or show a broadcast dialog.
 * The DCR button and the TP status text are chosen once in onCreate from DBSelectMethods lookups,
 * so they show the state at creation time until the activity is recreated. onCreate also starts a
 * one-shot master data sync when Info.SYNC_M_DATA is set, plus an image download and DailyTask
 * when online. onBackPressed needs two presses within 2000 ms to leave.
 */
package com.dratatec.fmcg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.dratatec.fmcg.async.DCRAsync;
import com.dratatec.fmcg.async.DownloadProfileImage;
import com.dratatec.fmcg.async.MasterDataSync;
import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.datalist.MainMenu;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.dialogs.BroadcastDialog;
import com.dratatec.fmcg.listener.DrawerItemClickListener;
import com.dratatec.fmcg.online.action.DailyTask;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Home extends FragmentActivity {
    DBController controller;
    DBSelectMethods ds;
    Context context;
    Activity activity;
    Map<String, String> user;
    Toolbar toolbar;
    FragmentManager fragmentManager;
    FrameLayout dcrLayout;
    FrameLayout broadcastLayout;
    FrameLayout tourLayout;
    FrameLayout profileLayout;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; while it is
     * true, the next back press goes to the default activity handling.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_home);
        /*-- Tool bar --*/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        context = this;
        activity = this;
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        // Read once; only the emp_name and desg keys are used, for the drawer header, and a
        // missing key gives a null name or subtitle.
        user = ds.getUserDetails();
        fragmentManager = getSupportFragmentManager();
        /*-- UI initializing --*/
        TextView dt = (TextView) findViewById(R.id.dt);
        TextView day = (TextView) findViewById(R.id.day);
        dcrLayout = (FrameLayout) findViewById(R.id.f1);
        broadcastLayout = (FrameLayout) findViewById(R.id.f2);
        tourLayout = (FrameLayout) findViewById(R.id.f3);
        profileLayout = (FrameLayout) findViewById(R.id.f4);

        // Shows the text before the first hyphen of CURRENT_DATE, or the whole string if it has no
        // hyphen; the same part is used as the day key for the TP lookup below.
        dt.setText(Info.CURRENT_DATE.split("-")[0] + "");
        day.setText(DateTool.getDayName(Info.CURRENT_DATE) + "");
        // The saved user photo is used when the file exists; otherwise the bundled user1 drawable
        // fills the header icon.
        File image = new File(Info.DATA_FILE_PATH + "userImage.jpg");
        Bitmap bmp;
        if (image.exists()) {
            bmp = BitmapFactory.decodeFile(image.getAbsolutePath());
        } else {
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.user1);
        }

        // Navigation Drawer code
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header)
                .addProfiles(
                        new ProfileDrawerItem()
                                .withName(user.get("emp_name"))
                                .withEmail(user.get("desg"))
                                .withIcon(bmp)
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile iProfile, boolean b) {
                        // sending object...
                        Fragment f = new Profile();
                        // Tapping the header profile opens the Profile fragment the same way the
                        // profile tile does.
                        FragmentTransaction t = fragmentManager.beginTransaction();
                        Sender.sendTo(f, t, null, false);
                        return false;
                    }
                })
                .build();
        // Drawer entries come from MainMenu.getMenu(), and their clicks go to
        // DrawerItemClickListener, which gets this activity's fragment manager so it can switch
        // fragments itself.
        new DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(headerResult)
                .withToolbar(toolbar)
                .addDrawerItems(MainMenu.getMenu())
                .withOnDrawerItemClickListener(new DrawerItemClickListener(activity, context, fragmentManager))
                .build();

        /*-- DCR visualizing --*/
        ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
        ImageView dcr = (ImageView) findViewById(R.id.ic1);
        ImageView tp = (ImageView) findViewById(R.id.ic4);
        ImageView pr = (ImageView) findViewById(R.id.ic2);
        ImageView mg = (ImageView) findViewById(R.id.ic3);
        TextView status = (TextView) findViewById(R.id.status);

        // Looked up once and made final so the click listener below can capture it; a DCR created
        // after this point does not change the button until onCreate runs again.
        final String dcrID = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
        // A non-null, non-empty id means today's DCR exists: the button shows the upload image and
        // "[Final Submit]". A null or "" id shows the play image and "[Submit DCR]".
        if (dcrID != null && !"".equals(dcrID)) {
            Picasso.with(context).load(R.drawable.dcr_upload).into(imageView2);
            status.setText("[Final Submit]");
        } else {
            Picasso.with(context).load(R.drawable.play_button).into(imageView2);
            status.setText("[Submit DCR]");
        }
        Picasso.with(context).load(R.drawable.dcr).into(dcr);
        Picasso.with(context).load(R.drawable.tour).into(tp);
        Picasso.with(context).load(R.drawable.b_msg).into(mg);
        Picasso.with(context).load(R.drawable.user_profile).into(pr);

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same test as the button's look, so the action always matches the label:
                // with a DCR it runs DCRAsync for today, and without one it opens SubmitDCR.
                if (dcrID != null && !"".equals(dcrID)) {
                    new DCRAsync(context, Info.CURRENT_DATE).execute();
                } else {
                    Fragment f = null;
                    f = new SubmitDCR();
                    FragmentTransaction t = fragmentManager.beginTransaction();
                    Sender.sendTo(f, t, null, false);
                }
            }
        });

    /* OnClick to layout event */
        dcrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sending object...
                Fragment f = new DCRHomeFragment();
                FragmentTransaction t = fragmentManager.beginTransaction();
                Sender.sendTo(f, t, null, false);
            }
        });
        tourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sending object...
                Fragment f = new TPHomeFragment();
                FragmentTransaction t = fragmentManager.beginTransaction();
                Sender.sendTo(f, t, null, false);
            }
        });
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sending object...
                Fragment f = new Profile();
                FragmentTransaction t = fragmentManager.beginTransaction();
                Sender.sendTo(f, t, null, false);
            }
        });
        // showMessageDialog returning null is treated as having nothing to show, so a toast
        // replaces the dialog.
        broadcastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastDialog dialog = new BroadcastDialog(context);
                Dialog d = dialog.showMessageDialog();
                if (d == null) {
                    Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
                } else {
                    d.show();
                }

            }
        });


        TextView todayTP = (TextView) findViewById(R.id.todayTP);
        TextView tpStatus = (TextView) findViewById(R.id.tpStatus);
        // Looks up the TP for the current month and year in Basic; a null id means none was
        // submitted.
        String tpId = ds.getTPId(Info.USER_ID, Basic.cMonth, Basic.cYear);
        if (tpId == null) {
            tpStatus.setText("TP Not Submitted");
            todayTP.setText("N/A");
        } else if (ds.getTPStatus(Info.USER_ID, tpId) == 0) {
            tpStatus.setText("TP Not Approved");
            todayTP.setText("N/A");
        } else if (ds.getTPStatus(Info.USER_ID, tpId) == 1) {
            tpStatus.setText("TP Approved");
            // For an approved TP, today's entry is fetched by the day part of CURRENT_DATE with
            // the APPROVED flag, and its station_name is shown.
            Map<String, String> map = ds.getOneDayTP(Info.USER_ID, tpId, Info.CURRENT_DATE.split("-")[0], Info.INFO.APPROVED);
            todayTP.setText(map.get("station_name"));
        } else if (ds.getTPStatus(Info.USER_ID, tpId) == 3) {
            tpStatus.setText("TP Sent For Approval");
            todayTP.setText("N/A");
        } else {
            tpStatus.setText("TP Not Approved");
            todayTP.setText("N/A");
        }

        // The flag is cleared right after the task starts, not when it finishes, so a later
        // onCreate does not start a second sync even if this one fails.
        if (Info.SYNC_M_DATA) {
            new MasterDataSync(context).execute();
            Info.SYNC_M_DATA = false;
        }
        // When offline, neither task runs; they are only tried again on the next onCreate.
        if (Utility.isInternetConnected(context)) {
            new DownloadProfileImage().execute();
            new DailyTask(context).execute("NO");
        }
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The runnable resets the flag after 2000 ms, so a single press followed by a long pause
        // shows the toast again instead of exiting.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
