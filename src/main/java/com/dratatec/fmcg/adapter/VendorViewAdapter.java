package com.dratatec.fmcg.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable master list of vendors: each group is a station header, each child a vendor text.
 */
public class VendorViewAdapter extends HeaderListAdapter<String, String> {

    public VendorViewAdapter(Context context, List<String> listDataHeader,
            HashMap<String, List<String>> listChildData) {
        super(context, listDataHeader, listChildData);
    }
}
