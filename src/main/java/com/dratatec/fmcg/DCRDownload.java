/*
 * Shows a summary dashboard for the DCR of Info.DCR_VIEW_DATE: counts of stations, doctors,
 * vendors, customers, meetings and expenses, plus the rounded POB total, all read from the local
 * database when the view is created. Each of the seven info tiles opens the matching
 * DCRViewDialogs view for the same user and DCR id, and the eighth tile starts DCRAsync to upload
 * the DCR. The send status read once at creation decides both the upload icon and whether a tap
 * uploads or only shows a toast. The back key returns to DCRHomeFragment through Sender.sendBack.
 */
package com.dratatec.fmcg;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.async.DCRAsync;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.dialogs.DCRViewDialogs;
import com.squareup.picasso.Picasso;

public class DCRDownload extends Fragment {
    View view;
    /**
     * Tiles are laid out as rows r1-r4 and columns c1-c2; r4c2 is the upload tile and ir4c2 is its
     * icon.
     */
    FrameLayout r1c1, r1c2, r2c1, r2c2, r3c1, r3c2, r4c1, r4c2;
    ImageView ir4c2;
    ProgressDialog progressDialog;
    DBSelectMethods ds;
    DBController controller;
    TextView stationCount, doctorCount, vendorCount, customerCount, pobTotal, meetingCount, expenseCount;
    Context context;

    public DCRDownload() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dcrdownload, container, false);

        context = container.getContext();
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        // dcrId and dcrStatus are final so the click listeners below can capture them; both are
        // read only once, when the view is built.
        final String dcrId = ds.getDCRId(Info.USER_ID, Info.DCR_VIEW_DATE);
        final int dcrStatus = ds.getDCRSendStatus(Info.USER_ID, dcrId);

        r1c1 = (FrameLayout) view.findViewById(R.id.fr1c1);
        r1c2 = (FrameLayout) view.findViewById(R.id.fr1c2);
        r2c1 = (FrameLayout) view.findViewById(R.id.fr2c1);
        r2c2 = (FrameLayout) view.findViewById(R.id.fr2c2);
        r3c1 = (FrameLayout) view.findViewById(R.id.fr3c1);
        r3c2 = (FrameLayout) view.findViewById(R.id.fr3c2);
        r4c1 = (FrameLayout) view.findViewById(R.id.fr4c1);
        r4c2 = (FrameLayout) view.findViewById(R.id.fr4c2);
        ir4c2 = (ImageView) view.findViewById(R.id.r4c2);
        stationCount = (TextView) view.findViewById(R.id.c1);
        doctorCount = (TextView) view.findViewById(R.id.c2);
        vendorCount = (TextView) view.findViewById(R.id.c3);
        customerCount = (TextView) view.findViewById(R.id.c4);
        pobTotal = (TextView) view.findViewById(R.id.c5);
        meetingCount = (TextView) view.findViewById(R.id.c6);
        expenseCount = (TextView) view.findViewById(R.id.c7);

        // Each count is the size of the list a select method returns; POB is a number shown
        // rounded to the nearest whole, so 1234.6 shows as 1235.
        stationCount.setText("" + ds.getDCRStation(Info.USER_ID, dcrId).size());
        doctorCount.setText("" + ds.getDCRDoctor(Info.USER_ID, dcrId).size());
        customerCount.setText("" + ds.getDCRCustomer(Info.USER_ID, dcrId).size());
        vendorCount.setText("" + ds.getDCRVendor(Info.USER_ID, dcrId).size());
        pobTotal.setText("" + Math.round(ds.getDCRPOB(Info.USER_ID, dcrId)));
        meetingCount.setText("" + ds.getDCRMeeting(Info.USER_ID, dcrId).size());
        expenseCount.setText("" + ds.getDCRExpense(Info.USER_ID, dcrId).size());

        // A send status of 3 loads the disabled upload icon, and any other value loads the active
        // one.
        if (dcrStatus == 3) {
            Picasso.with(context).load(R.drawable.dcr_upload_disable).into(ir4c2);
        } else {
            Picasso.with(context).load(R.drawable.dcr_upload).into(ir4c2);
        }

        r1c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DCRViewDialogs(context, Info.USER_ID, dcrId).areaDialogView().show();
            }
        });

        r1c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DCRViewDialogs(context, Info.USER_ID, dcrId).clientDialogView().show();
            }
        });

        r2c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The party and customer dialogs are given the fragment manager, unlike the other
                // dialogs.
                new DCRViewDialogs(context, Info.USER_ID, dcrId).partyDialogView(getFragmentManager()).show();
            }
        });

        r2c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DCRViewDialogs(context, Info.USER_ID, dcrId).customerDialogView(getFragmentManager()).show();
            }
        });

        r3c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DCRViewDialogs(context, Info.USER_ID, dcrId).pobDialogView().show();
            }
        });

        r3c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DCRViewDialogs(context, Info.USER_ID, dcrId).meetingDialogView().show();
            }
        });

        r4c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DCRViewDialogs(context, Info.USER_ID, dcrId).expenseDialogView().show();
            }
        });

        r4c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the same captured status as the icon, so the tile's look and its
                // behaviour agree.
                if (dcrStatus == 3) {
                    Toast.makeText(context, "This DCR Can not be submitted.", Toast.LENGTH_SHORT).show();
                } else {
                    // DCRAsync receives the view date, not the DCR id.
                    new DCRAsync(context, Info.DCR_VIEW_DATE).execute();
                }
            }
        });

        // Sets up back handling on the root view so that it returns to DCRHomeFragment.
        Sender.sendBack(view, new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
        return view;
    }


}
