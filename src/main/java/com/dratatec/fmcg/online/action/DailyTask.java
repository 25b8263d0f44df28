/*
 * Runs the daily background sync for the current user and month. It first syncs the original tour
 * plan, then the approved tour plan when a local TP id exists, then messages. All calls share one
 * DBController built in the constructor.
 */
package com.dratatec.fmcg.online.action;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

public class DailyTask extends AsyncTask<String, String, String> {

	private Context context;
	DBController controller;
	DBSelectMethods ds;

	public DailyTask(Context context) {
		this.context = context;
		controller = new DBController(context);
		ds = new DBSelectMethods(controller);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... workList) {
		// No handling for internet connections here, all connections should be
		// prechecked

		try {

			// sync original tp starts
			TPSync.syncOriginalTP(controller, Info.USER_ID, Basic.cMonth,Basic.cYear);

			// sync approved tp starts
			String tpId = ds.getTPId(Info.USER_ID, Basic.cMonth,Basic.cYear);
			// The approved sync is skipped when no TP id is found for the month and year.
			if (tpId != null) {
				TPSync.syncApprovedTP(controller, Info.USER_ID, Basic.cMonth,Basic.cYear, tpId);
			}

			MessageSync.syncMessage(controller);

		} catch (Exception e) {
			// An exception in any step skips the steps after it and is only logged.
			Log.e("Error: ", "" + e.getMessage());
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... progress) {
	}

	@Override
	protected void onPostExecute(String result) {

	}
}
