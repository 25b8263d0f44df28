package com.dratatec.fmcg.datalist;

import ajs.server.bean.DCRProductListBean;
import ajs.server.bean.DCRVendorListBean;

import com.dratatec.fmcg.bean.DCRGivenProductBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads one day's DCR vendor entries for the current user, each with the products recorded against
 * it. The constructor stores the controller and date and calls setList. setList turns the date
 * into a DCR id and takes the vendor list from getDCRVendor as the headers. It then queries the
 * products for each vendor to fill listDataChild. Calling setList again replaces both structures.
 */
public class DCRVendorList {

    DBSelectMethods ds;
    HashMap<DCRVendorListBean, List<DCRGivenProductBean>> listDataChild;
    List<DCRVendorListBean> listDataHeader;
    DBController controller;
    String dcrDate;
    public DCRVendorList(DBController controller, String dcrDate){
        this.controller = controller;
        this.dcrDate = dcrDate;
        setList();
    }

    public void setList(){
        ds = new DBSelectMethods(controller);
        // This empty list is overwritten right away by the query result, so the header list is
        // whatever getDCRVendor returns.
        listDataHeader = new ArrayList<DCRVendorListBean>();
        listDataChild = new HashMap<DCRVendorListBean, List<DCRGivenProductBean>>();
        final String dcrId = ds.getDCRId(Info.USER_ID, dcrDate);
        listDataHeader = ds.getDCRVendor(Info.USER_ID,dcrId);
        for(int i=0;i<listDataHeader.size();i++){
            DCRVendorListBean drBean = listDataHeader.get(i);
            List<DCRGivenProductBean> child = new ArrayList<DCRGivenProductBean>();
            ArrayList<DCRProductListBean> productList = ds.getDCRProduct(Info.USER_ID,dcrId,drBean.getVendorId(),2);
            // A null product list skips the put, so that vendor stays in the header list but
            // getListDataChild().get returns null for it; an empty non-null list still gets an
            // entry with no children.
            if(productList == null) continue;
            for(int j=0;j<productList.size();j++) {
                // Each child copies the product row's fields and adds the shared dcrId.
                DCRGivenProductBean pdBean = new DCRGivenProductBean(
                        productList.get(j).getProductName(),
                        productList.get(j).getProductId(),
                        productList.get(j).getQty(),
                        productList.get(j).getPob(),
                        productList.get(j).getIsDetailed(),
                        productList.get(j).getRemarks(),
                        productList.get(j).getGivenToId(),
                        dcrId);
                child.add(pdBean);
            }
            listDataChild.put(drBean, child);
        }

    }

    public List<DCRVendorListBean> getListDataHeader() {
        return listDataHeader;
    }

    public void setListDataHeader(List<DCRVendorListBean> listDataHeader) {
        this.listDataHeader = listDataHeader;
    }

    public HashMap<DCRVendorListBean, List<DCRGivenProductBean>> getListDataChild() {
        return listDataChild;
    }

    public void setListDataChild(HashMap<DCRVendorListBean, List<DCRGivenProductBean>> listDataChild) {
        this.listDataChild = listDataChild;
    }
}
