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

    /**
     * Groups customers by a station-employee key, in the order getCustomerList returns them.
     */
    public void setList() {
        listDataHeader = new ArrayList<String>();
        // LinkedHashMap keeps groups in first-seen order, matching listDataHeader, even though the
        // getter exposes it as HashMap.
        listDataChild = new LinkedHashMap<String, List<CustomerListBean>>();

        ArrayList<CustomerListBean> doctor = ds.getCustomerList(empId, customerType);
        List<CustomerListBean> doctorData = new ArrayList<CustomerListBean>();
        int s;
        for (s = 0; s < doctor.size(); s++) {
            String key = "";
            // For example, station "S1" and employee "E1" give the key "S1-E1".
            key = doctor.get(s).getStationName() + "-" + doctor.get(s).getEmpName();
            // A null lookup marks the first customer of a group; only then is a header added.
            if (listDataChild.get(key) == null) {
                listDataHeader.add(key);
                doctorData = new ArrayList<CustomerListBean>();
                doctorData.add(doctor.get(s));
                listDataChild.put(key, doctorData);
            } else {
                doctorData = listDataChild.get(key);
                doctorData.add(doctor.get(s));
                listDataChild.put(key, doctorData);

            }
        }

    }

    public List<String> getListDataHeader() {
        return listDataHeader;
    }

    public void setListDataHeader(List<String> listDataHeader) {
        this.listDataHeader = listDataHeader;
    }

    public HashMap<String, List<CustomerListBean>> getListDataChild() {
        return listDataChild;
    }

    public void setListDataChild(LinkedHashMap<String, List<CustomerListBean>> listDataChild) {
        this.listDataChild = listDataChild;
    }
}
