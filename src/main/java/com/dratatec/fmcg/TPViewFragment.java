/*
 * Shows one employee's monthly TP as a column of cards under a calendar, read from the local
 * database through DBSelectMethods and refreshed by a background download. onCreateView reads the
 * "tpType" and "empID" arguments, draws cards for Basic.cMonth/cYear from stored data, then starts
 * UserAction if the device is online. Picking a day opens a one-day dialog, and changing the month
 * clears the cards, starts a download and redraws from stored data. The fields month, year, tpId
 * and syncType are shared by the listeners, showCard and UserAction, so the listeners set month
 * and year before starting a download. A syncType of "ORIGINAL" (any case) selects submitted data,
 * and any other value selects approved data.
 */
package com.dratatec.fmcg;

import ajs.server.bean.TPSubmitServerBean;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.adapter.TPViewAdapter;
import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.datalist.TPViewList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.dialogs.TPDialogs;
import com.dratatec.fmcg.online.action.TPSync;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.HashMap;
import java.util.List;

public class TPViewFragment extends Fragment {

    ExpandableListView expListView;
    TPViewAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    TPViewList dList;
    Context context;
    ProgressDialog progressDialog;
    DBController controller;
    DBSelectMethods ds;
    LinearLayout nsv;

    String empId;
    /**
     * Holds the month as 1-12, as used by the database queries and Basic.jdMonth. The background
     * sync reads month and year when its thread runs, so it uses whichever calendar page they hold
     * at that moment.
     */
    int month;
    int year;
    String tpId;
    String syncType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tp_view_list, container, false);
        // Taken from the parent container, so this fragment has to be added inside a view group,
        // or this line throws.
        context = container.getContext();

        controller = new DBController(context);
        ds = new DBSelectMethods(controller);

        nsv = (LinearLayout) view.findViewById(R.id.cl);

        month = Basic.cMonth;
        year = Basic.cYear;

        Bundle bundle = getArguments();
        // getArguments() must return a bundle carrying both keys, because the values are read
        // without a null check.
        syncType = bundle.getString("tpType");
        empId = bundle.getString("empID");

        tpId = ds.getTPId(empId,month,year);
        // A null or empty id means no plan is stored for this month yet, so no cards are drawn
        // until a download succeeds.
        if(tpId!=null && !"".equals(tpId)) {
            showCard(empId, month, year);
        }

        // The sync runs in the background, so the cards drawn above come from what is already
        // stored locally. onPostExecute redraws them after a download.
        if(Utility.isInternetConnected(context)){
            syncTP();
        }
        else
        {
            Toast.makeText(context,"Check internet connection!",Toast.LENGTH_SHORT).show();
        }

        MaterialCalendarView calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                Dialog dialog;
                // CalendarDay counts months from zero here, so one is added. A date on the third
                // page of the year gives 2 + 1 = 3.
                month = date.getMonth()+1;
                year = date.getYear();

                tpId = ds.getTPId(empId,month,year);

                if(tpId!=null && !"".equals(tpId)) {

                    if ("ORIGINAL".equalsIgnoreCase(syncType)) {
                        dialog = new TPDialogs(context, empId).oneDayTPDialog(tpId, month, year, "" + date.getDay(), Info.INFO.ORIGINAL);
                    } else {
                        dialog = new TPDialogs(context, empId).oneDayTPDialog(tpId, month, year, "" + date.getDay(), Info.INFO.APPROVED);
                    }
                    // A null dialog means TPDialogs found nothing for that day, so a toast is
                    // shown instead.
                    if (dialog == null) {
                        Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.show();
                    }
                }
            }
        });

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Clears the previous month's cards first, so a month with no stored plan shows an
                // empty list.
                nsv.removeAllViews();
                month = date.getMonth()+1;
                year = date.getYear();
                tpId = ds.getTPId(empId,month,year);

                if(Utility.isInternetConnected(context)){
                    syncTP();
                }
                else
                {
                    Toast.makeText(context,"Check internet connection!",Toast.LENGTH_SHORT).show();
                }

                // This draw runs right after the asynchronous sync is started, so it shows data
                // stored before the download. UserAction redraws if the download succeeds.
                if(tpId!=null && !"".equals(tpId)) {
                    showCard(empId, month, year);
                }
            }
        });

        Sender.sendBack(view, new TPHomeFragment(), getFragmentManager().beginTransaction(),null,false);

        return view;
    }

    /**
     * Rebuilds the cards for one month. It re-reads tpId, empties the container and loads either
     * the submitted or the approved plan, then inflates one tp_card per entry. It treats tp.day,
     * tp.date, tp.stationName and tp.remark as parallel lists indexed by i. Unlike the callers, it
     * checks tpId only for null, not for empty.
     */
    private void showCard(final String empId, final int month, final int year){
        TPSubmitServerBean tp;
        tpId = ds.getTPId(empId,month,year);
        nsv.removeAllViews();
        if(tpId!= null) {
            if ("ORIGINAL".equalsIgnoreCase(syncType)) {
                tp = ds.getSubmittedTP(empId, month, year);
            } else {
                tp = ds.getApprovedTP(empId, month, year);
            }
            for (int i = 0; i < tp.day.size(); i++) {
                View card = View.inflate(context, R.layout.tp_card, null);
                TextView date = (TextView) card.findViewById(R.id.date);
                // Builds text such as "<day> - <first three letters> - <year>". tp.month is parsed
                // as an int key into Basic.jdMonth, and the mapped string is cut to three
                // characters, so that string must have at least three.
                date.setText(tp.date.get(i) + " - " + Basic.jdMonth.get(Integer.parseInt(tp.month)).substring(0, 3) + " - " + tp.year);
                TextView cardTitle = (TextView) card.findViewById(R.id.area);
                cardTitle.setText(tp.stationName.get(i));
                TextView cardDecription = (TextView) card.findViewById(R.id.remarks);
                cardDecription.setText(tp.remark.get(i));
                // The tag stores the card's index, so one shared click handler can recover which
                // card was tapped. The handler shows that index in a toast.
                card.setTag(i);
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (Integer) v.getTag();
                        Toast.makeText(context,String.valueOf(pos),Toast.LENGTH_SHORT).show();
                    }
                });
                nsv.addView(card);
            }
        }
    }

    /**
     * Creates a new UserAction on each call, because an AsyncTask instance can only be executed
     * once. execute has to be called from the UI thread, as the listeners do.
     */
    private void syncTP() {
        try {
            new UserAction().execute();
        } catch (Exception e) {
            Log.i("While Tp sync", e.getMessage());
        }
    }

    /**
     * Asks for confirmation before starting a download. Cancel only closes the dialog.
     */
    void showDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
