/*
 * Builds the same dashboard body as the Home activity, as a fragment: date, TP status, DCR button,
 * and tiles for DCR, tour, profile and broadcast. It has no drawer and starts no sync or download
 * tasks. Transactions come from getFragmentManager() at click time, not from a stored manager.
 * Back presses are caught by a key listener on the root view, with a 4000 ms window for the second
 * press.
 */
package com.dratatec.fmcg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.async.DCRAsync;
import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.dialogs.BroadcastDialog;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class HomeFragment extends Fragment {
    View rootView;
    Context context;
    DBController controller;
    DBSelectMethods ds;
    FrameLayout dcrLayout, broadcastLayout, tourLayout, profileLayout;
    /**
     * Reset to false in onCreateView, so every newly created view starts by requiring two back
     * presses.
     */
    boolean doubleBackToExitPressedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The context is taken from the parent container, so this view expects to be inflated with
        // a non-null container.
        context = container.getContext();
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        ImageView imageView2 = (ImageView) rootView.findViewById(R.id.imageView2);
        ImageView dcr = (ImageView) rootView.findViewById(R.id.ic1);
        ImageView tp = (ImageView) rootView.findViewById(R.id.ic4);
        ImageView pr = (ImageView) rootView.findViewById(R.id.ic2);
        ImageView mg = (ImageView) rootView.findViewById(R.id.ic3);
        dcrLayout = (FrameLayout) rootView.findViewById(R.id.f1);
        broadcastLayout = (FrameLayout) rootView.findViewById(R.id.f2);
        tourLayout = (FrameLayout) rootView.findViewById(R.id.f3);
        profileLayout = (FrameLayout) rootView.findViewById(R.id.f4);
        TextView status = (TextView) rootView.findViewById(R.id.status);
        final TextView dt = (TextView) rootView.findViewById(R.id.dt);
        TextView day = (TextView) rootView.findViewById(R.id.day);
        // Text before the first hyphen of CURRENT_DATE; the TP lookup below reuses the same part
        // as the day key.
        dt.setText(Info.CURRENT_DATE.split("-")[0] + "");
        day.setText(DateTool.getDayName(Info.CURRENT_DATE) + "");

        TextView todayTP = (TextView) rootView.findViewById(R.id.todayTP);
        TextView tpStatus = (TextView) rootView.findViewById(R.id.tpStatus);
        // Uses the same TP status mapping as Home: null id means not submitted, 1 means approved
        // with today's station shown, and 3 means sent for approval. Status 0 and any other value
        // show "TP Not Approved".
        String tpId = ds.getTPId(Info.USER_ID, Basic.cMonth, Basic.cYear);
        if (tpId == null) {
            tpStatus.setText("TP Not Submitted");
            todayTP.setText("N/A");
        } else if (ds.getTPStatus(Info.USER_ID, tpId) == 0) {
            tpStatus.setText("TP Not Approved");
            todayTP.setText("N/A");
        } else if (ds.getTPStatus(Info.USER_ID, tpId) == 1) {
            tpStatus.setText("TP Approved");
            // The approved branch is the only one that reads a station name; every other branch
            // shows "N/A".
            Map<String, String> map = ds.getOneDayTP(Info.USER_ID, tpId, Info.CURRENT_DATE.split("-")[0], Info.INFO.APPROVED);
            todayTP.setText(map.get("station_name"));
        } else if (ds.getTPStatus(Info.USER_ID, tpId) == 3) {
            tpStatus.setText("TP Sent For Approval");
            todayTP.setText("N/A");
        } else {
            tpStatus.setText("TP Not Approved");
            todayTP.setText("N/A");
        }


        /*-- DCR visualizing --*/
        final String dcrID = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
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
                // With today's DCR present it runs DCRAsync for today; otherwise it opens
                // SubmitDCR, matching the label set above.
                if (dcrID != null && !"".equals(dcrID)) {
                    new DCRAsync(context, Info.CURRENT_DATE).execute();
                } else {
                    Fragment f = null;
                    f = new SubmitDCR();
                    // The transaction comes from the fragment's current manager at the moment of
                    // the click.
                    FragmentTransaction t = getFragmentManager().beginTransaction();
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
                FragmentTransaction t = getFragmentManager().beginTransaction();
                Sender.sendTo(f, t, null, false);
            }
        });
        tourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sending object...
                Fragment f = new TPHomeFragment();
                FragmentTransaction t = getFragmentManager().beginTransaction();
                Sender.sendTo(f, t, null, false);
            }
        });
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sending object...
                Fragment f = new Profile();
                FragmentTransaction t = getFragmentManager().beginTransaction();
                Sender.sendTo(f, t, null, false);
            }
        });
        broadcastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastDialog dialog = new BroadcastDialog(context);
                // A null dialog is taken to mean there are no broadcast messages, and a toast is
                // shown instead.
                Dialog d = dialog.showMessageDialog();
                if (d == null) {
                    Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
                } else {
                    d.show();
                }

            }
        });
        /* Press back twice to exit */
        doubleBackToExitPressedOnce = false;
        // A view's key listener only receives events while that view holds focus, so the root view
        // is made focusable in touch mode and asked to take focus.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // The first BACK release is consumed (true) with a toast. The next BACK release within
        // 4000 ms returns false and falls through to the activity. Other key events always pass through.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (doubleBackToExitPressedOnce) {
                        return false;
                    }
                    doubleBackToExitPressedOnce = true;
                    Toast.makeText(context, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                    // The reset after 4000 ms gives this fragment a longer window than the
                    // activity's 2000 ms; a second press after the reset is consumed again with a
                    // new toast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 4000);
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

}
