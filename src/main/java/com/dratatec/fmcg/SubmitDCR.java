/*
 * Fragment that records a daily call report (DCR) for the current user and date. Save first
 * requires a tour program for the current month and year, and that program's status must not be 0.
 * Then validate reads the working type. "Working" runs a chain of dialogs that fill shared fields:
 * a party multi-choice, then a starting-station picker, then an optional stay-point picker, and
 * finally saveDCR. Any other type needs remarks and saves straight away. saveDCR writes a master
 * row, then station, travel-expense and working-party rows keyed by the master's id, and returns
 * to DCRHomeFragment.
 */
package com.dratatec.fmcg;

import ajs.server.bean.StationListBean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.bean.VendorListBean;
import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubmitDCR extends Fragment {

	/**
	 * Set by the two station pickers; null when no station was chosen, which saves an empty
	 * station id and skips that station row.
	 */
	StationListBean startingPoint, endPoint;
	View view;
	RadioGroup radioGroup, isStay;
	EditText remarks, mReading;
	TextView todayDate;
	Context context;
	String workingType,dayRemark, selectedStationName;
	/**
	 * Position in stationList picked in the open station dialog; -1 until an item is tapped.
	 */
	int selectedIndex;
	DBController controller;
	DBInsertMethods di;
	DBSelectMethods ds;
	Button save;
	/**
	 * Parties checked in the party dialog; each gets one working-party row in saveDCR.
	 */
	ArrayList<VendorListBean> selectedItems;
	/**
	 * Loaded once per view creation; both pickers build their items from it in the same order, so
	 * a dialog position is also a stationList index.
	 */
	List<StationListBean> stationList;
	ImageView camera;
		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode shifts the window for the keyboard instead of resizing the layout.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_submit_dcr, container,false);
		context =  container.getContext();
		controller = new DBController(context);
		di = new DBInsertMethods(controller);
		ds = new DBSelectMethods(controller);
		radioGroup = (RadioGroup)view.findViewById(R.id.dcrType);
		remarks = (EditText)view.findViewById(R.id.dcrRemarks);
		mReading = (EditText)view.findViewById(R.id.mReading);
		camera = (ImageView)view.findViewById(R.id.camera);
		todayDate = (TextView)view.findViewById(R.id.todayDate);
		save = (Button)view.findViewById(R.id.save);
		isStay = (RadioGroup)view.findViewById(R.id.isStay);
		stationList = ds.getStationList();
		selectedItems = new ArrayList<VendorListBean>();
		
		// Day, month label and year come from the Basic fields; the month label is looked up in
		// jdMonth by cMonth.
		todayDate.setText("Today's Date : "+Basic.cDate+"-"+Basic.jdMonth.get(Basic.cMonth)+"-"+Basic.cYear);
		
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tpId = null;
				int tpStatus = -1;
				// A null id means no tour program exists for this month and year; status 0 means
				// not approved. Any other status continues to validate.
				tpId = ds.getTPId(Info.USER_ID, Basic.cMonth, Basic.cYear);
				if(tpId!=null){
					tpStatus = ds.getTPStatus(Info.USER_ID, tpId);
				}
				if(tpId == null){
					Toast.makeText(context, "Kindly submit your tour program before submit DCR.", Toast.LENGTH_LONG).show();
				}else  if(tpStatus == 0){
					Toast.makeText(context, "Your tour program is not approved, Kindly contact your manager or admin.", Toast.LENGTH_LONG).show();
				}else{
					validate();
				}
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// saveDCR later reads Info.CAPTURED_IMAGE as the starting image, so the capture
				// must finish before the DCR is saved.
				Intent intent = new Intent(getActivity(), CameraAction.class);
				startActivity(intent);
			}
		});

		// for hardware back key pressed.
		view.setFocusableInTouchMode(true);
		// The view must be focusable and focused to receive hardware key events.
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Acting only on ACTION_UP makes one back press navigate once rather than on both
				// down and up; returning true consumes it.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					Sender.sendTo(new DCRHomeFragment(), getFragmentManager()
							.beginTransaction(), null, false);
					handled = true;
				}
				return handled;
			}
		});

		return view;
	}
	/**
	 * Maps the checked radio to workingType, then routes "Working" to the party dialog and other
	 * types through a remarks check to saveDCR.
	 */
	void validate(){
		
		
		int id = radioGroup.getCheckedRadioButtonId();
		if(id == -1 ){
			Toast.makeText(context, "Please Select Working Type", Toast.LENGTH_LONG).show();
		}else {
			
			// A checked id matching none of the four leaves workingType at its earlier value.
			if(id==R.id.dcrTypeWorking){
				workingType ="Working";
			}
			if(id==R.id.dcrTypeMeeting){
				workingType = "Meeting";
			}
			if(id==R.id.dcrTypeLeave){
				workingType = "Leave";
			}
			if(id==R.id.dcrTypeOther){
				workingType = "Other";
			}
		}
		dayRemark = remarks.getText().toString();
		// The literal is tested first, so a null workingType cannot throw before the null check.
		if("".equalsIgnoreCase(workingType) || workingType == null){
			Toast.makeText(context, "Please Select Working Type", Toast.LENGTH_LONG).show();
		}else{
			// Working days need no remarks; the dialogs supply the parties and stations instead.
			if("Working".equalsIgnoreCase(workingType)){
				showPartyDialog();
			}else{
				if(dayRemark==null || "".equals(dayRemark)){
					Toast.makeText(context, "Please Enter Remarks.", Toast.LENGTH_LONG).show();
					return;
				}else{
					saveDCR();
				}
			}
		}

	}// end of validate
	
	/**
	 * The master insert must run first because its returned id is the dcr_id of every child row
	 * written after it.
	 */
	void saveDCR(){
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("dcr_date", Info.CURRENT_DATE);
		values.put("day_type", workingType);
		values.put("emp_id",Info.USER_ID);
		values.put("remarks", dayRemark);
		if(startingPoint==null){
			values.put("starting_point","");
		}else{
			values.put("starting_point",startingPoint.getStationId());
		}
		if(endPoint==null){
			values.put("end_point","");
		}else{
			values.put("end_point",endPoint.getStationId());
		}
		// The master and travel-expense rows are both written with send_status "1".
		values.put("send_status","1");
		values.put("submit_date",Info.CURRENT_DATE);
		
		long dcrId = di.insertDCRMaster(values);

		if (startingPoint != null) {
			HashMap<String, String> values1 = new HashMap<String, String>();
			values1.put("dcr_id", dcrId + "");
			values1.put("emp_id", startingPoint.getEmpId());
			values1.put("station_id", startingPoint.getStationId());
			values1.put("station_name", startingPoint.getStationName());
			di.insertDCRStation(values1);
		}
		if (endPoint != null) {
			HashMap<String, String> values1 = new HashMap<String, String>();
			values1.put("dcr_id", dcrId + "");
			values1.put("emp_id", endPoint.getEmpId());
			values1.put("station_id", endPoint.getStationId());
			values1.put("station_name", endPoint.getStationName());
			di.insertDCRStation(values1);
		}
		// An empty meter field stores "0"; a typed reading such as "1250" is stored as entered.
		String startingKM = "0";
		String image="";
		if(!"".equals(mReading.getText().toString())){
			startingKM = mReading.getText().toString();
		}
		// No captured image stores an empty string.
		if(Info.CAPTURED_IMAGE != null){
			image = Info.CAPTURED_IMAGE;
		}
		values = new HashMap<String, String>();
		values.put("dcr_id", dcrId + "");
		values.put("emp_id", Info.USER_ID);
		values.put("starting_km", startingKM);
		values.put("end_km", "0");
		values.put("starting_image", image);
		values.put("end_image", "");
		values.put("expense_amount", "0");
		values.put("total_km", "0"); 
		values.put("remarks", "");
		values.put("send_status", "1"); 
		di.insertDailyTravelExpense(values);
		// Cleared after use so the next DCR cannot pick up this image.
		Info.CAPTURED_IMAGE = null; // set global variable null to remove previous image.

		// Inserts one row per selected party; an empty list writes none.
		for (VendorListBean vb : selectedItems) {
			values = new HashMap<String, String>();
			values.put("dcr_id", dcrId + "");
			values.put("party_id", vb.getVendorId());
			di.insertDCRWorkingParty(values);
		}
		Sender.sendTo(new DCRHomeFragment(), getFragmentManager()
				.beginTransaction(), null, false);
	}
	/**
	 * Starting-point picker. On OK it sets startingPoint, then checks the stay radio: none checked
	 * or No saves directly, and Yes opens the stay-point picker first.
	 */
	void showListDialog(String heading) {
		String okName = "OK";
		List<CharSequence> list = new ArrayList<>();

		for (int i = 0; i < stationList.size(); i++) {
			list.add(stationList.get(i).getStationName());
		}
		final CharSequence items[] = list.toArray(new String[list.size()]);
		// Reset here so pressing OK without tapping an item gives a null station.
		selectedIndex = -1;
		android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
				context,AlertDialog.THEME_HOLO_LIGHT);
		ad.setTitle(Html.fromHtml("<font color='#FF7F27'>" + heading
				+ "</font>"));
		ad.setIcon(R.drawable.area_icon_20);
		ad.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Shared with showEndDialog; each picker starts it at -1, and OK with no
						// item chosen picks no station.
						selectedStationName = String.valueOf(items[which]);
						selectedIndex = which;
					}
				});
		ad.setPositiveButton(okName, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				startingPoint = selectedIndex < 0 ? null : stationList.get(selectedIndex);
				int s = isStay.getCheckedRadioButtonId();

				// With no stay answer checked, the DCR is saved without an end point.
				if (s ==-1)
					saveDCR();
					
				
				else {
					// A checked id matching neither option closes the dialog without saving.
					if (s == R.id.dYes)
						showEndDialog("Select Stay Point");
					if (s == R.id.dNo)
						saveDCR();
				
				}

			}
		});
		// Cancel saves nothing, and startingPoint keeps its earlier value.
		ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ad.show();
	}
	/**
	 * Builds a multi-choice list of vendors of type "Party". It starts a fresh selectedItems so
	 * checks from an earlier run are dropped.
	 */
	private void showPartyDialog() {
		selectedItems = new ArrayList<VendorListBean>();
		List<CharSequence> list = new ArrayList<CharSequence>();
		final ArrayList<VendorListBean> parties = ds.getVendorList(null,"Party");
		for(int p=0;p<parties.size();p++){
			list.add(parties.get(p).getVendorName());
		}
		final CharSequence items[] = list.toArray(new String[list.size()]);
		// Set up the alert builder
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Select Working Party");
		builder.setMultiChoiceItems(items, null,new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int indexSelected,boolean isChecked) {
				if (isChecked) {
					// Indexes into parties line up with items because both were built in the same
					// loop order.
					selectedItems.add(parties.get(indexSelected));
				} else if (selectedItems.contains(parties.get(indexSelected))) {
					// The contains check makes unchecking an item that was never added do nothing.
					selectedItems.remove(parties.get(indexSelected));
				}
			}
		});

		builder.setPositiveButton("Save",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// AlertDialog buttons dismiss the dialog after the click, so an empty
						// selection shows the toast and the user must run Save again.
						if (selectedItems.size() == 0) {
							Toast.makeText(context,"Please select party to continue. ",Toast.LENGTH_SHORT).show();
						} else {
							showListDialog("Select Starting Point");
							dialog.dismiss();
						}
					}
				});
		builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Clearing here leaves no parties behind from a cancelled selection.
						selectedItems.clear();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Stay-point picker, shown only after a Yes answer. On OK it sets endPoint and always calls
	 * saveDCR; Cancel saves nothing.
	 */
	void showEndDialog(String heading) {
		String okName = "OK";
		List<CharSequence> list = new ArrayList<>();

		for (int i = 0; i < stationList.size(); i++) {
			list.add(stationList.get(i).getStationName());
		}
		final CharSequence items[] = list.toArray(new String[list.size()]);
		selectedIndex = -1;
		android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(
				context,AlertDialog.THEME_HOLO_LIGHT);
		ad.setTitle(Html.fromHtml("<font color='#FF7F27'>" + heading
				+ "</font>"));
		ad.setIcon(R.drawable.area_icon_20);
		ad.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectedStationName = String.valueOf(items[which]);
						selectedIndex = which;
					}
				});
		ad.setPositiveButton(okName, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// Same rule as the starting picker: no tapped item gives a null endPoint, saved as
				// an empty end_point.
				endPoint = selectedIndex < 0 ? null : stationList.get(selectedIndex);
				saveDCR();

			}
		});
		ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ad.show();
	}
}
