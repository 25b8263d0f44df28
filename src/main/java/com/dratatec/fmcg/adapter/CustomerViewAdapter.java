package com.dratatec.fmcg.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable master list of customers: each group is a station header, each child a customer text.
 */
public class CustomerViewAdapter extends HeaderListAdapter<String, String> {

    public CustomerViewAdapter(Context context, List<String> listDataHeader,
            HashMap<String, List<String>> listChildData) {
        super(context, listDataHeader, listChildData);
    }
}
