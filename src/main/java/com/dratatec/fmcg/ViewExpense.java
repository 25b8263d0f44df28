package com.dratatec.fmcg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A simple {@link Fragment} subclass.
 */
public class ViewExpense extends Fragment {


    public ViewExpense() {
        // Required empty public constructor
    }


    /**
     * Only inflates fragment_view_expense. This fragment sets no listeners and keeps no state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_expense, container, false);
    }

}
