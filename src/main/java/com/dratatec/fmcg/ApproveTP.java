/*
 * Shows one employee's tour plan for a chosen month on a calendar, lets the user open a per-day
 * dialog, and sends the plan to the server for approval. onCreateView reads the month, year and
 * employee id from the fragment arguments. It looks up the plan id and status in the local
 * database, starts a server sync when online, and draws one card per planned day. The fields
 * month, year, tpId and tpStatus are shared: the calendar listeners overwrite them, and the sync
 * task, the card builder and the approval task read them. Approval goes from a confirm dialog to a
 * POST of the local plan, and the local status changes only after an HTTP 200 reply.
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
import android.support.design.widget.FloatingActionButton;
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
import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.datalist.TPViewList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.dialogs.TPDialogs;
import com.dratatec.fmcg.online.action.TPSync;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class ApproveTP extends Fragment {

    Context context;
    View view;
    String empId;
    LinearLayout nsv;
    TPViewList dList;
    DBController controller;
    DBSelectMethods ds;
    Bundle bundle;
    TPViewAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    FloatingActionButton fab;
    /**
     * The code treats tpStatus 0 as ready to approve and 1 as approved, and allows editing for 0
     * or -1; any other value is reported as sent for approval. The month field is 1-based, with 1
     * for January.
     */
    int tpStatus, month, year;
    /**
     * Both async tasks put their own dialog in this one field, and each dismisses whatever the
     * field holds when it finishes.
     */
    ProgressDialog progressDialog;
    DBInsertMethods di;
    String tpId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_appove_tp, container, false);
        // Takes the context from the parent view, so container must be non-null when the view is
        // created.
        context = container.getContext();
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        di = new DBInsertMethods(controller);
        MaterialCalendarView calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        nsv = (LinearLayout) view.findViewById(R.id.cl);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        //Getting data sent with the fragment arguments
        bundle = getArguments();
        // The arguments must carry selectedMonth (1-based), selectedYear and selectedEmpId; if
        // getArguments() returned null, the calls here would throw.
        month = bundle.getInt("selectedMonth");
        year = bundle.getInt("selectedYear");
        empId = bundle.getString("selectedEmpId");
        Calendar c1 = new GregorianCalendar().getInstance();
        // Calendar months are 0-based, so month 3 becomes index 2 with day 1. The maximum date
        // uses the day count from DateTool.getNoOfDays, which limits the selectable dates to the
        // chosen month.
        c1.set(year, month - 1, 1);
        Calendar c2 = new GregorianCalendar().getInstance();
        c2.set(year, month - 1, DateTool.getNoOfDays(month, year));
        calendarView.state().edit().setMaximumDate(c2).setMinimumDate(c1).commit();
        // These values are read again in showCard, because a sync may change the local records.
        tpId = ds.getTPId(empId, month, year);
        tpStatus = ds.getTPStatus(empId, month, year);
        //syncing Tp from Server
        if (Utility.isInternetConnected(context))
            syncTP();
        else
            Toast.makeText(context, "Check internet connection!", Toast.LENGTH_SHORT).show();

        //To show Tp cards
        if (tpId != null && !"".equals(tpId))
            showCard(empId, month, year);

        //To Show FAB Button
        if (tpStatus == 0) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }


        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean b) {
                // CalendarDay months are 0-based; adding 1 gives the 1-based month that the
                // database lookups and Basic.jdMonth use.
                month = calendarDay.getMonth() + 1;
                year = calendarDay.getYear();
                tpId = ds.getTPId(empId, month, year);
                tpStatus = ds.getTPStatus(empId, month, year);
                // The dialog is built before the status check. A null result is treated as having
                // no record for that day.
                Dialog dialog = new TPDialogs(context, empId).oneDayTPDialog(tpId, month, year, calendarDay.getDay() + "", Info.INFO.ORIGINAL);
                if (dialog == null) {
                    Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
                } else {
                    // Editing is allowed for status 0 or -1, or when the month has no plan id.
                    // Otherwise the dialog is built but not shown.
                    if (tpStatus == 0 || tpStatus == -1 || (tpId == null || "".equals(tpId))) {
                        dialog.show();
                    } else {
                        Toast.makeText(context, "You can not edit TP after approval or send for approval. ", Toast.LENGTH_LONG).show();
                    }
                    dialog.setCanceledOnTouchOutside(true);
                }
            }
        });

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
                // Removes the previous month's cards first, so a month without a plan id shows an
                // empty list.
                nsv.removeAllViews();
                month = calendarDay.getMonth() + 1;
                year = calendarDay.getYear();
                tpId = ds.getTPId(empId, month, year);
                tpStatus = ds.getTPStatus(empId, month, year);
                if (Utility.isInternetConnected(context))
                    syncTP();
                if (tpId != null && !"".equals(tpId))
                    showCard(empId, month, year);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status 0 can start approval. The messages look up the month name in
                // Basic.jdMonth using the 1-based month.
                if (tpStatus == 0) {
                    approveTP();
                } else if (tpStatus == 1) {
                    Toast.makeText(context, "TP Already Approved for " + Basic.jdMonth.get(month), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "TP Already Sent For Approved for " + Basic.jdMonth.get(month), Toast.LENGTH_LONG).show();
                }
            }
        });

        //Back Implement
        Sender.sendBack(view, new TPHomeFragment(), getFragmentManager().beginTransaction(), null, false);
        return view;
    }

    /**
     * The confirmation cannot be dismissed with the back key; only the Approve button starts
     * UserAction.
     */
    private void approveTP() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("TP Approval");
