/*
 * Groups an employee's retailers or other vendors under headers made from station name and
 * employee name, for a two-level list. setList, run from the constructor, picks the source query
 * by vendor type, then walks the result once, creating a group the first time a key appears and
 * appending later vendors to it.
 */
package com.dratatec.fmcg.datalist;

import com.dratatec.fmcg.bean.VendorListBean;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class VendorVisitInList {
    DBController controller;
    LinkedHashMap<String, List<VendorListBean>> listDataChild;
    List<String> listDataHeader;
    DBSelectMethods ds;
    String empId;
    String vendorType;

    public VendorVisitInList(DBController controller, String empId, String vendorType) {
        this.controller = controller;
        this.empId = empId;
        this.vendorType = vendorType;
        ds = new DBSelectMethods(controller);
        setList();
    }

    public void setList() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new LinkedHashMap<String, List<VendorListBean>>();
        ArrayList<VendorListBean> vendor;
        // Only the type "Retailer", in any letter case, uses the retailer query; every other type
        // is passed on to getVendorList.
        if ("Retailer".equalsIgnoreCase(vendorType)) {
            vendor = ds.getRetailerList(empId);
        } else {
            vendor = ds.getVendorList(empId, vendorType);
        }

        List<String> child = new ArrayList<String>();
        // group vendors by station and employee, keeping insertion order
        for (int s = 0; s < vendor.size(); s++) {
            String key = "";
            key = vendor.get(s).getStationName() + "-" + vendor.get(s).getEmpName();
            // For example vendors A at S1/E1, B at S2/E1 and C at S1/E1 give headers "S1-E1" and
            // "S2-E1" with groups [A, C] and [B].
            if (listDataChild.get(key) == null) {
                listDataHeader.add(key);
                List<VendorListBean> child1 = new ArrayList<VendorListBean>();
                child1.add(vendor.get(s));
                listDataChild.put(key, child1);
            } else {
                List<VendorListBean> child2 = listDataChild.get(key);
                child2.add(vendor.get(s));
                listDataChild.put(key, child2);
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
     * The map is returned as a HashMap type but is still the LinkedHashMap, so iteration follows
     * header order.
     */
    public HashMap<String, List<VendorListBean>> getListDataChild() {
        return listDataChild;
    }

    public void setListDataChild(LinkedHashMap<String, List<VendorListBean>> listDataChild) {
        this.listDataChild = listDataChild;
    }
}
