/*
 * Records a visit-in for a customer picked from a category list, against the current day's DCR.
 * Choosing a spinner category rebuilds an expandable customer list from CustomerVisitInList for
 * empId. Tapping a customer stores it in bean and calls saveCustomer. saveCustomer rejects
 * duplicates and missing DCRs, then writes the customer visit, the station if it is new, the DCR
 * send status and an in-location row before returning to DCRHomeFragment. The list is built for
 * empId, which can be a selected employee in manager mode, but every write uses Info.USER_ID.
 */
package com.dratatec.fmcg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratatec.fmcg.adapter.CustomerVisitInAdapter;
import com.dratatec.fmcg.bean.CustomerListBean;
import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.GPS;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.datalist.CustomerVisitInList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerIn extends Fragment {
	
		/**
		 * customerType is the label last picked in the spinner. empId is the employee whose
		 * customers are listed.
		 */
		String customerType,empId;
	   	DBInsertMethods di;
	   	DBSelectMethods ds;
	   	CustomerListBean bean;
		ExpandableListView expListView;
		GPSTracker gps;
		GPS location;
		CustomerVisitInAdapter listAdapter;
		CustomerVisitInList dList;
		List<String> listDataHeader;
		HashMap<String, List<CustomerListBean>> listDataChild;
		Spinner type;
		Context context;
		DBController controller;
		View view;
	 
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	        view = inflater.inflate(R.layout.fragment_customer_in, container, false);
			 // In manager mode, the arguments must carry "selectedEmp". Otherwise the signed-in
			 // user's own customers are listed.
			 Bundle args = getArguments();
			 if(Info.ISMGR){
				 empId = args.getString("selectedEmp");
			}else{
				 empId = Info.USER_ID;
			}
			context=container.getContext();
			
			controller=new DBController(context);
			ds = new DBSelectMethods(controller);
			di = new DBInsertMethods(controller);
			gps = new GPSTracker(context);
			location = gps.getLocation();
			
			// These three labels are the only categories. The picked label is used both to filter
			// the list and, unchanged, as customer_type in the saved row.
			ArrayList<String> typeList = new ArrayList<String>();
			typeList.add("Administrative");
			typeList.add("Paramedics");
			typeList.add("Patient");
			type = (Spinner)view.findViewById(R.id.type);
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,typeList);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			type.setAdapter(dataAdapter);
			// A Spinner reports its first selection when laid out, so the list first loads for
			// "Administrative".
			type.setOnItemSelectedListener(new mySpinnerListener());
	        return view;
	    }
	    
	    
	    /**
	     * On each selection it builds a new data list and adapter and attaches fresh listeners to
	     * the same views. The back-key handler is installed here too, so it only exists after the
	     * first selection.
	     */
	    class mySpinnerListener implements AdapterView.OnItemSelectedListener { 
		    @Override 
		    public void onItemSelected(AdapterView parent, View v, int position, long id) { 
	    	customerType=parent.getItemAtPosition(position).toString();
    		dList = new CustomerVisitInList(controller,empId,customerType);
			listDataHeader=dList.getListDataHeader();
			listDataChild =dList.getListDataChild();
			expListView = (ExpandableListView)view.findViewById(R.id.lvExp);
	    	listAdapter = new CustomerVisitInAdapter(context, listDataHeader, listDataChild);
			expListView.setAdapter(listAdapter);
			expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
					// Returning false lets the list expand and collapse groups itself.
					return false;
				}
			});

			expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int groupPosition) {
				}
			});
			expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
				@Override
				public void onGroupCollapse(int groupPosition) {
					
				}
			});

			expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
					// The tapped customer is found by group header then child index, and stored in
					// bean for saveCustomer to read.
					bean =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
				    saveCustomer();
					
					return false;
				}
			});
			view.setFocusableInTouchMode(true);
		    view.requestFocus();
		    view.setOnKeyListener( new View.OnKeyListener()
		    {
		        @Override
		        public boolean onKey( View v, int keyCode, KeyEvent event )
		        {
		            if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
		            {
		                Sender.sendTo(new DCRHomeFragment (), getFragmentManager().beginTransaction(), null, false);
		                return true;
		            }
		            return false;
		        }
		    } );
	   }

		    @Override
		    public void onNothingSelected(AdapterView parent) {
		    }
	}
	    /**
	     * Checks run in order: an existing visit for this DCR, employee and customer first, then a
	     * missing DCR. Only when both pass are the rows written, and then the screen returns home.
	     */
	    private void saveCustomer() {
	    	
			String dcrId = ds.getDCRId(
					Info.USER_ID,
					Info.CURRENT_DATE);
			
			// Coordinates come from the location read when the view was created, not from a fresh
			// reading.
			String lat =""+location.getLatitude();
			String lon =""+location.getLongitude();
			
			Map<String, String> whereCondition = new HashMap<String, String>();
			whereCondition.put("dcr_id", dcrId);
			whereCondition.put("emp_id", Info.USER_ID);
			whereCondition.put("customer_id", bean.getCustomerId());
			// isRecordExist is asked for column "id" in customer_visit_master under the three
			// conditions. A match stops with a toast and writes nothing.
			boolean flag=ds.isRecordExist("id","customer_visit_master",whereCondition);
			if (flag){
				Toast.makeText(context,
						bean.getCustomerName()
								+ " is already submitted.", Toast.LENGTH_LONG).show();
			}else {
				if (dcrId == null) {
					Toast.makeText(context,
							"First Submit DCR Than ADD Visits", Toast.LENGTH_LONG).show();
				}else {
					HashMap<String, String> values = new HashMap<String,String>();
					HashMap<String, String> lValues = new HashMap<String,String>();
					values.put("dcr_id",dcrId);
					values.put("emp_id",Info.USER_ID);
					values.put("customer_name",bean.getCustomerName());
					values.put("customer_id",bean.getCustomerId());
					values.put("station_id",bean.getStationId());
					values.put("station_name",bean.getStationName());
					values.put("remarks","");
					values.put("customer_type",customerType);
					values.put("in_time",DateTool.getCurrentTime());
					// out_time and the billing and payment fields start empty. is_list and
					// send_status are set to "1".
					values.put("out_time","");
					values.put("call_type","");
					values.put("payment_type","");
					values.put("job_details","");
					values.put("bill_no","");		
					values.put("receipt_no","");
					values.put("rent_amount","");
					values.put("sale_amount","");
					values.put("paid_amount","");
					values.put("is_list","1");
					values.put("send_status","1");

					di.insertDCRCustomer(values);
					
					// The station is added only if its id is not already among the DCR's
					// stations.
					ArrayList<String> stationInfo = ds.getAllDCRStationId(
							Info.USER_ID, dcrId);
					if (!stationInfo.contains(bean
							.getStationId())) {
						HashMap<String, String> values1 = new HashMap<String,String>();
						values1.put("dcr_id",dcrId);
						values1.put("emp_id",Info.USER_ID);
						values1.put("station_id",bean.getStationId());
						values1.put("station_name",bean.getStationName());
						di.insertDCRStation(values1);
					}
					
					// Every new customer visit sets the DCR's send_status to "1".
					HashMap<String, String> values1 = new HashMap<String,String>();
					values1.put("send_status","1");
					values1.put("dcr_id",dcrId);
					values1.put("emp_id",Info.USER_ID);
					di.updateDCRSendStatus(values1);
					
					//Location details
					lValues.put("dcr_id",dcrId);
					lValues.put("emp_id",Info.USER_ID);
					lValues.put("visited_to_id",bean.getCustomerId());
					// Customers use visited type "4". The out coordinates start empty.
					lValues.put("visited_to_type","4");
					lValues.put("in_latitude",lat);
					lValues.put("in_longitude",lon);
					lValues.put("out_latitude","");
					lValues.put("out_longitude","");
					lValues.put("send_status","1");
					di.insertDCRLocation(lValues);
					Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);	
					}
			}
		}
	    
}
