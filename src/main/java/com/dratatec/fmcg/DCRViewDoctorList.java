/*
 * Shows the doctor entries recorded for the date in Info.DCR_VIEW_DATE as an expandable list, one
 * group per doctor with that doctor's given products as children, and lets a long-press delete a
 * doctor. onCreateView builds the database helpers, calls set() to load the data and attach the
 * adapter, and then registers the list for a context menu. set() has to run first because it is
 * where expListView is assigned. onContextItemSelected removes the doctor row and its gift and
 * product rows, keyed by doctor id and DCR id, then calls set() again so the list reloads from the
 * database.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRDoctorListBean;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dratatec.fmcg.adapter.DCRDoctorViewAdapter;
import com.dratatec.fmcg.bean.DCRGivenProductBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.datalist.DCRDoctorList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCRViewDoctorList extends Fragment {
	
	View view;
	Context context;
	ExpandableListView expListView;
    DBController controller;
    DBInsertMethods di;
    
    DCRDoctorList dList;
    List<DCRDoctorListBean> listDataHeader;
    /**
     * Child product lists keyed by header bean, as supplied by DCRDoctorList and handed with
     * listDataHeader to the adapter.
     */
    HashMap<DCRDoctorListBean, List<DCRGivenProductBean>> listDataChild;
    DCRDoctorViewAdapter listAdapter;
    LinearLayout noRecord;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_dcr_view_doctor_list, container, false);
		// The context is taken from the container, so container must be non-null when this
		// fragment's view is created.
		context=container.getContext();
		
		controller=new DBController(context);
		di=new DBInsertMethods(controller);
		
		set();
		// This relies on set() having assigned expListView; a long-press on any row then leads to
		// onCreateContextMenu.
		registerForContextMenu(expListView);
		expListView.setOnGroupClickListener(new OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning false leaves the list's default expand and collapse behaviour on group
				// taps.
				return false;
			}
		});

	// Listview Group expanded listener
		expListView.setOnGroupExpandListener(new OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
			}
		});

	// Listview Group collasped listener
		expListView.setOnGroupCollapseListener(new OnGroupCollapseListener() {

			public void onGroupCollapse(int groupPosition) {

			}
		});

	// Listview on child click listener
		expListView.setOnChildClickListener(new OnChildClickListener() {

			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Returning false leaves child clicks to the list's default handling.
				return false;
			}
		});
		return view;
	}
	
	private void set(){
		
		dList=new DCRDoctorList(controller,Info.DCR_VIEW_DATE);
		listDataHeader=dList.getListDataHeader();
		listDataChild=dList.getListDataChild();
		
		noRecord=(LinearLayout)view.findViewById(R.id.nr);
		// A null or empty header list makes the no-record panel visible.
		if(listDataHeader==null || listDataHeader.size()==0){
			noRecord.setVisibility(view.VISIBLE);
		}
		
		// The list view is looked up on each call, so a reload after a delete binds a fresh
		// adapter to the same view.
		expListView=(ExpandableListView) view.findViewById(R.id.lvExp);
		listAdapter = new DCRDoctorViewAdapter(context, listDataHeader,
				listDataChild);
		expListView.setAdapter(listAdapter);
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The item id is the pressed view's id; selection is recognised by the title, not the id.
		menu.add(0, v.getId(), 0, "Delete");
		
	}
    @Override
    public boolean onContextItemSelected(MenuItem item) {  
        boolean result=false;
        ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item.getMenuInfo();

		int type=ExpandableListView.getPackedPositionType(info.packedPosition);
		// The packed position holds both group and child indexes, but only the group index is
		// read, so a long-press on a product row deletes the doctor that contains it.
		int groupPosition=ExpandableListView.getPackedPositionGroup(info.packedPosition);

		DCRDoctorListBean bean=listDataHeader.get(groupPosition);
		
		if(item.getTitle()=="Delete"){
		Map<String, String> final_data = new 
				HashMap<String, String>();
		// The doctor row is selected by doctor_id together with dcr_id, which limits the delete to
		// this DCR.
		final_data.put("doctor_id", bean.getDoctorId());
		final_data.put("dcr_id", bean.getDcrId());
		di.deleteData("dcr_doctor_master",final_data);

		 Map<String, String> final_data1 = new 
				HashMap<String, String>();
		// Gift and product rows name the recipient under given_to_id, so a second map carries the
		// doctor id under that key and is reused for both tables.
		final_data1.put("given_to_id", bean.getDoctorId());
		final_data1.put("dcr_id", bean.getDcrId());
		di.deleteData("dcr_gift_master",final_data1);
		
		di.deleteData("dcr_product_master",final_data1);
		
		Toast.makeText(context, "Selected doctor has deleted.", Toast.LENGTH_SHORT).show();
		set();
		result=true;
		}
    
        return (result);
    }  


}
