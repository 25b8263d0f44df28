/*
 * Inflates the fragment_other_day_dcr layout as this fragment's view, with no data loading,
 * listeners or other logic.
 */
package com.dratatec.fmcg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OtherDayDCR extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState){
        View view=inflater.inflate(R.layout.fragment_other_day_dcr, container, false);
        return view;
    }
}