// set title
        alertDialogBuilder.setTitle("TP Download");
// set dialog message
        alertDialogBuilder
                .setMessage("Do you want to connect to server?")
                .setCancelable(false)
                .setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new UserAction().execute();
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Downloads the plan for the current month and year into the local database. onPreExecute
     * stores its progress dialog in the fragment field, and onPostExecute either redraws the cards
     * or shows the returned message. doInBackground returns null, so the outcome travels in the
     * flag field instead.
     */
    class UserAction extends AsyncTask<String, String, String> {

        String flag;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context,"Downloading TP","Please Wait...");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The sync runs in a separate thread that doInBackground joins, so the task completes
            // only after TPSync returns. The join also makes the worker's write to flag visible to
            // the task's thread.
            Thread t = new Thread() {
                public synchronized void run() {
                    try {
                        if ("ORIGINAL".equalsIgnoreCase(syncType)) {
                            flag = TPSync.syncOriginalTP(controller, empId, month, year);
                        } else {
                            // A local tpId is used here, which shadows the field. The approved
                            // sync needs the id already stored for the month and passes it on even
                            // if it is null.
                            String tpId = ds.getTPId(empId, month, year);
                            flag = TPSync.syncApprovedTP(controller, empId, month, year, tpId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception turns into this message, which onPostExecute shows as a
                        // toast.
                        flag = "Error Occurred, Please Try Again.";
                    }
                }
            };
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // An empty flag from TPSync counts as success and triggers a redraw from the freshly
            // stored data. Any other text is shown to the user. The progress dialog is dismissed
            // in both cases.
            if(flag == ""){
                showCard(empId,month,year);
            }
            else {
                Toast.makeText(context, flag, Toast.LENGTH_LONG).show();
            }
            progressDialog.dismiss();
        }

    }
}
