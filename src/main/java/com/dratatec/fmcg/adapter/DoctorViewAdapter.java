package com.dratatec.fmcg.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable master list of clients: each group is a station header, each child a client text.
 */
public class DoctorViewAdapter extends HeaderListAdapter<String, String> {

    public DoctorViewAdapter(Context context, List<String> listDataHeader,
            HashMap<String, List<String>> listChildData) {
        super(context, listDataHeader, listChildData);
    }
}
