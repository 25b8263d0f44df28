package com.dratatec.fmcg.adapter;

import ajs.server.bean.DCRGiftListBean;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.bean.DCRGivenGiftBean;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of the gifts in one DCR: each group is a recipient, its children the gifts
 * stored in the map under that same header bean.
 */
public class DCRGiftViewAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<DCRGiftListBean> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<DCRGiftListBean, List<DCRGivenGiftBean>> _listDataChild;

    public DCRGiftViewAdapter(Context context, List<DCRGiftListBean> listDataHeader,
                              HashMap<DCRGiftListBean, List<DCRGivenGiftBean>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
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

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        DCRGiftListBean headerTitle = (DCRGiftListBean) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(android.R.layout.simple_expandable_list_item_1, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(android.R.id.text1);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle.getGivenToName());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
