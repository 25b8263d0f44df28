package com.dratatec.fmcg.adapter;

import com.dratatec.fmcg.bean.DoctorListBean;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of visitable clients: each group is a "station-employee" header, each child a client.
 */
public class VisitInAdapter extends HeaderListAdapter<String, DoctorListBean> {

    public VisitInAdapter(Context context, List<String> listDataHeader,
            HashMap<String, List<DoctorListBean>> listChildData) {
        super(context, listDataHeader, listChildData);
    }

    @Override
    protected String childText(DoctorListBean child) {
        return child.getDoctorName();
    }
}
