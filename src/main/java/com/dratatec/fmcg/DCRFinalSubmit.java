/*
 * Lets the user send the DCR for Info.DCR_VIEW_DATE to the server. On creation it reads the DCR
 * master's send_status: "0" shows an already-submitted message and keeps the button hidden, and
 * any other value shows the button. The button opens a confirmation dialog whose Submit runs
 * UserAction, which gathers the DCR master and its child lists into a DCRSubmitServerBean and
 * posts it as a serialized Java object. On HTTP 200 it sets send_status to "0" locally and opens
 * DCRWebView for that date. The dcrId and flag fields carry results from the background work to
 * onPostExecute.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRSubmitServerBean;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class DCRFinalSubmit extends Fragment {

    View view;
    Button button;
    DBSelectMethods ds;
    DBInsertMethods di;
    DBController controller;
    ProgressDialog progressDialog;
    /**
     * Set inside UserAction's background thread and read in onPostExecute to update the send
     * status.
     */
    String dcrId;
    Context context;
    TextView txt;

    public DCRFinalSubmit() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_dcr_final_submit, container, false);
        context=container.getContext();
        controller=new DBController(context);
        ds=new DBSelectMethods(controller);
        di=new DBInsertMethods(controller);

        String status=ds.getDCRMaster(Info.USER_ID,Info.DCR_VIEW_DATE).get("send_status");

        txt=(TextView)view.findViewById(R.id.msg);
        button=(Button)view.findViewById(R.id.fSubmit);
        // Hidden until the status check below shows it, so a DCR that is already submitted offers
        // no button.
        button.setVisibility(View.INVISIBLE);

        Log.i("status",status);

        if("0".equals(status))txt.setText("DCR already submitted");
        else {
            txt.setText("DCR Not Submitted To Server.\n\nClick On Final Submit Button To Submit DCR " +
                    " To The Server.");
            button.setVisibility(View.VISIBLE);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToServer(view);
            }
        });

        return view;
    }

    private void sendToServer(View v) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("DCR Final Submit");
        alertDialogBuilder.setMessage("Do you Want to Submit DCR ?")
                .setCancelable(false)
                .setPositiveButton("Submit",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        new UserAction().execute();
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * flag stays false unless the server answers 200, so any exception or other response code
     * leads to the error toast.
     */
    class UserAction extends AsyncTask<String, String, String> {
        boolean flag;

        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context, "Submitting DCR", "Please Wait...");
            super.onPreExecute();
        }


        protected String doInBackground(String... params) {

            // The work runs on a separate thread that doInBackground joins, so doInBackground
            // returns only after the upload ends and onPostExecute sees the final flag.
            Thread t=new Thread() {
                @Override
                public synchronized void run() {
                    DCRSubmitServerBean bean=new DCRSubmitServerBean();
                    // Every list is loaded under the dcr_id from the master row for the view date,
                    // and onPostExecute writes the send status back under that same id.
                    HashMap<String,String>dcr=ds.getDCRMaster(Info.USER_ID,Info.DCR_VIEW_DATE);
                    dcrId=dcr.get("dcr_id");
                    bean.dcrId=dcrId;
                    bean.dcrDate=dcr.get("dcr_date");
                    bean.dayType=dcr.get("day_type");
                    bean.empId=Info.USER_ID;
                    bean.Remarks=dcr.get("remarks");
                    bean.stationList=ds.getDCRStation(Info.USER_ID,dcrId);
                    bean.doctorList=ds.getDCRDoctor(Info.USER_ID,dcrId);
                    bean.customerList=ds.getDCRCustomer(Info.USER_ID,dcrId);
                    bean.vendorList=ds.getDCRVendor(Info.USER_ID,dcrId);
                    bean.productList=ds.getDCRProduct(Info.USER_ID,dcrId);
                    bean.giftList=ds.getDCRGift(Info.USER_ID,dcrId);
                    bean.locList=ds.getDCRLocation(Info.USER_ID,dcrId);
                    bean.expenseList=ds.getDCRExpense(Info.USER_ID,dcrId);
                    bean.meetingList=ds.getDCRMeeting(Info.USER_ID,dcrId);


                    int serverResponseCode = 0;
                    HttpURLConnection conn = null;
                    try {
                        String url = "https://fmcg-server.example:8094/AWS_FMCG/DCRSubmit";

                        URL uri = new URL(url);

                        conn = (HttpURLConnection) uri.openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);

                        conn.setRequestMethod("POST");

                        // The employee id is also sent as an empId request header.
                        conn.setRequestProperty("empId",Info.USER_ID);

                        // The body is the Java serialization of the bean, so the server must have
                        // a compatible DCRSubmitServerBean class; closing the stream before
                        // getResponseCode finishes the request body.
                        ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream());
                        try {
                            out.writeObject(bean);
                        } finally {
                            out.close();
                        }

                        serverResponseCode = conn.getResponseCode();
                        String serverResponseMessage = conn.getResponseMessage();

                        Log.i("uploadFile", "HTTP Response is : " + serverResponseMessage + ": " + serverResponseCode);


                        if (serverResponseCode == 200) {

                            flag = true;
                        } else {
                            flag = false;
                        }

                    } catch (Exception ex) {

                        // Any exception is only printed, which leaves flag false.
                        System.out.println(ex);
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

            // The return value is unused; onPostExecute reads flag instead.
            return null;

        }

        /**
         * On success it marks the DCR sent with status "0", which onCreateView reads as already
         * submitted, then opens DCRWebView with the date and finishes the hosting activity. On
         * failure only a toast is shown, and the button stays available for another try.
         */
        protected void onPostExecute(String result) {
            if (flag) {
                progressDialog.dismiss();
                HashMap<String,String>values=new HashMap<>();
                values.put("send_status","0");
                values.put("dcr_id",dcrId);
                values.put("emp_id",Info.USER_ID);
                di.updateDCRSendStatus(values);
                Toast.makeText(context, "DCR Submitted", Toast.LENGTH_LONG).show();
                Intent i = new Intent(getActivity(), DCRWebView.class);
                i.putExtra("dcrDate", Info.DCR_VIEW_DATE);
                startActivity(i);
                getActivity().finish();
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Error Occurred, Please Try Again.", Toast.LENGTH_LONG).show();
            }
        }
    }

}
