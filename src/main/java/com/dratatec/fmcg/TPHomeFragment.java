/*
 * Builds the tour plan home screen: a header with today's date and the current month's TP status,
 * plus tiles that open the plan screens. The status text comes from the local database. A missing
 * plan id shows "TP Not Submitted", status 1 shows today's approved station, 3 shows "sent", and 0
 * or any other value shows "not approved". Two sections are shown only to managers. Each tile
 * navigates through Sender, and the back key goes to HomeFragment.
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
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

public class TPHomeFragment extends Fragment {
    View view;
    LinearLayout  mttp,maetp;
    FrameLayout stp, atp, aetp, otp, ttp;
    Context context;
    int monthi, yeari;
    ProgressDialog progressDialog;
    Bundle bundle;
    String syncType;
    Spinner month, year;
    DBController controller;
    DBSelectMethods ds;
    private ListAdapter mAdapter;
    private AbsListView mListView;
    /**
     * sIndex starts at -1 and is not changed in this class.
     */
    int sIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tp_home_list, container, false);
        context = container.getContext();
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        mttp = (LinearLayout) view.findViewById(R.id.mttp);
        maetp = (LinearLayout) view.findViewById(R.id.maetp);
        stp = (FrameLayout) view.findViewById(R.id.stp);
        atp = (FrameLayout) view.findViewById(R.id.atp);
        otp = (FrameLayout) view.findViewById(R.id.otp);
        ttp = (FrameLayout) view.findViewById(R.id.ttp);
        aetp = (FrameLayout) view.findViewById(R.id.aetp);
        TextView dty = (TextView) view.findViewById(R.id.dyt);
        TextView todayTP = (TextView) view.findViewById(R.id.todayTP);
        TextView tpStatus = (TextView) view.findViewById(R.id.tpStatus);
        String tpId = ds.getTPId(Info.USER_ID, Basic.cMonth, Basic.cYear);
        // Takes the day as the part of CURRENT_DATE before its first "-", then adds the month name
        // looked up in Basic.jdMonth and the current year.
        dty.setText(DateTool.getDayName(Info.CURRENT_DATE) + "  " + Info.CURRENT_DATE.split("-")[0] + "-" + Basic.jdMonth.get(Basic.cMonth) + "-" + Basic.cYear);
        if (tpId == null) {
            tpStatus.setText("TP Not Submitted");
            todayTP.setText("N/A");

        } else {
            // Status is looked up by plan id for the current month; every branch except status 1
            // shows "N/A" as today's plan.
            if (ds.getTPStatus(Info.USER_ID, tpId) == 0) {
                tpStatus.setText("TP Not Approved");
                todayTP.setText("N/A");
            } else {
                if (ds.getTPStatus(Info.USER_ID, tpId) == 1) {
                    tpStatus.setText("TP Approved");
                    // For an approved plan, today's station is looked up by the same day part of
                    // CURRENT_DATE and read from the "station_name" entry of the returned map.
                    todayTP.setText(ds.getOneDayTP(Info.USER_ID, tpId, Info.CURRENT_DATE.split("-")[0], Info.INFO.APPROVED).get("station_name"));
                } else if (ds.getTPStatus(Info.USER_ID, tpId) == 3) {
                    tpStatus.setText("TP Sent For Approval");
                    todayTP.setText("N/A");
                } else {
                    tpStatus.setText("TP Not Approved");
                    todayTP.setText("N/A");
                }
            }
        }

        // The team and request sections (mttp, maetp) are hidden with GONE for non-managers, so
        // they take no space in the layout.
        if (Info.ISMGR) {
            mttp.setVisibility(View.VISIBLE);
            maetp.setVisibility(View.VISIBLE);
        } else {
            mttp.setVisibility(View.GONE);
            maetp.setVisibility(View.GONE);
        }

        // One Bundle is shared by all tiles, so keys written by one click stay in it; for example,
        // EmpList and RequestList receive any tpType and empID left from an earlier approved or
        // original tile click.
        bundle = new Bundle();
        stp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sender.sendTo(new SubmitTPFragment(), getFragmentManager().beginTransaction(), null, true);
            }
        });
        atp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The approved and original tiles open the same TPViewFragment and differ only in
                // the tpType value in the bundle.
                bundle.putString("tpType", "APPROVED");
                bundle.putString("empID", Info.USER_ID);
                Sender.sendTo(new TPViewFragment(), getFragmentManager().beginTransaction(), bundle, true);
            }
        });
        otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("tpType", "ORIGINAL");
                bundle.putString("empID", Info.USER_ID);
                Sender.sendTo(new TPViewFragment(), getFragmentManager().beginTransaction(), bundle, true);
            }
        });
        ttp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sender.sendTo(new EmpList(), getFragmentManager().beginTransaction(), bundle, true);
            }
        });
        aetp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sender.sendTo(new RequestList(), getFragmentManager().beginTransaction(), bundle, false);
            }
        });
        // The view must be focusable and hold focus to receive key events, otherwise the back-key
        // listener below never fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP gives one navigation per press, and returning true
                // stops the default back handling.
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
