package com.dratatec.fmcg.adapter;

import ajs.server.bean.DCRMeetingListBean;
import com.dratatec.fmcg.bean.DCRMeetingWithBean;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of the meetings in one DCR: each group is a meeting subject, its children the people met, stored in the map under that same header bean.
 */
public class DCRMeetingViewAdapter extends HeaderListAdapter<DCRMeetingListBean, DCRMeetingWithBean> {

    public DCRMeetingViewAdapter(Context context, List<DCRMeetingListBean> listDataHeader,
            HashMap<DCRMeetingListBean, List<DCRMeetingWithBean>> listChildData) {
        super(context, listDataHeader, listChildData);
    }

    @Override
    protected String groupText(DCRMeetingListBean group) {
        return group.getSubject() + ((group.getRemarks() != null && !"null".equals(group.getRemarks()) && !"".equals(group.getRemarks())) ? " : " + group.getRemarks() : "");
    }

    @Override
    protected String childText(DCRMeetingWithBean child) {
        return child.getMeetingWithName();
    }
}
