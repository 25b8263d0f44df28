/*
 * Backs an expandable list in which each group is a vendor visit and its children are the products
 * recorded for it, fetched from a map keyed by the group's bean. getGroupView and getChildView
 * fill in the text, and they show " : 0" or " : N/A" when a value is null, empty or the literal
 * text "null". Each group row has a menu icon that opens an Edit/Delete chooser, and the icon is
 * shown only when the viewed date equals the current date. Edit passes the visit's fields in a
 * Bundle to VendorVisitEdit through the FragmentManager, while Delete removes the visit's rows
 * from three tables. Both options then close the host dialog when one was given.
 */
package com.dratatec.fmcg.adapter;

import ajs.server.bean.DCRVendorListBean;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.bean.DCRGivenProductBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;

import java.util.HashMap;
import java.util.List;

import layout.VendorVisitEdit;

public class DCRVendorViewAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Group order follows this list, and group positions index straight into it.
     */
    private List<DCRVendorListBean> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<DCRVendorListBean, List<DCRGivenProductBean>> _listDataChild;
    /**
     * Starts the fragment transaction that opens VendorVisitEdit from the Edit option.
     */
    private FragmentManager manager;
    /**
     * Host dialog that shows this list; it is dismissed after Edit or Delete is chosen. Null when
     * a screen shows the list.
     */
    private Dialog viewDialog;

    /**
     * Keeps references to the caller's list and map, not copies, so every header in the list must
     * stay mapped to a non-null child list.
     */
    public DCRVendorViewAdapter(Context context, List<DCRVendorListBean> listDataHeader,
                                HashMap<DCRVendorListBean, List<DCRGivenProductBean>> listChildData,
                                FragmentManager manager, Dialog dialog) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.manager = manager;
        this.viewDialog = dialog;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the group's bean in the map and then the child by position. A header with no
        // map entry makes HashMap.get return null, and this call then throws NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final DCRGivenProductBean childText = (DCRGivenProductBean) getChild(groupPosition, childPosition);

        // Inflates only when no recycled row is passed in. A reused row only gets its two texts
        // set again below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.dcr_vendor_list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.productName);
        TextView pob = (TextView) convertView
                .findViewById(R.id.pob);

        txtListChild.setText(childText.getProductName());
        // A quantity of "5" gives " : 5", while null, empty or the text "null" gives " : 0".
        pob.setText(childText.getQty()!=null && !"null".equals(childText.getQty())
                && !"".equals(childText.getQty()) ? " : " + childText.getQty() : " : 0");
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same map lookup as getChild, so it fails the same way for a header with no map
        // entry.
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

        final DCRVendorListBean headerTitle = (DCRVendorListBean) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.dcr_vendor_list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.vendorName);
        TextView pob = (TextView) convertView
                .findViewById(R.id.pob);
        TextView remarks = (TextView) convertView
                .findViewById(R.id.remarks);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle.getVendorName());
        // POB and remarks follow the same placeholder rule as the child quantity, with " : N/A" as
        // the remarks placeholder.
        pob.setText(headerTitle.getPob()!=null && !"null".equals(headerTitle.getPob()) && !"".equals(headerTitle.getPob()) ? " : " + headerTitle.getPob() : " : 0");
        remarks.setText(headerTitle.getRemarks()!=null && !"null".equals(headerTitle.getRemarks())
                && !"".equals(headerTitle.getRemarks()) ? " : " + headerTitle.getRemarks() : " : N/A");
        ImageView menuIcon = (ImageView) convertView.findViewById(R.id.menu);
        // Visibility is set both ways on every bind, because a recycled row keeps the state its
        // last group left. From this adapter, only visits on the current date can be edited or
        // deleted.
        if(Info.DCR_VIEW_DATE.equals(Info.CURRENT_DATE )){
            menuIcon.setVisibility(View.VISIBLE);
        }else {
            menuIcon.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind and captures headerTitle, so the menu acts on
        // the group this row shows now.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final CharSequence[] items = {"Edit", "Delete"};
                AlertDialog.Builder builder = new AlertDialog.Builder(_context);
                builder.setTitle("Options");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Index 0 is Edit and 1 is Delete, in the same order as items.
                        if (item == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("vendorId", headerTitle.getVendorId());
                            bundle.putString("vendorName", headerTitle.getVendorName());
                            bundle.putString("vendorType", headerTitle.getVendorType());
                            bundle.putString("dcrId", headerTitle.getDcrId());
                            bundle.putString("empId", headerTitle.getEmpId());
                            bundle.putString("remarks", headerTitle.getRemarks());
                            Sender.sendTo(new VendorVisitEdit(), manager.beginTransaction(), bundle, false);
                            if (viewDialog != null) viewDialog.dismiss();
                        }  else if (item==1){
                            // Builds a fresh DBController from the context for each delete.
                            DBInsertMethods di = new DBInsertMethods(new DBController(_context));
                            HashMap<String, String> values = new HashMap<String, String>();
                            values.put("dcr_id",headerTitle.getDcrId());
                            values.put("emp_id",headerTitle.getEmpId());
                            values.put("vendor_id",headerTitle.getVendorId());
                            di.deleteData("dcr_vendor_master",values);

                            // Uses a new map for each table so that keys such as vendor_id do not
                            // carry over into the next deleteData call.
                            values = new HashMap<String, String>();
                            values.put("dcr_id",headerTitle.getDcrId());
                            values.put("emp_id",headerTitle.getEmpId());
                            values.put("given_to_id",headerTitle.getVendorId());
                            // Matches on given_To_type "2" when the vendor type is Retailer,
                            // compared ignoring case, and on "3" for any other type, including
                            // null.
                            if("Retailer".equalsIgnoreCase(headerTitle.getVendorType())){
                                values.put("given_To_type","2");
                            }else {
                                values.put("given_To_type","3");
                            }
                            di.deleteData("dcr_product_master",values);

                            values = new HashMap<String, String>();
                            values.put("dcr_id",headerTitle.getDcrId());
                            // Matches location rows on Info.USER_ID instead of the bean's emp id.
                            values.put("emp_id",Info.USER_ID);
                            values.put("visited_to_id",headerTitle.getVendorId());
                            di.deleteData("location_master",values);
                            if (viewDialog != null) viewDialog.dismiss();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Product rows report themselves selectable, so taps on them reach a child click listener
        // if one is set.
        return true;
    }
}
