package com.dratatec.fmcg;

import ajs.server.bean.DCRGiftListBean;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dratatec.fmcg.adapter.DCRGiftViewAdapter;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.datalist.DCRGiftList;
import com.dratatec.fmcg.db.DBController;

import java.util.List;

/**
 * Read-only list of the promo items given in the DCR for Info.DCR_VIEW_DATE, grouped by recipient.
 */
public class DCRViewGiftList extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dcr_view_gift_list, container, false);
        DCRGiftList dList = new DCRGiftList(new DBController(container.getContext()), Info.DCR_VIEW_DATE);
        List<DCRGiftListBean> listDataHeader = dList.getListDataHeader();
        if (listDataHeader == null || listDataHeader.size() == 0) {
            view.findViewById(R.id.nr).setVisibility(View.VISIBLE);
        }
        ExpandableListView expListView = (ExpandableListView) view.findViewById(R.id.lvExp);
        expListView.setAdapter(new DCRGiftViewAdapter(container.getContext(), listDataHeader, dList.getListDataChild()));
        return view;
    }
}
