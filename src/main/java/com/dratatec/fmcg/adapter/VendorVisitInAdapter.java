package com.dratatec.fmcg.adapter;

import com.dratatec.fmcg.bean.VendorListBean;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of visitable vendors: each group is a "station-employee" header, each child a vendor.
 */
public class VendorVisitInAdapter extends HeaderListAdapter<String, VendorListBean> {

    public VendorVisitInAdapter(Context context, List<String> listDataHeader,
            HashMap<String, List<VendorListBean>> listChildData) {
        super(context, listDataHeader, listChildData);
    }

    @Override
    protected String childText(VendorListBean child) {
        return child.getVendorName();
    }
}
