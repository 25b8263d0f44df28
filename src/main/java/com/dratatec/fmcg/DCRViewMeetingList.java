/*
 * Shows the meetings recorded for Info.DCR_VIEW_DATE as an expandable list, one group per meeting
 * with DCRMeetingWithBean children, and offers a Delete context item. onCreateView builds the
 * database helpers and calls set(), which loads headers and children through DCRMeetingList, shows
 * the no-record panel when empty and binds the adapter. set() must come before
 * registerForContextMenu because it assigns expListView. Deleting removes the meeting row matched
 * by subject and DCR id, then set() runs again to reload.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRMeetingListBean;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

import com.dratatec.fmcg.adapter.DCRMeetingViewAdapter;
import com.dratatec.fmcg.bean.DCRMeetingWithBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.datalist.DCRMeetingList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCRViewMeetingList extends Fragment {
	
	View view;
	Context context;
	ExpandableListView expListView;
    DBController controller;
    DBInsertMethods di;
    
    DCRMeetingList dList;
    List<DCRMeetingListBean> listDataHeader;
    /**
     * Child lists keyed by header bean, handed with listDataHeader to the adapter.
     */
    HashMap<DCRMeetingListBean, List<DCRMeetingWithBean>> listDataChild;
    DCRMeetingViewAdapter listAdapter;
    LinearLayout noRecord;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_dcr_view_meeting_list, container, false);
		context=container.getContext();
		
		controller=new DBController(context);
		di=new DBInsertMethods(controller);
		
		set();
		// expListView is assigned only inside set(), so this call has to follow it.
		registerForContextMenu(expListView);
		expListView.setOnGroupClickListener(new OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning false keeps the default expand and collapse on group taps.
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
				return false;
			}
		});
		return view;
	}
	
	private void set(){
		dList=new DCRMeetingList(controller,Info.DCR_VIEW_DATE);
		listDataHeader=dList.getListDataHeader();
		listDataChild=dList.getListDataChild();
		
		noRecord=(LinearLayout)view.findViewById(R.id.nr);
		// A null or empty header list makes the no-record panel visible.
		if(listDataHeader==null || listDataHeader.size()==0){
			noRecord.setVisibility(view.VISIBLE);
		}
		
		expListView=(ExpandableListView) view.findViewById(R.id.lvExp);
		listAdapter = new DCRMeetingViewAdapter(context, listDataHeader,
				listDataChild);
		expListView.setAdapter(listAdapter);
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The item takes the long-pressed view's id; selection is recognised by its title.
		menu.add(0, v.getId(), 0, "Delete");
		
	}
    @Override
    public boolean onContextItemSelected(MenuItem item) {  
        boolean result=false;
        ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) item.getMenuInfo();

		int type=ExpandableListView.getPackedPositionType(info.packedPosition);
		// Only the group index is decoded, so a long-press on a child row acts on the meeting that
		// contains it.
		int groupPosition=ExpandableListView.getPackedPositionGroup(info.packedPosition);

		DCRMeetingListBean bean=listDataHeader.get(groupPosition);
		
		if(item.getTitle()=="Delete"){
		Map<String, String> final_data = new 
				HashMap<String, String>();
		// The delete criteria are the meeting subject plus dcr_id; no separate meeting id is
		// passed.
		final_data.put("subject", bean.getSubject());
		final_data.put("dcr_id", bean.getDcrId());
		// Logs the criteria map under the tag map before the delete runs.
		Log.i("map",""+final_data);
		di.deleteData("meeting_master",final_data);
		
		Toast.makeText(context, "Selected meeting has deleted.", Toast.LENGTH_SHORT).show();
		set();
		result=true;
		}
    
        return (result);
    }  

}
