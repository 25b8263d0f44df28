/*
 * Submits the daily call report for one date. onPreExecute shows a progress dialog, doInBackground
 * reads the report and its related lists from the local database and uploads them, and
 * onPostExecute closes the dialog and reports the outcome. The upload runs on a second thread that
 * doInBackground joins, so onPostExecute sees the flag and dcrId values that thread set. Only an
 * HTTP 200 reply counts as success, and only then is the report's send status updated locally.
 */
package com.dratatec.fmcg.async;

import ajs.server.bean.DCRSubmitServerBean;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class DCRAsync extends AsyncTask<String, String, String>{
	
	Context context;
	String dcrId, dcrDate;
	boolean flag;
	ProgressDialog progressDialog;
	DBController controller;
	DBSelectMethods ds;
	DBInsertMethods di;
	
	public DCRAsync(Context context, String dcrDate){
		
		this.context = context;
		this.dcrDate = dcrDate;
		controller = new DBController(context);
		ds = new DBSelectMethods(controller);
		di = new DBInsertMethods(controller);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(context, "Submitting DCR", "Please Wait...");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		// Joining this thread makes doInBackground wait for the whole upload, and the join makes
		// the thread's writes to flag and dcrId visible afterwards.
		Thread t = new Thread() {
			@Override
			public synchronized void run() {

				DCRSubmitServerBean bean = new DCRSubmitServerBean();
				
				// The master row for the current user and date supplies dcrId, which is the key
				// for every list query below.
				HashMap<String, String> dcr = ds.getDCRMaster(Info.USER_ID, dcrDate);
				dcrId = dcr.get("dcr_id");
				
				bean.dcrId = dcrId;
				bean.dcrDate = dcr.get("dcr_date");
				bean.dayType = dcr.get("day_type");
				bean.empId = Info.USER_ID;
				bean.Remarks = dcr.get("remarks");
				
				bean.stationList = ds.getDCRStation(Info.USER_ID, dcrId);
				
				bean.doctorList = ds.getDCRDoctor(Info.USER_ID, dcrId);
				
				bean.customerList = ds.getDCRCustomer(Info.USER_ID, dcrId);
				
				bean.vendorList = ds.getDCRVendor(Info.USER_ID, dcrId);
				
				bean.productList = ds.getDCRProduct(Info.USER_ID, dcrId);
				
				bean.giftList = ds.getDCRGift(Info.USER_ID, dcrId);
				
				bean.locList = ds.getDCRLocation(Info.USER_ID, dcrId);
				
				bean.expenseList = ds.getDCRExpense(Info.USER_ID, dcrId);

				bean.meetingList = ds.getDCRMeeting(Info.USER_ID, dcrId);

				bean.updatedLocation = ds.getUpdatedLocationList(dcrId);

				// Unlike the list queries above, this one takes dcrId before the user id.
				bean.visualList = ds.getDCRVisualList(dcrId, Info.USER_ID);

				Log.d("updatedLocation",""+bean.updatedLocation);
				Log.d("updatedLocation",""+bean.visualList);

				try {
					URL url = new URL("https://crm-server.example:8094/AWS_FMCG/DCRSubmit");
					// Open a HTTP connection to the URL
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Allow Inputs
					conn.setDoInput(true);
					// Allow Outputs
					conn.setDoOutput(true);
					// Don't use a cached copy.
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("empId", Info.USER_ID);
					// The bean is sent as a Java serialization stream, so the server must read it
					// with a compatible DCRSubmitServerBean class.
					ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream());
					out.writeObject(bean);
			        out.close();
			        int serverResponseCode = conn.getResponseCode();
					String serverResponseMessage = conn.getResponseMessage();
					Log.i("uploadFile", "HTTP Response is : " + serverResponseMessage + ": " + serverResponseCode);
					// Any other status, e.g. 201 or 500, counts as failure; an exception skips
					// this check and leaves flag at its initial false.
					if(serverResponseCode == 200){
						flag=true;
					}else{
						flag=false;
					}
				} catch (Exception e) {
					System.out.println(e);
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
		
		if(flag){
			progressDialog.dismiss();
			HashMap<String, String> values = new HashMap<String, String>();
			// Marks this DCR as submitted for the user by setting send_status to "0".
			values.put("send_status", "0");
			values.put("dcr_id", dcrId);
			values.put("emp_id", Info.USER_ID);
			di.updateDCRSendStatus(values);
			Toast.makeText(context, "DCR Submitted", Toast.LENGTH_LONG).show();
		}else{
			progressDialog.dismiss();
			Toast.makeText(context, "Error Occurred, Please Try Again.", Toast.LENGTH_LONG).show();
		}
	}
}
