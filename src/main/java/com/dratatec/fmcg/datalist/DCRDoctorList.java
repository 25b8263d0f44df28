/*
 * Loads the doctors recorded in the report for dcrDate, together with the products recorded for
 * each one. The doctor beans from getDCRDoctor become the headers. Each doctor's product rows are
 * turned into DCRGivenProductBean children that carry the report id. The child map is keyed by the
 * header bean objects themselves, so a lookup should use the objects held in listDataHeader.
 */
package com.dratatec.fmcg.datalist;

import ajs.server.bean.DCRDoctorListBean;
import ajs.server.bean.DCRProductListBean;

import com.dratatec.fmcg.bean.DCRGivenProductBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DCRDoctorList {
    List<DCRDoctorListBean> listDataHeader;
    HashMap<DCRDoctorListBean, List<DCRGivenProductBean>> listDataChild;
    DBController controller;
    String dcrDate;
    DBSelectMethods ds;
    public DCRDoctorList(DBController controller, String dcrDate) {
        this.controller=controller;
        this.dcrDate=dcrDate;
        setList();
    }

    public void setList() {
        List<DCRDoctorListBean> tpList=new ArrayList<DCRDoctorListBean>();
        ds=new DBSelectMethods(controller);
        listDataHeader = new ArrayList<DCRDoctorListBean>();
        listDataChild = new HashMap<DCRDoctorListBean, List<DCRGivenProductBean>>();
        // The report id is found from the current user and the given date and passed on unchanged
        // to both queries.
        String dcrId=ds.getDCRId(Info.USER_ID, dcrDate);
        // Replaces the empty list created above with the query result.
        listDataHeader = ds.getDCRDoctor(Info.USER_ID, dcrId);

        for (int i = 0; i < listDataHeader.size(); i++) {
            DCRDoctorListBean drBean = listDataHeader.get(i);
            List<DCRGivenProductBean> dpList = new ArrayList<>();
            // One product query runs per doctor.
            ArrayList<DCRProductListBean> productList=ds.getDCRProduct(Info.USER_ID, dcrId, drBean.getDoctorId(), 1);
            // A null product list leaves the doctor with no map entry, so a lookup returns null;
            // an empty list still stores an empty entry.
            if(productList!=null){
                for(int j=0;j<productList.size();j++) {
                    DCRGivenProductBean pdBean = new DCRGivenProductBean(productList.get(j).getProductName(), productList.get(j).getProductId(), productList.get(j).getQty(), productList.get(j).getPob(),
                            productList.get(j).getIsDetailed(), productList.get(j).getRemarks(), productList.get(j).getGivenToId(), dcrId);
                    dpList.add(pdBean);
                }
                listDataChild.put(drBean, dpList);
            }
        }

    }

    public List<DCRDoctorListBean> getListDataHeader() {
        return listDataHeader;
    }

    public void setListDataHeader(List<DCRDoctorListBean> listDataHeader) {
        this.listDataHeader = listDataHeader;
    }

    public HashMap<DCRDoctorListBean, List<DCRGivenProductBean>> getListDataChild() {
        return listDataChild;
    }

    public void setListDataChild(HashMap<DCRDoctorListBean, List<DCRGivenProductBean>> listDataChild) {
        this.listDataChild = listDataChild;
    }
}
