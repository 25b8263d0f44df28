/*
 * Shows a calendar of the signed-in employee's tour plan (TP) for one month and lets the employee
 * edit days and send the month for approval. The fields month, year, tpId and tpStatus are shared
 * state: the calendar listeners rewrite them, showCard re-reads them from the local database, and
 * both background tasks and the floating button read them. When online, TPSYNC pulls the month
 * from the server and then redraws the cards. The button leads to sendForApproval, which confirms
 * with the user and runs UserAction to upload the plan. After a successful upload the local status
 * is set to 3 and the screen returns to TPHomeFragment.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.config.Utility;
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

public class SubmitTPFragment extends Fragment {
    Context context;
    LinearLayout nsv;
    FloatingActionButton fab;
    String empId, tpId;
    /**
     * month is 1 to 12, in the same convention as Basic.cMonth; tpStatus gates editing and the
     * send button, where 0 allows sending, 1 means approved, and any other value counts as already
     * sent.
     */
    int month, year, tpCount, tpStatus;
    DBController controller;
    ProgressDialog progressDialog;
    DBSelectMethods ds;
    DBInsertMethods di;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit_tp_list, container, false);
        context = container.getContext();
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        di = new DBInsertMethods(controller);
        nsv = (LinearLayout) view.findViewById(R.id.cl);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        month = Basic.cMonth;
        year = Basic.cYear;
        empId = Info.USER_ID;
        // Loads the current month's plan id and status before the first draw, so the cards and the
        // button match what is stored locally.
        tpId = ds.getTPId(empId, month, year);
        tpStatus = ds.getTPStatus(empId, month, year);
        if (tpId != null && !"".equals(tpId)) {
            showCard(empId, month, year);
        }
        // Syncing reads the month and year fields, so it runs after they are set to the current
        // month; offline, only the local cards are shown.
        if(Utility.isInternetConnected(context))
        {
            syncTP();
        }
        else
        {
            Toast.makeText(context, "Check internet connection!", Toast.LENGTH_SHORT).show();
        }
        MaterialCalendarView calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        Calendar c1 = GregorianCalendar.getInstance();
        // Calendar months are zero-based, so cMonth - 1 with day 1 gives the first day of the
        // current month (cMonth 3 becomes index 2, day 1); earlier dates cannot be picked.
        c1.set(Basic.cYear, Basic.cMonth - 1, 1);
        calendarView.state().edit().setMinimumDate(c1).commit();
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean b) {
                // CalendarDay months are zero-based here, so adding 1 matches the 1 to 12 values
                // used for the database lookups.
                month = calendarDay.getMonth() + 1;
                year = calendarDay.getYear();
                Calendar cl = calendarDay.getCalendar();
                // Refreshes the id and status for the tapped date's month, because the dialog and
                // the edit check below depend on them.
                tpId = ds.getTPId(empId, month, year);
                tpStatus = ds.getTPStatus(empId, month, year);
                TPDialogs tpDialog = new TPDialogs(context, empId);
                // DAY_OF_WEEK counts from 1 (Sunday), so subtracting 1 turns it into a zero-based
                // index into Basic.dayName.
                Dialog d = tpDialog.submitTPDialog(Basic.dayName.get(cl.get(Calendar.DAY_OF_WEEK) - 1), calendarDay.getDay(), month, year);
                if (d == null) {
                    Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Editing is blocked only when a plan exists and its status is neither 0 nor
                    // -1; with no plan id, the dialog always opens.
                    if (!(tpStatus == 0 || tpStatus == -1) && (tpId != null && !"".equals(tpId))) {
                        Toast.makeText(context, "You can not edit TP after approval or send for approval. ", Toast.LENGTH_LONG).show();
                    } else {
                        d.show();
                    }
                }
                // Both cancel and dismiss redraw the cards, so edits saved through the dialog show
                // up as soon as it closes; these listeners are attached even when the dialog was
                // not shown.
                d.setCanceledOnTouchOutside(true);
                d.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        showCard(empId, month, year);
                    }
                });
                d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        showCard(empId, month, year);
                    }
                });
            }
        });


        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay calendarDay) {
                // Clears the old month's cards first, so they do not stay on screen while the new
                // month loads.
                nsv.removeAllViews();
                month = calendarDay.getMonth() + 1;
                year = calendarDay.getYear();
                tpId = ds.getTPId(empId, month, year);
                tpStatus = ds.getTPStatus(empId, month, year);
                // The fields are updated above before syncTP runs, because TPSYNC uploads nothing
                // itself and fetches whichever month and year the fields hold at that point.
                if(Utility.isInternetConnected(context))
                {
                    syncTP();
                }
                if (tpId != null && !"".equals(tpId)) {
                    showCard(empId, month, year);
                }
            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status 0 can be sent; 1 reports approval, and any other value, including 3
                // set by UserAction, reports that the plan is already sent.
                if (tpStatus == 0) {
                    sendForApproval(view);
                } else if (tpStatus == 1) {
                    Toast.makeText(context, "TP Already Approved for " + Basic.jdMonth.get(month), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "TP Already Sent For Approved for " + Basic.jdMonth.get(month), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Hands this view and a transaction for a new TPHomeFragment to Sender.sendBack, without a
        // bundle.
        Sender.sendBack(view, new TPHomeFragment(), getFragmentManager().beginTransaction(), null, false);
        return view;
    }

    /**
     * Rebuilds the card list from the local database and updates tpId and tpStatus as a side
     * effect, so callers get fresh state even if they did not reload it.
     */
    private void showCard(String empId, int month, int year) {
        nsv.removeAllViews();
        tpId = ds.getTPId(empId, month, year);
        tpStatus = ds.getTPStatus(empId, month, year);
        Log.i("showCard--->", "" + tpStatus);
        // The button is shown only for status 0; other statuses leave its visibility unchanged.
        if (tpStatus == 0) {
            fab.show();
            Log.i("IF", "" + tpStatus);
        } else {
            Log.i("Else", "" + tpStatus);
        }
        if (tpId != null) {
            TPSubmitServerBean tp = ds.getSubmittedTP(empId, month, year);
            // day, date, stationName and remark are read as parallel lists by index, so each must
            // have at least as many entries as day.
            for (int i = 0; i < tp.day.size(); i++) {
                View card = View.inflate(context, R.layout.tp_card, null);
                TextView date = (TextView) card.findViewById(R.id.date);
                date.setText(tp.date.get(i) + " - " + Basic.jdMonth.get(Integer.parseInt(tp.month)).substring(0, 3) + " - " + tp.year);
                TextView cardTitle = (TextView) card.findViewById(R.id.area);
                cardTitle.setText(tp.stationName.get(i));
                TextView cardDecription = (TextView) card.findViewById(R.id.remarks);
                cardDecription.setText(tp.remark.get(i));
                // The tag stores the card's position, and the click handler reads it back and
                // shows it in a toast.
                card.setTag(i);
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (int) view.getTag();
                        Toast.makeText(context, "" + pos, Toast.LENGTH_SHORT).show();
                    }
                });
                nsv.addView(card);
            }
        }
    }


    /**
     * Starts the server check for the month in the shared fields; an exception thrown while
     * starting the task is only logged.
     */
    private void syncTP() {
        try {
            new TPSYNC().execute();
        } catch (Exception e) {
            Log.i("While Tp sync", e.getMessage());
        }
    }


    /**
     * Fetches the month's original TP from the server into the local database, then redraws the
     * cards.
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
            // The work runs on a separate thread that doInBackground joins, so flag is set before
            // onPostExecute reads it, unless the join is interrupted.
            Thread t = new Thread() {
                public synchronized void run() {
                    try {
                        flag = TPSync.syncOriginalTP(controller, empId, month, year);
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
        protected void onPostExecute(String s) {
            // The progress dialog is dismissed in both branches; only the first branch redraws the
            // cards.
            if (flag == "") {
                progressDialog.dismiss();
                showCard(empId, month, year);
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Counts the locally stored original TP days and picks one of three dialogs: with 0 days it
     * only warns, with fewer days than the month has (say 28 of 30) it asks to send a partial
     * plan, and otherwise it asks plainly; both confirm buttons start UserAction.
     */
    private void sendForApproval(View v) {
        tpCount = ds.getOriginalTPCount(Info.USER_ID, tpId, month, year);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        if (tpCount == 0) {
            alertDialogBuilder.setTitle("Warning");
            // set dialog message
            alertDialogBuilder.setMessage("You Have Not Submitted TP for ths Month.").setCancelable(false).setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } else if (tpCount < Basic.getDayCount(month, year)) {
            alertDialogBuilder.setTitle("TP Send For Approval");
            // set dialog message
            alertDialogBuilder.setMessage("You TP is not submitted for all day.\n Do you Want to Send for approval ?").setCancelable(false).setPositiveButton("Send", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    new UserAction().execute();
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            alertDialogBuilder.setTitle("TP Send For Approval");
            // set dialog message
            alertDialogBuilder.setMessage("Do you Want to Send for approval ?").setCancelable(false).setPositiveButton("Send", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    new UserAction().execute();
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }

    }

    /**
     * Uploads the month's submitted TP, then marks the plan as sent in the local database.
     */
    class UserAction extends AsyncTask<String, String, String> {
        /**
         * Stays false when the request throws, because the field's default is never changed, so
         * any failure takes the error branch below.
         */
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
                    // The bean is read inside the worker thread, just before upload, so it
                    // reflects the latest local edits.
                    TPSubmitServerBean bean = ds.getSubmittedTP(empId, month, year);
                    Log.i("Bean", "" + bean);
                    HttpURLConnection conn = null;
                    String urlString = "https://fmcg-server.example:8094/AWS_FMCG/TPSubmitUpload";

                    try {
                        URL url = new URL(urlString);
                        conn = (HttpURLConnection) url.openConnection();

                        conn.setDoInput(true);// Allow Inputs
                        conn.setDoOutput(true);// Allow Outputs
                        conn.setUseCaches(false);// Don't use a Cached Copy
                        conn.setRequestMethod("POST");



                        // The employee id goes in a request header, and the serialized bean object
                        // is the whole POST body.
                        conn.setRequestProperty("empId", empId);
                        ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream());
                        out.writeObject(bean);
                        out.close();

                        // Only HTTP 200 counts as success; any other code sets flag to false.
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
        protected void onPostExecute(String s) {
            if (flag) {
                progressDialog.dismiss();
                HashMap<String, String> values = new HashMap<String, String>();
                // Status 3 is the value TPHomeFragment shows as "TP Sent For Approval"; it also
                // makes the button here refuse to send again.
                values.put("approval_status", "3");
                values.put("s_month", month + "");
                values.put("s_year", year + "");
                values.put("emp_id", empId);
                values.put("id", tpId + "");
                di.updateTPStatus(values);
                Toast.makeText(context, "TP sent for Approval", Toast.LENGTH_LONG).show();
                Sender.sendTo(new TPHomeFragment(), getFragmentManager().beginTransaction(), null, false);
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Error Occurred, Please Try Again.", Toast.LENGTH_LONG).show();
            }
        }

    }

}
