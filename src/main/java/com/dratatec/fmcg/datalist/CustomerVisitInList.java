/*
 * Groups the customers returned by getCustomerList for one employee and customer type under
 * "station-employee" headers. The header list and the LinkedHashMap both keep the order in which
 * each key first appears, so an expandable list shows groups in query order. It is built once in
 * the constructor through a DBSelectMethods created on the given controller.
 */
package com.dratatec.fmcg.datalist;

import com.dratatec.fmcg.bean.CustomerListBean;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomerVisitInList {
    List<String> listDataHeader;
    LinkedHashMap<String, List<CustomerListBean>> listDataChild;
    DBController controller;
    String empId, customerType;
    DBSelectMethods ds;

    public CustomerVisitInList(DBController controller, String empId, String customerType) {
        this.controller = controller;
        this.empId = empId;
        this.customerType = customerType;
        ds = new DBSelectMethods(controller);
        setList();
    }

    public void setList() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new LinkedHashMap<String, List<CustomerListBean>>();

        ArrayList<CustomerListBean> customer = ds.getCustomerList(empId, customerType);
        List<CustomerListBean> customerData = new ArrayList<CustomerListBean>();
        int s;
        for (s = 0; s < customer.size(); s++) {
            String key = "";
            // A station S1 and employee E1 give the key "S1-E1"; rows with the same key join one
            // group even when they are not next to each other in the query result.
            key = customer.get(s).getStationName() + "-" + customer.get(s).getEmpName();
            // The first row for a key adds the header and a new one-item list; later rows append
            // to the list already stored.
            if (listDataChild.get(key) == null) {
                listDataHeader.add(key);
                customerData = new ArrayList<CustomerListBean>();
                customerData.add(customer.get(s));
                listDataChild.put(key, customerData);
            } else {
                customerData = listDataChild.get(key);
                customerData.add(customer.get(s));
                listDataChild.put(key, customerData);

            }
        }

    }

    public List<String> getListDataHeader() {
        return listDataHeader;
    }

    public void setListDataHeader(List<String> listDataHeader) {
        this.listDataHeader = listDataHeader;
    }

    /**
     * The declared return type is HashMap, but the object returned is still the LinkedHashMap, so
     * iteration keeps insertion order.
     */
    public HashMap<String, List<CustomerListBean>> getListDataChild() {
        return listDataChild;
    }

    public void setListDataChild(LinkedHashMap<String, List<CustomerListBean>> listDataChild) {
        this.listDataChild = listDataChild;
    }
}
