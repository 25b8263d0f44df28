/*
 * Lists the stations stored for the current user's DCR on Info.DCR_VIEW_DATE in a ListView, with a
 * no-record panel when there are none. onCreateView loads the data through fillData(), which
 * resolves the DCR id and wraps each station name in a StationListBean, then binds a
 * StationListAdapter. The screen offers no delete or context menu.
 */
package com.dratatec.fmcg;

import ajs.server.bean.StationListBean;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dratatec.fmcg.adapter.StationListAdapter;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;

public class DCRViewStationList extends Fragment {
	
	Context context;
	StationListAdapter boxAdapter;
	DBController controller;
	View view;
	ArrayList<StationListBean> stations=new ArrayList<StationListBean>();
	/**
	 * Raw station strings from the database, kept here after fillData wraps them into beans.
	 */
	ArrayList<String> stationList;
	Button button;
	DBSelectMethods ds;
	LinearLayout noRecord;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
    		, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dcr_view_station_list
        		, container, false);
        context=container.getContext();
        controller=new DBController(context);
        ds=new DBSelectMethods(controller);
        // fillData must run before the empty check and the adapter, both of which read stations.
        fillData();
        
		noRecord=(LinearLayout)view.findViewById(R.id.nr);
		// stations is always freshly assigned by fillData, so only the empty case applies.
		if(stations==null || stations.size()==0){
			noRecord.setVisibility(view.VISIBLE);
		}
		
		boxAdapter = new StationListAdapter(context, stations);
	    ListView lvMain = (ListView)view.findViewById(R.id.lvMain);
	    
	    lvMain.setAdapter(boxAdapter);
        
        return view;
	}
	
	void fillData() {
		// The DCR id for the user and view date is needed before any station can be fetched.
		String dcrId=ds.getDCRId(Info.USER_ID, Info.DCR_VIEW_DATE);
		stations = new ArrayList<StationListBean>();
		
		// Stations come back as plain strings for this user and DCR id.
		stationList=ds.getAllDCRStation(Info.USER_ID, dcrId);
	 
		for (int i = 0; i < stationList.size(); i++) {
			// Only the second constructor argument carries the station name; the other five are
			// empty strings, so each bean holds just the name.
			stations.add(new StationListBean("", stationList.get(i), "", "",
					"", ""));
			}
	}
}
