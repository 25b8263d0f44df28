/*
 * Refreshes local master data from the server. The task shows a progress dialog, runs nine sync
 * steps in a fixed order on a worker thread that doInBackground joins, and reports one combined
 * result. The steps are called by their full name because the simple name MasterDataSync would
 * refer to this task class.
 */
package com.dratatec.fmcg.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;

public class MasterDataSync extends AsyncTask<String, String, String>{

	boolean flag;
	Context context;
	ProgressDialog progressDialog;
	DBController controller;

	public MasterDataSync(Context context){

		this.context = context;
		controller = new DBController(context);
	}

	@Override
	protected void onPreExecute() {
		// Info.SYNC_M_DATA only changes the dialog text.
		if(Info.SYNC_M_DATA) {
			progressDialog = ProgressDialog.show(context, "", "Preparing your data.\nPlease Wait...");
		}else {
			progressDialog = ProgressDialog.show(context, "", "Please Wait...");
		}
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		Thread t = new Thread() {
			@Override
			public synchronized void run() {
				// An exception from any step skips the steps after it and forces flag to false.
				try{
					flag = com.dratatec.fmcg.online.action.MasterDataSync.syncStation(controller);
					// &= does not short-circuit, so every later step still runs after one returns
					// false; e.g. if only syncDoctor fails, the other eight still run and flag
					// ends false.
					flag &= com.dratatec.fmcg.online.action.MasterDataSync.syncDoctor(controller);
					flag &= com.dratatec.fmcg.online.action.MasterDataSync.syncCustomer(controller);
					flag &= com.dratatec.fmcg.online.action.MasterDataSync.syncVendor(controller);
					flag &= com.dratatec.fmcg.online.action.MasterDataSync.syncTeam(controller);
					flag &= com.dratatec.fmcg.online.action.MasterDataSync.syncProduct(controller);
					flag &= com.dratatec.fmcg.online.action.MasterDataSync.syncGift(controller);
					flag &= com.dratatec.fmcg.online.action.MasterDataSync.syncFixExpense(controller);
					flag&=com.dratatec.fmcg.online.action.MasterDataSync.syncPartyRetailerMapping(controller);
				}catch(Exception e){flag = false;}
			}
		};
		t.start();
		try{
			t.join();
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// A true flag means every step reported success and none threw.
		if(flag){
			progressDialog.dismiss();
			Toast.makeText(context, "Data synchronization done.", Toast.LENGTH_SHORT).show();
		}else{
			progressDialog.dismiss();
			Toast.makeText(context, "Please try again !", Toast.LENGTH_LONG).show();
		}
	}
}
