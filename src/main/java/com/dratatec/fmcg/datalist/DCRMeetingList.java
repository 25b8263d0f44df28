package com.dratatec.fmcg.datalist;

import ajs.server.bean.DCRMeetingListBean;

import com.dratatec.fmcg.bean.DCRMeetingWithBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the user's meeting rows for one DCR date into one header per distinct subject, each
 * mapped to the list of people that meeting was with.
 */
public class DCRMeetingList {

    DBSelectMethods ds;
    HashMap<DCRMeetingListBean, List<DCRMeetingWithBean>> listDataChild;
    List<DCRMeetingListBean> listDataHeader;
    DBController controller;
    String dcrDate;
    public DCRMeetingList(DBController controller, String dcrDate){
        this.controller = controller;
        this.dcrDate = dcrDate;
        setList();
    }

    /**
     * Rebuilds both collections from scratch, so calling it again replaces the earlier result
     * instead of appending. The first row seen for a subject fixes that header's dcr id and
     * remarks, and header order follows first appearance.
     */
    public void setList(){
        ds = new DBSelectMethods(controller);
        final String dcrId = ds.getDCRId(Info.USER_ID, dcrDate);
        listDataHeader = new ArrayList<DCRMeetingListBean>();
        listDataChild = new HashMap<DCRMeetingListBean, List<DCRMeetingWithBean>>();

        List<DCRMeetingListBean> meetingList = ds.getDCRMeeting(Info.USER_ID, dcrId);

        DCRMeetingListBean drBean;
        ArrayList<String> givenTo = new ArrayList<String>();
        List<DCRMeetingWithBean> child;

        Map<String,List<DCRMeetingWithBean>> tmp = new HashMap<String,List<DCRMeetingWithBean>>();
        Map<String,DCRMeetingListBean> tmp1 = new HashMap<String,DCRMeetingListBean>();

        // tmp1 maps subject to its header and tmp maps subject to its child list, so drBean and
        // child always belong to the same subject. For example, rows with subjects A, B, A give
        // headers [A, B], and A holds two children.
        for(int i=0;i<meetingList.size();i++){
            if(tmp1.get(meetingList.get(i).getSubject())==null) {
                givenTo.add(meetingList.get(i).getSubject());
                drBean = new DCRMeetingListBean();
                drBean.setDcrId(meetingList.get(i).getDcrId());
                drBean.setSubject(meetingList.get(i).getSubject());
                drBean.setRemarks(meetingList.get(i).getRemarks());

                //add to List Header
                listDataHeader.add(drBean);
                //add to Map
                tmp1.put(meetingList.get(i).getSubject(),drBean);
            }else{
                drBean = tmp1.get(meetingList.get(i).getSubject());
                tmp1.put(meetingList.get(i).getSubject(),drBean);
            }
            DCRMeetingWithBean pdBean = new DCRMeetingWithBean(meetingList.get(i).getDcrId(),
                    meetingList.get(i).getMeetingId(),
                    meetingList.get(i).getMeetingWith(),
                    meetingList.get(i).getMeetingWithName());
            if(tmp.get(meetingList.get(i).getSubject())==null){
                child = new ArrayList<DCRMeetingWithBean>();
                child.add(pdBean);
                tmp.put(meetingList.get(i).getSubject(), child);
            }else{
                //add to Map
                child = tmp.get(meetingList.get(i).getSubject());
                child.add(pdBean);
                tmp.put(meetingList.get(i).getSubject(), child);
            }
            // Putting the same header again on later rows of a subject maps it to the same list
            // object, so earlier children are kept.
            listDataChild.put(drBean, child);
        }

    }

    public List<DCRMeetingListBean> getListDataHeader() {
        return listDataHeader;
    }

    public void setListDataHeader(List<DCRMeetingListBean> listDataHeader) {
        this.listDataHeader = listDataHeader;
    }

    public HashMap<DCRMeetingListBean, List<DCRMeetingWithBean>> getListDataChild() {
        return listDataChild;
    }

    public void setListDataChild(HashMap<DCRMeetingListBean, List<DCRMeetingWithBean>> listDataChild) {
        this.listDataChild = listDataChild;
    }
}
