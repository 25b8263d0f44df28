/*
 * Shows the vendors recorded for Info.DCR_VIEW_DATE as an expandable list, one group per vendor
 * with the given products as children, and lets a long-press delete a vendor. onCreateView creates
 * the database helpers, calls set() to load the data and bind DCRVendorViewAdapter, and then
 * registers the list for a context menu, which needs the expListView that set() assigns. On
 * Delete, onContextItemSelected removes the vendor row and its gift and product rows, keyed by
 * vendor id and DCR id, and calls set() to reload.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRVendorListBean;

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

import com.dratatec.fmcg.adapter.DCRVendorViewAdapter;
import com.dratatec.fmcg.bean.DCRGivenProductBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.datalist.DCRVendorList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCRViewVendorList extends Fragment {
	
	View view;
	Context context;
	ExpandableListView expListView;
    DBController controller;
    DBInsertMethods di;
    
    DCRVendorList dList;
    List<DCRVendorListBean> listDataHeader;
    /**
     * Child product lists per vendor header, passed with listDataHeader to the adapter.
     */
    HashMap<DCRVendorListBean, List<DCRGivenProductBean>> listDataChild;
    DCRVendorViewAdapter listAdapter;
    LinearLayout noRecord;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_dcr_view_vendor_list, container, false);
		context=container.getContext();
		
		controller=new DBController(context);
		// di carries out the deletes in onContextItemSelected and works on the same controller
		// that set() hands to DCRVendorList.
		di=new DBInsertMethods(controller);
		
		set();
		// Must follow set(), the only place expListView is assigned.
		registerForContextMenu(expListView);
		expListView.setOnGroupClickListener(new OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning false keeps the default group expand and collapse.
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
	
	/**
	 * Reloads the vendor headers and children for Info.DCR_VIEW_DATE, looks up the list view
	 * again and attaches a new adapter. It is called after each delete.
	 */
	private void set(){
		
		dList=new DCRVendorList(controller,Info.DCR_VIEW_DATE);
		listDataHeader=dList.getListDataHeader();
		listDataChild=dList.getListDataChild();
		
		noRecord=(LinearLayout)view.findViewById(R.id.nr);
		// A null or empty header list makes the no-record panel visible.
		if(listDataHeader==null || listDataHeader.size()==0){
			noRecord.setVisibility(view.VISIBLE);
		}
		
		expListView=(ExpandableListView) view.findViewById(R.id.lvExp);
		listAdapter = new DCRVendorViewAdapter(context, listDataHeader,
				listDataChild, getFragmentManager(), null);
		expListView.setAdapter(listAdapter);
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// One Delete item per long-press, with its id taken from the pressed view.
		menu.add(0, v.getId(), 0, "Delete");
		
	}
    @Override
    public boolean onContextItemSelected(MenuItem item) {  
        boolean result=false;
        ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item.getMenuInfo();

		int type=ExpandableListView.getPackedPositionType(info.packedPosition);
		// Only the group index is decoded, so long-pressing a product row deletes the vendor above
		// it.
		int groupPosition=ExpandableListView.getPackedPositionGroup(info.packedPosition);

		DCRVendorListBean bean=listDataHeader.get(groupPosition);
		
		if(item.getTitle()=="Delete"){
		Map<String, String> final_data = new 
				HashMap<String, String>();
		// The vendor row is selected by vendor_id together with dcr_id, which limits the delete to
		// this DCR.
		final_data.put("vendor_id", bean.getVendorId());
		final_data.put("dcr_id", bean.getDcrId());
		di.deleteData("dcr_vendor_master",final_data);

		 Map<String, String> final_data1 = new 
				HashMap<String, String>();
		// Gift and product tables store the recipient under given_to_id, so a second map is built
		// and reused for both deletes.
		final_data1.put("given_to_id", bean.getVendorId());
		final_data1.put("dcr_id", bean.getDcrId());
		di.deleteData("dcr_gift_master",final_data1);
		
		di.deleteData("dcr_product_master",final_data1);
		
		Toast.makeText(context, "Selected vendor has deleted.", Toast.LENGTH_SHORT).show();
		set();
		result=true;
		}
    
        return (result);
    }  


}