// set dialog message
        alertDialogBuilder
                .setMessage("Do you Want to approve TP ?")
                .setCancelable(false)
                .setPositiveButton("Approve", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        new UserAction().execute();//Async task for saving and syncing to server TP
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();
    }

    /**
     * Clears the card list, then reads the plan id and status again, which also refreshes the
     * shared fields. It adds one card per entry in the submitted plan's day list. The date,
     * stationName and remark lists are read with the same index, so each must be at least as long
     * as day.
     */
    private void showCard(String empId, int month, int year) {
        nsv.removeAllViews();
        tpId = ds.getTPId(empId, month, year);
        tpStatus = ds.getTPStatus(empId, month, year);
        Log.i("showCard--->", tpStatus + "");
        if (tpStatus == 0) {
            // This only shows the button; a status other than 0 leaves the button as it was.
            fab.show();
            Log.i("IF", tpStatus + "");
        } else {
            Log.i("Else", tpStatus + "");
        }
        if (tpId != null) {
            TPSubmitServerBean tp = ds.getSubmittedTP(empId, month, year);
            for (int i = 0; i < tp.day.size(); i++) {
                View card = View.inflate(context, R.layout.tp_card, null);
                TextView date = (TextView) card.findViewById(R.id.date);
                // tp.month is a string parsed to an int, so a non-numeric value throws
                // NumberFormatException. The month name must have at least three characters for
                // substring(0, 3).
                date.setText(tp.date.get(i) + " - " + Basic.jdMonth.get(Integer.parseInt(tp.month)).substring(0, 3) + " - " + tp.year);
                TextView cardTitle = (TextView) card.findViewById(R.id.area);
                cardTitle.setText(tp.stationName.get(i));
                TextView cardDecription = (TextView) card.findViewById(R.id.remarks);
                cardDecription.setText(tp.remark.get(i));
                // The tag stores the row index, which links the card back to position i in the
                // plan's lists.
                card.setTag(i);
                nsv.addView(card);
            }
        }
    }

    /**
     * The try only covers creating and starting the task. Errors inside the worker thread are
     * caught there instead.
     */
    private void syncTP() {
        try {

            new TPSYNC().execute();

        } catch (Exception e) {
            Log.i("While Tp sync", e.getMessage());
        }
    }

    /**
     * Shows a progress dialog, runs TPSync.syncTPForApproval on a worker thread, and draws the
     * cards again only when the returned flag is an empty string.
     */
    class TPSYNC extends AsyncTask<String, String, String> {
        String flag;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context, "Checking TP From Server", "Please Wait...");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // doInBackground starts the thread and then joins it, so it does not return until the
            // sync is done. The result reaches onPostExecute through the flag field.
            Thread t = new Thread() {

                public synchronized void run() {
                    try {
                        flag = TPSync.syncTPForApproval(controller, empId, month, year);
                    } catch (Exception e) {
                        e.printStackTrace();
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
        protected void onPostExecute(String args) {

            // Checking with "".equals keeps a null flag safe. A null flag is left when the sync
            // throws, and in that case the dialog is only dismissed.
            if ("".equals(flag)) {
                progressDialog.dismiss();
                showCard(empId, month, year);
            } else {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Posts the plan for approval on a worker thread and records in flag whether the server
     * answered 200.
     */
    class UserAction extends AsyncTask<String, String, String> {
        boolean flag;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context, "Sending TP for Approval", "Please Wait...");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Thread t = new Thread() {

                public synchronized void run() {
                    // The plan to send is read from the local database before the connection
                    // opens.
                    TPSubmitServerBean bean = ds.getTPForApproval(empId, month, year);
                    HttpURLConnection conn = null;

                    try {
                        URL url = new URL("https://crm-server.example:8094/AWS_FMCG/TPApprove");
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false); //disable caching
                        conn.setRequestMethod("POST");
                        // The employee id goes in a request header named empId. The plan goes in
                        // the body as a Java-serialized TPSubmitServerBean, which the server must
                        // read with a matching class.
                        conn.setRequestProperty("empId", empId);// empid

                        ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream());
                        out.writeObject(bean);
                        out.close();

                        // Only code 200 counts as success; any other code, including other 2xx
                        // codes, sets flag to false. If an exception is thrown, flag keeps its
                        // default of false.
                        int serverResponseCode = conn.getResponseCode();
                        String serverResponseMessage = conn.getResponseMessage();
                        Log.i("uploadFile", "HTTP Response is : " + serverResponseMessage + ": " + serverResponseCode);

                        if (serverResponseCode == 200) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    } catch (Exception e) {
                        System.out.println(e);
                    } finally {
                        // Disconnecting in finally releases the connection on both the success
                        // path and the failure path.
                        if (conn != null) conn.disconnect();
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
        protected void onPostExecute(String args) {

            // On success, the local approval_status is set to 1 for this employee, month, year and
            // plan id, so later lookups report the plan as approved. The screen then goes back to
            // TPHomeFragment.
            if (flag) {
                progressDialog.dismiss();
                HashMap<String, String> values = new HashMap<>();
                String tpId = ds.getTPId(empId, month, year);
                values.put("approval_status", 1 + "");
                values.put("s_month", month + "");
                values.put("s_year", year + "");
                values.put("emp_id", empId);
                values.put("id", tpId + "");
                di.updateTPStatus(values);
                Toast.makeText(context, "TP Approved", Toast.LENGTH_LONG).show();
                Sender.sendTo(new TPHomeFragment(), getFragmentManager().beginTransaction(), null, false);
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Error Occurred, Please Try Again.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
