/*
 * Lists the stations held in the local database: onCreateView inflates the layout, opens a
 * DBController on the container's context, reads station beans through DBSelectMethods and binds
 * them to the lvMain ListView with a StationListAdapter.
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
import android.widget.ListView;

import com.dratatec.fmcg.adapter.StationListAdapter;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;

public class StationList extends Fragment 
{
	ArrayList<StationListBean> station=new ArrayList<StationListBean>();
	View view;
	Context context;
	StationListAdapter boxAdapter;
	DBController controller;
	DBSelectMethods ds;
	Button button;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.fragment_station_list, container,false);
		// The context is taken from the container, so this fragment needs a non-null parent when
		// its view is inflated.
		context=container.getContext();
		controller=new DBController(context);
		ds=new DBSelectMethods(controller);
		station=ds.getStationList();
		boxAdapter = new StationListAdapter(context, station);
		ListView lvMain=(ListView)view. findViewById(R.id.lvMain);
		lvMain.setAdapter(boxAdapter);
		return view;
	 }
}
