/*
 * Shows one planned day from stored plan rows, and offers a dialog for choosing that day's
 * stations and saving the choice as plan rows through DBInsertMethods. submitTPDialog first calls
 * fillData, which looks up the plan id for the month and year, reads any saved row for the date
 * and marks those stations checked. fillData leaves tpId, oRemarks and isSubmitted in fields. The
 * save button copies the remarks into tpRemarks and calls saveTP, which reads the adapter and
 * these fields, so saveTP works only after submitTPDialog has built boxAdapter. Each instance owns
 * one Dialog and should serve one builder.
 */
package com.dratatec.fmcg.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.adapter.TPSubmitAdapter;
import com.dratatec.fmcg.bean.TPStationBean;
import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TPDialogs {
////////////////////////////////////////////////////////////////////////Initialization
	private Context context;
	private Dialog dialog;
	String empId;
	DBController controller;
	DBSelectMethods ds;
	DBInsertMethods di;
	TPSubmitAdapter boxAdapter;
	/**
	 * fillData refreshes tpId and oRemarks; the save button sets tpRemarks just before saveTP
	 * runs.
	 */
	String tpId, tpRemarks, oRemarks;
	/**
	 * saveTP reads this to choose between updating and inserting the day row when a plan id
	 * already exists.
	 */
	boolean isSubmitted;
////////////////////////////////////////////////////////////////////////Constructor of dialog
	public TPDialogs(Context context, String empId) {
		this.context = context;
		dialog = new Dialog(context);
		this.empId = empId;
		controller = new DBController(context);
		ds = new DBSelectMethods(controller);
		di = new DBInsertMethods(controller);
	}
	////////////////////////////////////////////////////////////////////////One Day TP view
	public Dialog oneDayTPDialog(String tpID, int month, int year,String date, Info.INFO tpType){
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tp_one_day_card);
		dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
		// Returns null instead of a dialog when no map comes back or the map lacks s_date, so
		// callers must check before showing it.
		Map<String, String> map = ds.getOneDayTP(empId, tpID,date, tpType);
		if(map!=null){
		if (map.get("s_date") != null) {
			TextView dateTxt = (TextView) dialog.findViewById(R.id.date);
			// The date text joins s_date, the first three characters of Basic.jdMonth's entry for
			// month, and year, separated by " - "; that entry must be at least three characters
			// long.
			dateTxt.setText(map.get("s_date") + " - "
					+ Basic.jdMonth.get(month).substring(0, 3) + " - " + year);
			TextView cardTitle = (TextView) dialog.findViewById(R.id.area);
			cardTitle.setText(map.get("station_name"));
			TextView cardDecription = (TextView) dialog
					.findViewById(R.id.remarks);
			cardDecription.setText(map.get("remarks"));
	
			return dialog;
			} else {
				return null;
			}
		}else{
			return null;
		}
		
	}

	public Dialog submitTPDialog(final String day, final int date, final int month, final int year) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fragment_tp_submit);

		dialog.findViewById(R.id.cp).setOnClickListener(
				new ClickListener(dialog));

		// fillData runs before the adapter is built because it also sets tpId, oRemarks and
		// isSubmitted, which are used below and in saveTP.
		ArrayList<TPStationBean> stationList  = fillData(date, month, year);
		boxAdapter = new TPSubmitAdapter(context, stationList);
		
		Button button = (Button) dialog.findViewById(R.id.saveTP);		
		final EditText remarks=(EditText) dialog.findViewById(R.id.remarks);
		// Prefills the remarks saved for this date, or empty text when no plan id exists for the
		// month.
		remarks.setText(oRemarks);
		ListView lvMain = (ListView) dialog.findViewById(R.id.lvMain);
	    lvMain.setAdapter(boxAdapter);
	    
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty selection shows a toast and keeps the dialog open; otherwise the
				// remarks are captured, the day is saved and the dialog closes.
				if(boxAdapter.getBox().size()<=0){
					Toast.makeText(context, "Please Select Station to Save",Toast.LENGTH_LONG).show();
				}else{
				tpRemarks=remarks.getText().toString();			
				saveTP(day,date, month, year);
				dialog.dismiss();
				}
			}			
		});
		return dialog;
	}
	///////////////////////////////////////////////////////////////////////////////Save Master data
	public void saveTP(String day, int date, int month, int year){		
		String station="";
		String stationId="";
		String jEmpId="";
		HashMap<String, String> queryValues = new HashMap<String, String>();
		HashMap<String, String> values = new HashMap<String, String>();
		// Names and ids are joined with a leading comma, so stations A and B give ",A,B", which
		// replaceFirst later trims to "A,B".
		for(TPStationBean stationBean:boxAdapter.getBox()){
			station=station + "," + stationBean.getStationName();
			stationId=stationId + "," + stationBean.getStationId();
			// Skips an emp id whose text already appears in jEmpId; unlike the other two lists,
			// jEmpId is stored with its leading comma, as in ",7,9".
			if(!jEmpId.contains(stationBean.getEmpId())){
			jEmpId=jEmpId + "," + stationBean.getEmpId();
			}
		}
		// With no plan for this month yet, the master row is created first, with approval and send
		// status "0", and its returned id becomes the day row's tp_id.
		if(tpId==null){
			queryValues.put("emp_id", Info.USER_ID);
			queryValues.put("s_month", month+"");			
			queryValues.put("s_year", year+"");
			queryValues.put("approval_status", "0");
			queryValues.put("level", Info.USER_LEVEL);
			queryValues.put("send_status", "0");			
			long id=di.insertTPMaster(queryValues);
			
			values.put("s_date",date+"");			
			values.put("s_month", month+"");			
			values.put("s_year", year+"");		
			values.put("s_day", day);	
			values.put("station_name", station.replaceFirst(",", ""));	
			values.put("emp_id", Info.USER_ID);
			values.put("j_emp_id", jEmpId);
			values.put("tp_id",id+"");
			values.put("station_id", stationId.replaceFirst(",", ""));
			values.put("remarks", tpRemarks);	
			di.insertTPOriginal(values);
			
		}else{			
			// isSubmitted means fillData found a saved row for this day, so that row is
			// updated. Otherwise a new day row is added under the existing plan. isSubmitted is
			// never reset to false in this class.
			if(isSubmitted){
				values.put("s_date",date+"");			
				values.put("s_month", month+"");			
				values.put("s_year", year+"");		
				values.put("s_day", day);	
				values.put("station_name", station.replaceFirst(",", ""));	
				values.put("emp_id", Info.USER_ID);
				values.put("j_emp_id", jEmpId);
				values.put("tp_id",tpId+"");
				values.put("station_id", stationId.replaceFirst(",", ""));
				values.put("remarks", tpRemarks);	
				di.updateTPOriginal(values);
				//Update Original
			}else{
				values.put("s_date",date+"");			
				values.put("s_month", month+"");			
				values.put("s_year", year+"");		
				values.put("s_day", day);	
				values.put("station_name",station.replaceFirst(",", ""));	
				values.put("emp_id", Info.USER_ID);	
				values.put("tp_id",tpId+"");
				values.put("station_id", stationId.replaceFirst(",", ""));
				values.put("j_emp_id", jEmpId);
				values.put("remarks", tpRemarks);				
				di.insertTPOriginal(values);
				//insert Original
			}
		}
	}
	/////////////////////////////////////get already selected station Ids on the given date
	private ArrayList<TPStationBean> fillData(int date, int month, int year) {
		List<String> eData = new ArrayList<String>();
		List<String> sData = new ArrayList<String>();
		// Null means there is no plan row for this user, month and year, which saveTP later treats
		// as a new plan.
		tpId=ds.getTPId(Info.USER_ID, month, year);		
		SQLiteDatabase database = controller.getWritableDatabase();
		ArrayList<TPStationBean> stationList = new ArrayList<TPStationBean>();
		if(tpId==null){
			oRemarks="";
		}else{		
		String sql="select station_id,remarks from tp_original where emp_id=? and s_month=? and s_year=? and s_date=? and tp_id=?";
		Log.i("sql", ""+sql);
		// Values bind in placeholder order: user id, month, year, date, plan id.
		Cursor cursor1 = database.rawQuery(sql, new String[]{String.valueOf(Info.USER_ID), month+"", year+"", date+"", tpId});		
		if (cursor1.moveToFirst()) {
			do {
				// station_id holds comma-joined ids; if several rows match, the last row's ids and
				// remarks win.
				String ids[]=cursor1.getString(0).split(",");
				eData=Arrays.asList(ids);
				oRemarks=cursor1.getString(1);
				isSubmitted=true;

			} while (cursor1.moveToNext());
		}
		cursor1.close();
		}
		// get stations list data
		String selectQuery = "";
		// A manager gets stations joined to team_master on j_emp_id, sorted by employee name and
		// then station; others get stations joined to user_master on emp_id, sorted by station
		// name.
		if (Info.ISMGR)
			selectQuery = "SELECT station_id,station_name,station_code,j_emp_id,emp_name  FROM station_master join team_master on(team_master.emp_id=station_master.j_emp_id) order by emp_name , station_name"; 
		else
			selectQuery = "SELECT station_id,station_name,station_code,emp_id,emp_name  FROM station_master join user_master using(emp_id) order by station_name";
		Log.i("stations", selectQuery);
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				boolean flag=false;
				// A station is checked when its id appears exactly in the saved id list, so a
				// saved "12,Leave" checks station 12.
				if(eData.contains(cursor.getString(0))){
					flag=true;
				}
				// Passes the columns in the order id, name, code, emp_name, then employee id.
				stationList.add(new TPStationBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(4), cursor.getString(3), flag));
				sData.add(cursor.getString(0)); 
			} while (cursor.moveToNext());
			}
			cursor.close();
			
			// Seven fixed entries follow the stations, each using its label as both id and name
			// and checked when that label was saved, so a saved "12,Leave" also checks Leave.
			if (eData.contains("Holiday")) {
				stationList.add(new TPStationBean("Holiday", "Holiday", "", "", "", true));
			} else {
				stationList.add(new TPStationBean("Holiday", "Holiday", "", "", "", false));
			}
			if (eData.contains("Leave")) {
				stationList.add(new TPStationBean("Leave", "Leave", "", "", "", true));
			} else {
				stationList.add(new TPStationBean("Leave", "Leave", "", "", "", false));
			}
			if (eData.contains("Meeting")) {
				stationList.add(new TPStationBean("Meeting", "Meeting", "", "", "", true));
			} else {
				stationList.add(new TPStationBean("Meeting", "Meeting", "", "", "", false));
			}
			if (eData.contains("Transit")) {
				stationList.add(new TPStationBean("Transit", "Transit", "", "", "", true));
			} else {
				stationList.add(new TPStationBean("Transit", "Transit", "", "", "", false));
			}
			if (eData.contains("Sale Closing")) {
				stationList.add(new TPStationBean("Sale Closing", "Sale Closing", "", "", "", true));
			} else {
				stationList.add(new TPStationBean("Sale Closing", "Sale Closing", "", "", "", false));
			}
			if (eData.contains("Head Office")) {
				stationList.add(new TPStationBean("Head Office", "Head Office", "", "", "", true));
			} else {
				stationList.add(new TPStationBean("Head Office", "Head Office", "", "", "", false));
			}
			if (eData.contains("Others")) {
				stationList.add(new TPStationBean("Others", "Others", "", "", "", true));
			} else {
				stationList.add(new TPStationBean("Others", "Others", "", "", "", false));
			}
	return stationList;
	}
	
	/**
	 * Dismisses the dialog it holds; both builders attach it to R.id.cp.
	 */
	class ClickListener implements View.OnClickListener {
		Dialog dialog;

		public ClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
