/*
 * Fragment that only inflates the expense-submission layout and returns it; no listeners, data
 * loading or saving are set up.
 */
package com.dratatec.fmcg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SubmitExpense extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_submit_expense,container, false);
		return view;
	}
}
