/*
 * Groups the gift rows of the report for dcrDate by recipient for an expandable list. Each
 * distinct given-to id gets one header bean carrying only the recipient name, in order of first
 * appearance. Every row becomes a DCRGivenGiftBean appended to that recipient's list, and
 * listDataChild maps each header bean to its list. For example, rows (A, g1), (B, g2), (A, g3)
 * give headers A and B, with A holding g1 and g3 and B holding g2.
 */
package com.dratatec.fmcg.datalist;

import ajs.server.bean.DCRGiftListBean;

import com.dratatec.fmcg.bean.DCRGivenGiftBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCRGiftList {
    List<DCRGiftListBean> listDataHeader;
    HashMap<DCRGiftListBean, List<DCRGivenGiftBean>> listDataChild;
    DBController controller;
    String dcrDate;
    DBSelectMethods ds;
    public DCRGiftList(DBController controller, String dcrDate) {
        this.controller=controller;
        this.dcrDate=dcrDate;
        setList();
    }

    public void setList() {
        listDataHeader = new ArrayList<DCRGiftListBean>();
        listDataChild = new HashMap<DCRGiftListBean, List<DCRGivenGiftBean>>();
        ds=new DBSelectMethods(controller);
        String dcrId=ds.getDCRId(Info.USER_ID, dcrDate);
        // Rows come back per gift, with recipient id and name repeated on each row.
        ArrayList<DCRGiftListBean> giftList=ds.getDCRGift(Info.USER_ID, dcrId);

        ArrayList<String> givenTo=new ArrayList<String>();
        List<DCRGiftListBean> tpList=new ArrayList<DCRGiftListBean>();
        Map<String,List<DCRGivenGiftBean>> giftsByGivenTo = new HashMap<String,List<DCRGivenGiftBean>>();
        Map<String,DCRGiftListBean> headerByGivenTo = new HashMap<String,DCRGiftListBean>();
        for (int i = 0; i < giftList.size(); i++) {
            DCRGiftListBean drBean;
            // headerByGivenTo maps a recipient id to its single header bean, so later rows for the
            // same recipient reuse it.
            if(headerByGivenTo.get(giftList.get(i).getGivenToId())==null) {
                // Headers are keyed by recipient id, so two recipients who share a name get two
                // headers with the same label.
                givenTo.add(giftList.get(i).getGivenToName());
                drBean = new DCRGiftListBean();
                // Only the name is set on the new header bean; its other fields keep their
                // defaults.
                drBean.setGivenToName(giftList.get(i).getGivenToName());
                listDataHeader.add(drBean);
                headerByGivenTo.put(giftList.get(i).getGivenToId(),drBean);
            }else{
                drBean = headerByGivenTo.get(giftList.get(i).getGivenToId());
                headerByGivenTo.put(giftList.get(i).getGivenToId(), drBean);
            }

            // Copies the report id, recipient id, gift name, gift id and quantity from the row
            // into the child bean.
            DCRGivenGiftBean giftBean = new DCRGivenGiftBean(giftList.get(i).getDcrId(), giftList.get(i).getGivenToId(),
                    giftList.get(i).getGiftName(), giftList.get(i).getGiftId(),
                    giftList.get(i).getQty());

            // giftsByGivenTo holds the same list object that is placed in listDataChild, so
            // appending here updates the child list too.
            List<DCRGivenGiftBean> gifts;
            if(giftsByGivenTo.get(giftList.get(i).getGivenToId())==null) {
                gifts=new ArrayList<DCRGivenGiftBean>();
                gifts.add(giftBean);
                giftsByGivenTo.put(giftList.get(i).getGivenToId(),gifts);
            }else{
               gifts = giftsByGivenTo.get(giftList.get(i).getGivenToId());
               gifts.add(giftBean);
               giftsByGivenTo.put(giftList.get(i).getGivenToId(), gifts);
            }
            // Runs on every row with the same list object for a given recipient, so the map ends
            // with one entry per header holding all of that recipient's gifts.
            listDataChild.put(drBean, gifts);
        }

    }

    public List<DCRGiftListBean> getListDataHeader() {
        return listDataHeader;
    }

    public void setListDataHeader(List<DCRGiftListBean> listDataHeader) {
        this.listDataHeader = listDataHeader;
    }

    public HashMap<DCRGiftListBean, List<DCRGivenGiftBean>> getListDataChild() {
        return listDataChild;
    }

    public void setListDataChild(HashMap<DCRGiftListBean, List<DCRGivenGiftBean>> listDataChild) {
        this.listDataChild = listDataChild;
    }
}
