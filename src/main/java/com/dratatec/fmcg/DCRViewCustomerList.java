/*
 * Lists the customer visits stored under the DCR for Info.DCR_VIEW_DATE, and shows a no-record
 * panel when there are none. onCreateView creates the database helpers, calls fillData to rebuild
 * customers, then hands that list to DCRCustomerViewAdapter, so fillData must run before the
 * adapter is created.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRCustomerListBean;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dratatec.fmcg.adapter.DCRCustomerViewAdapter;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;

public class DCRViewCustomerList extends Fragment {

	
	DCRCustomerViewAdapter boxAdapter;
	Context context;
	View view;
	LinearLayout noRecord;
	Button button;
	DBController controller;
	DBSelectMethods ds;
	/**
	 * Replaced by fillData on every onCreateView, and the adapter is given the replacement list.
	 */
	ArrayList<DCRCustomerListBean> customers = new ArrayList<DCRCustomerListBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_dcr_view_expense_list,
				container, false);
		context = container.getContext();
		controller = new DBController(context);
		ds = new DBSelectMethods(controller);

		fillData();
		noRecord = (LinearLayout) view.findViewById(R.id.nr);

		// After fillData the list is never null, so only the empty case shows the panel; otherwise
		// the panel keeps the visibility set in its layout.
		if (customers == null || customers.size() == 0)
			noRecord.setVisibility(view.VISIBLE);

		boxAdapter = new DCRCustomerViewAdapter(context, customers);
		ListView lvMain = (ListView) view.findViewById(R.id.lvMain);
		lvMain.setAdapter(boxAdapter);

		return view;
	}

	// load the customer visits of the selected date's DCR from the database
	void fillData() {

		// Info.DCR_VIEW_DATE holds the dd-MM-yyyy form set by DatePicker.onDateSet, the same
		// format used for the id lookup there.
		String dcrId = ds.getDCRId(Info.USER_ID, Info.DCR_VIEW_DATE);
		customers = new ArrayList<>();
		ArrayList<DCRCustomerListBean> customerList = ds.getDCRCustomer(Info.USER_ID, dcrId);

		// Each row is copied into a new bean that carries the looked-up dcrId, with the last four
		// constructor arguments fixed at 1 and three empty strings.
		for (int i = 0; i < customerList.size(); i++)
			customers.add(new DCRCustomerListBean(dcrId, customerList.get(i).getEmpId(), customerList.get(i).getCustomerName(),
					customerList.get(i).getCustomerId(), customerList.get(i).getStationId(),
					customerList.get(i).getStationName(), customerList.get(i).getRemarks(), customerList.get(i).getCustomerType(),
					customerList.get(i).getInTime(), customerList.get(i).getOutTime(), customerList.get(i).getCallType(),
					customerList.get(i).getPaymentType(), customerList.get(i).getJobDetails(), customerList.get(i).getBillNo(), 
					customerList.get(i).getReceiptNo(), customerList.get(i).getRentAmount(), customerList.get(i).getSaleAmount(),
					customerList.get(i).getPaidAmount(), 1, "","", ""));

	}
}
