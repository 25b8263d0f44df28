/*
 * Lists the expenses saved for the current user's DCR on Info.DCR_VIEW_DATE in a plain ListView,
 * showing a no-record panel when there are none. onCreateView sets up the database helpers and
 * calls set(), which runs fillData() to resolve the DCR id and copy each expense row into a new
 * bean, then binds the adapter.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRExpenseListBean;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dratatec.fmcg.adapter.DCRExpenseViewAdapter;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;

public class DCRViewExpenseList extends Fragment {
	
	Context context;
	DCRExpenseViewAdapter boxAdapter;
	DBController controller;
	/**
	 * Replaced by fillData() on each load, so this initial empty list is read only before that.
	 */
	ArrayList<DCRExpenseListBean> expense=new ArrayList<DCRExpenseListBean>();
	Button button;
	DBSelectMethods ds;
	DBInsertMethods di;
	LinearLayout noRecord;
	View view;

	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
    		, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dcr_view_expense_list
        		, container, false);
        context=container.getContext();
        controller=new DBController(context);
        ds=new DBSelectMethods(controller);
        di=new DBInsertMethods(controller);
        set();
        
        return view;
	}
	
	void fillData() {
		// The DCR id is resolved from user id and view date first; all expense rows are then
		// fetched by that id.
		String dcrId=ds.getDCRId(Info.USER_ID, Info.DCR_VIEW_DATE);
		expense = new ArrayList<DCRExpenseListBean>();
		
		ArrayList<DCRExpenseListBean> expenseList=ds.getDCRExpense(Info.USER_ID, dcrId);
	 
		for (int i = 0; i < expenseList.size(); i++) {
			// Each bean is rebuilt with the resolved dcrId first, followed by the fetched expense
			// id, name, amount and remarks.
			expense.add(new DCRExpenseListBean(dcrId,expenseList.get(i).getExpenseId(), expenseList.get(i).getExpenseName(), expenseList.get(i).getAmount(), expenseList.get(i).getRemarks()
					));
			}
	}
	
	private void set(){
		fillData();
		
		noRecord=(LinearLayout)view.findViewById(R.id.nr);
		// An empty expense list makes the no-record panel visible.
		if(expense==null || expense.size()==0){
			noRecord.setVisibility(view.VISIBLE);
		}
		boxAdapter = new DCRExpenseViewAdapter(context, expense);
	    ListView lvMain = (ListView)view.findViewById(R.id.lvMain);
	    
	    lvMain.setAdapter(boxAdapter);
	}

}
