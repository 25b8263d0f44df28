package com.dratatec.fmcg.adapter;

import com.dratatec.fmcg.bean.CustomerListBean;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of visitable customers: each group is a "station-employee" header, each child a customer.
 */
public class CustomerVisitInAdapter extends HeaderListAdapter<String, CustomerListBean> {

    public CustomerVisitInAdapter(Context context, List<String> listDataHeader,
            HashMap<String, List<CustomerListBean>> listChildData) {
        super(context, listDataHeader, listChildData);
    }

    @Override
    protected String childText(CustomerListBean child) {
        return child.getCustomerName();
    }
}
