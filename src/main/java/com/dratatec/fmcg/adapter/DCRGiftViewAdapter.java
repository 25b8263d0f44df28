package com.dratatec.fmcg.adapter;

import ajs.server.bean.DCRGiftListBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.bean.DCRGivenGiftBean;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of the gifts in one DCR: each group is a recipient, its children the gifts
 * stored in the map under that same header bean.
 */
public class DCRGiftViewAdapter extends HeaderListAdapter<DCRGiftListBean, DCRGivenGiftBean> {

    public DCRGiftViewAdapter(Context context, List<DCRGiftListBean> listDataHeader,
                              HashMap<DCRGiftListBean, List<DCRGivenGiftBean>> listChildData) {
        super(context, listDataHeader, listChildData);
    }

    @Override
    protected String groupText(DCRGiftListBean group) {
        return group.getGivenToName();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final DCRGivenGiftBean childText = (DCRGivenGiftBean) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.dcr_vendor_list_item, null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.productName);
        TextView qty = (TextView) convertView.findViewById(R.id.pob);

        txtListChild.setText(childText.getGiftName());
        qty.setText(childText.getQty() != null && !"null".equals(childText.getQty()) && !"".equals(childText.getQty()) ? " : " + childText.getQty() : " : 0");
        return convertView;
    }
}
