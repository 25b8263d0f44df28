package com.dratatec.fmcg.datalist;

import com.dratatec.fmcg.bean.DoctorListBean;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Groups the doctors returned by getDoctorList for one employee id under station-employee keys for
 * a two-level list. The constructor builds the DBSelectMethods helper before calling setList,
 * which relies on it. The header list and the LinkedHashMap both follow first-seen key order.
 */
public class DoctorVistiInList {

    LinkedHashMap<String, List<DoctorListBean>> listDataChild;
    List<String> listDataHeader;
    DBController controller;
    String empId;
    DBSelectMethods ds;
    public DoctorVistiInList(DBController controller, String empId){
        this.controller = controller;
        this.empId = empId;
        ds = new DBSelectMethods(controller);
        setList();
    }

    public void setList(){
        listDataHeader = new ArrayList<String>();
        listDataChild = new LinkedHashMap<String, List<DoctorListBean>>();
        ArrayList<DoctorListBean> doctor = ds.getDoctorList(empId);

        for(int s=0;s<doctor.size();s++){
            //key = Station-Employee
            final String key = doctor.get(s).getStationName() + "-" +doctor.get(s).getEmpName();
            List<DoctorListBean> child;
            // A null lookup marks a new key, and the header is added only then, so each key
            // appears once in the header list.
            if(listDataChild.get(key)==null){
                listDataHeader.add(key);
                child = new ArrayList<DoctorListBean>();
                child.add(doctor.get(s));
                listDataChild.put(key, child);
            }else{
                child = listDataChild.get(key);
                child.add(doctor.get(s));
                listDataChild.put(key, child);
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
     * The declared type is HashMap, but the object is the LinkedHashMap built in setList, so
     * iterating it still follows header order.
     */
    public HashMap<String, List<DoctorListBean>> getListDataChild() {
        return listDataChild;
    }

    public void setListDataChild(LinkedHashMap<String, List<DoctorListBean>> listDataChild) {
        this.listDataChild = listDataChild;
    }
}
