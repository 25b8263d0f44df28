/*
 * Feeds an expandable list where each group is a doctor visit from a DCR and its children are the
 * products given during it. Children are found by using the group's bean as the key into the child
 * map, so every header in the list must also be a key there. Group rows turn the visit-with value
 * into text through DBSelectMethods. Both row kinds replace null, empty or the text "null" with
 * fallbacks such as " : N/A" or " : 0".
 */
package com.dratatec.fmcg.adapter;

import ajs.server.bean.DCRDoctorListBean;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.bean.DCRGivenProductBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.HashMap;
import java.util.List;

public class DCRDoctorViewAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<DCRDoctorListBean> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<DCRDoctorListBean, List<DCRGivenProductBean>> _listDataChild;
    /**
     * Recreated on every getGroupView call and used only there, for the visit-with lookup.
     */
    DBController controller;
    DBSelectMethods ds;

    public DCRDoctorViewAdapter(Context context, List<DCRDoctorListBean> listDataHeader,
                                HashMap<DCRDoctorListBean, List<DCRGivenProductBean>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the child list by the header bean itself, so the map must hold the same bean
        // objects, or beans with matching equals and hashCode.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within the group, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final DCRGivenProductBean childText = (DCRGivenProductBean) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout attributes on the item XML's root are not
            // applied.
            convertView = infalInflater.inflate(R.layout.dcr_doctor_list_item, null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.productName);
        TextView productQty = (TextView) convertView.findViewById(R.id.productQty);
        TextView pob = (TextView) convertView.findViewById(R.id.pob);
        TextView productRemaks = (TextView) convertView.findViewById(R.id.productRemaks);

        // Quantity and POB fall back to " : 0" and the remark to " : N/A" when the value is null,
        // empty or the text "null"; a quantity of 5 shows as " : 5".
        productQty.setText((childText.getQty() != null && !"null".equals(childText.getQty()) && !"".equals(childText.getQty())) ? " : " + childText.getQty() : " : 0");
        pob.setText(childText.getPob() != null && !"null".equals(childText.getPob()) && !"".equals(childText.getPob()) ? " : " + childText.getPob() : " : 0");
        productRemaks.setText(childText.getRemark() != null && !"null".equals(childText.getRemark()) && !"".equals(childText.getRemark()) ? " : " + childText.getRemark() : " : N/A");
        txtListChild.setText(childText.getProductName());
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
        DCRDoctorListBean headerTitle = (DCRDoctorListBean) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.dcr_doctor_list_group, null);
        }

        controller = new DBController(_context);
        ds = new DBSelectMethods(controller);

        String vl;
        // A null, empty or "null" value, or one equal to the user's own id ignoring case, shows
        // "Self". Otherwise commas become ',' so "E1,E2" is passed as E1','E2, and the text looked
        // up is shown.
        if (headerTitle.getVisitWith() != null && !"null".equals(headerTitle.getVisitWith()) && !"".equals(headerTitle.getVisitWith())) {
            if (headerTitle.getVisitWith().equalsIgnoreCase(Info.USER_ID)) {
                vl = "Self";
            } else {
                vl = headerTitle.getVisitWith().replace(",", "','");
                vl = ds.getVisitWith(vl);
            }
        } else {
            vl = "Self";
        }


        TextView lblListHeader = (TextView) convertView.findViewById(R.id.doctorName);
        TextView callType = (TextView) convertView.findViewById(R.id.callType);
        TextView nextVisit = (TextView) convertView.findViewById(R.id.nextVisit);
        TextView visitWith = (TextView) convertView.findViewById(R.id.visitWith);
        TextView remarks = (TextView) convertView.findViewById(R.id.remarks);

        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle.getDoctorName());
        callType.setText((headerTitle.getCallType() != null && !"null".equals(headerTitle.getCallType()) && !"".equals(headerTitle.getCallType())) ? " : " + headerTitle.getCallType() : " : N/A");
        // Next visit also treats the fixed date literal in the check as no date and shows " : N/A"
        // for it.
        nextVisit.setText((headerTitle.getNextVisit() != null && !"1900-01-01".equals(headerTitle.getNextVisit()) && !"null".equals(headerTitle.getNextVisit()) && !"".equals(headerTitle.getNextVisit())) ? " : " + headerTitle.getNextVisit() : " : N/A");
        visitWith.setText(" : " + vl);
        remarks.setText((headerTitle.getRemarks() != null && !"null".equals(headerTitle.getRemarks()) && !"".equals(headerTitle.getRemarks())) ? " : " + headerTitle.getRemarks() : " : N/A");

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
