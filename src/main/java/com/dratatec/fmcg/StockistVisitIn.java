/*
 * Records the start of a visit to a party chosen from an expandable list. onCreateView picks whose
 * parties to list: the selected employee from the arguments when Info.ISMGR is set, otherwise the
 * logged-in user. It then takes a GPS fix once and fills the adapter from VendorVisitInList.
 * Tapping a party stores it in bean and calls saveVendor, which writes the vendor, station,
 * send-status and location rows for today's DCR and then opens DCRHomeFragment. The back key also
 * returns to DCRHomeFragment.
 */
package com.dratatec.fmcg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.dratatec.fmcg.adapter.VendorVisitInAdapter;
import com.dratatec.fmcg.bean.VendorListBean;
import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.GPS;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.datalist.VendorVisitInList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockistVisitIn extends Fragment 
{       
	DBController controller;
	DBSelectMethods ds;
	DBInsertMethods di;
	Context context;
	/**
	 * Party picked by the last child click; saveVendor reads every party value it writes from
	 * here, so it must be set before that call.
	 */
	VendorListBean bean;
	ExpandableListView expListView;
	VendorVisitInList dList;
	VendorVisitInAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<VendorListBean>> listDataChild;
	GPSTracker gps;
	/**
	 * Fix read once when the view is created; saveVendor writes its coordinates as the
	 * in-location, however long the list stays open.
	 */
	GPS location;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
    	View view = inflater.inflate(R.layout.fragment_stockist_visit_in, container, false);
    	Bundle bundle=getArguments();
		String empId;
		if(Info.ISMGR)
		{
			 // In manager mode the arguments bundle must be present and carry selectedEmp, which
			 // decides whose parties are listed.
			 empId=bundle.getString("selectedEmp");
		}
		else
		{
			empId=Info.USER_ID;
		}
		context=container.getContext();
		controller=new DBController(context);
		ds=new DBSelectMethods(controller);
		di=new DBInsertMethods(controller);
		dList=new VendorVisitInList(controller,empId,"party");
		gps = new GPSTracker(context);
		location=gps.getLocation();
		////////////////// initializing ////////////////////
		listDataHeader=dList.getListDataHeader();
    	listDataChild=dList.getListDataChild();
    	expListView = (ExpandableListView)view.findViewById(R.id.lvExp);
		listAdapter = new VendorVisitInAdapter(context, listDataHeader, listDataChild);
		///////////////// Creating Adapter //////////////
		expListView.setAdapter(listAdapter);
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() 
		{
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) 
		{
			// Returning false leaves the ExpandableListView to expand or collapse the group as
			// usual.
			return false;
		}
		});
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() 
		{
		    @Override
		    public void onGroupExpand(int groupPosition)
		    {
		    }
		});
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() 
		{
		    @Override
		    public void onGroupCollapse(int groupPosition) 
		    {
		    }
		});
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() 
		{
		    @Override
		    public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) 
		    {
		    	// The header at groupPosition is the key into the child map, and childPosition
		    	// indexes that header's list.
		    	bean=listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
		    	saveVendor();
		        return false;
		    }
		});
		// The root view has to be focusable in touch mode and hold focus, or the key listener
		// below would not receive the back key.
		view.setFocusableInTouchMode(true);
	    view.requestFocus();
	    view.setOnKeyListener(new View.OnKeyListener() 
	    {
	    	@Override
	    	public boolean onKey(View v, int keyCode, KeyEvent event) 
	    	{
	    		 
	    		// Only ACTION_UP is handled, so one press navigates once rather than on both key
	    		// down and key up; returning true consumes it.
	    		if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
	    		{
	    			Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
	    			return true;
	    		} 
	    		else 
	    		{
	    			return false;
	    		}
	    	}
	    });
		return view;
	}
	void saveVendor()
	{
		String dcrId  = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
		String lat=location.getLatitude() + "";
		String lon=location.getLongitude() + "";
		Map<String,String> whereCondition=new HashMap<String,String>();
		whereCondition.put("dcr_id", dcrId);
		whereCondition.put("emp_id", Info.USER_ID);
		whereCondition.put("vendor_id", bean.getVendorId());
		// The duplicate check comes first: a party already recorded under this DCR and user gets
		// the already-submitted message, and only otherwise is a missing DCR reported.
		boolean flag =ds.isRecordExist("id","dcr_vendor_master", whereCondition);
		if(flag)
		{
			Toast.makeText(context,bean.getVendorName() + " is already submitted.",Toast.LENGTH_LONG).show();
			
		}
		else if(dcrId==null)
		{
			Toast.makeText(context,"First Submit DCR Than ADD Visits",Toast.LENGTH_LONG).show();
		}
		else
		{
			HashMap<String, String> values=new HashMap<String, String>(); 
			HashMap<String,String> lValues=new HashMap<String,String>();
			values.put("dcr_id",dcrId);
			values.put("emp_id", Info.USER_ID);
			values.put("vendor_name", bean.getVendorName());
			values.put("vendor_id", bean.getVendorId());
			values.put("station_id",bean.getStationId());
			values.put("station_name", bean.getStationName());
			// Fields filled at check-out start empty or zero here; StockistVisitOut.vendorOut
			// later writes pob, remarks and out_time for the same dcr_id, emp_id and vendor_id.
			values.put("vendor_person", "");
			values.put("vendor_no", "");
			values.put("vendor_type","Party");
			values.put("pob","0");
			values.put("remarks","");
			values.put("in_time", DateTool.getCurrentTime());
			values.put("out_time", "");
			values.put("is_list", "1");
			values.put("send_status", "1");
			di.insertDCRVendor(values);
			ArrayList<String> stations=ds.getAllDCRStationId(Info.USER_ID,dcrId);
			// A station is added to the DCR only if its id is not already listed, so each
			// station is recorded once per DCR.
			if(stations.contains(bean.getStationId()))
			{
			}
			else
			{
				HashMap<String,String> hsSta=new HashMap<String,String>();
				hsSta.put("dcr_id",dcrId);
				hsSta.put("emp_id", Info.USER_ID);
				hsSta.put("station_id", bean.getStationId());
				hsSta.put("station_name", bean.getStationName());
				di.insertDCRStation(hsSta);
			
			}
			HashMap<String, String> whereValues=new HashMap<String, String>();
			whereValues.put("send_status", "1");
			whereValues.put("dcr_id", dcrId);
			whereValues.put("emp_id",  Info.USER_ID);
			// The map passed to updateDCRSendStatus carries send_status 1 alongside the DCR and
			// user ids that identify the record.
			di.updateDCRSendStatus(whereValues);
			lValues.put("dcr_id",dcrId);
			lValues.put("emp_id", Info.USER_ID);
			lValues.put("visited_to_id", bean.getVendorId());
			// Type code 3 is the same one StockistVisitOut uses for this vendor's product,
			// location and out rows.
			lValues.put("visited_to_type", "3");
			lValues.put("in_latitude", lat);
			lValues.put("in_longitude", lon);
			// Out coordinates stay empty until StockistVisitOut.vendorOut updates the row matched
			// by dcr_id, emp_id, visited_to_id and visited_to_type.
			lValues.put("out_latitude", "");
			lValues.put("out_longitude", "");
			di.insertDCRLocation(lValues);
			// The home fragment is opened only after the inserts; both message branches leave the
			// user on this list.
			Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
			
		}
	}
}
