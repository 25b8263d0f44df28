/*
 * Builds a two-level list of one day's DCR meetings for the current user: one header per distinct
 * subject and, under it, every person met for that subject. The constructor stores the controller
 * and date and calls setList at once. setList looks up the DCR id for Info.USER_ID and that date,
 * loads the meeting rows and groups them. Results live in listDataHeader, in first-seen subject
 * order, and in listDataChild, which maps each header object to its child list. Calling setList
 * again rebuilds both from scratch.
 */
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

public class DCRMeetingList {

    DBSelectMethods ds;
    /**
     * Maps each header built in setList to its meetings; setList replaces it with a new map on
     * every call.
     */
    HashMap<DCRMeetingListBean, List<DCRMeetingWithBean>> listDataChild;
    List<DCRMeetingListBean> listDataHeader;
    DBController controller;
    /**
     * Passed unchanged to getDCRId, which turns it into the DCR id used for the meeting query.
     */
    String dcrDate;
    public DCRMeetingList(DBController controller, String dcrDate){
        this.controller = controller;
        this.dcrDate = dcrDate;
        setList();
    }

    public void setList(){
        ds = new DBSelectMethods(controller);
        // getDCRMeeting takes the DCR id rather than the date, so the date is first turned into
        // that id.
        final String dcrId = ds.getDCRId(Info.USER_ID, dcrDate);
        listDataHeader = new ArrayList<DCRMeetingListBean>();
        listDataChild = new HashMap<DCRMeetingListBean, List<DCRMeetingWithBean>>();

        List<DCRMeetingListBean> meetingList = ds.getDCRMeeting(Info.USER_ID, dcrId);

        DCRMeetingListBean header;
        ArrayList<String> givenTo = new ArrayList<String>();
        List<DCRMeetingWithBean> child;

        Map<String,List<DCRMeetingWithBean>> childrenBySubject = new HashMap<String,List<DCRMeetingWithBean>>();
        Map<String,DCRMeetingListBean> headerBySubject = new HashMap<String,DCRMeetingListBean>();

        // headerBySubject maps subject to its header and childrenBySubject maps subject to its
        // child list, so header and child always belong to the same subject. For example, rows
        // with subjects A, B, A give headers [A, B], and A holds two children.
        for(int i=0;i<meetingList.size();i++){
            if(headerBySubject.get(meetingList.get(i).getSubject())==null) {
                givenTo.add(meetingList.get(i).getSubject());
                // Only the first row of a subject sets the header's dcrId and remarks; remarks on
                // later rows with the same subject are not kept in the header.
                header = new DCRMeetingListBean();
                header.setDcrId(meetingList.get(i).getDcrId());
                header.setSubject(meetingList.get(i).getSubject());
                header.setRemarks(meetingList.get(i).getRemarks());

                //add to List Header
                listDataHeader.add(header);
                //add to Map
                headerBySubject.put(meetingList.get(i).getSubject(),header);
            }else{
                header = headerBySubject.get(meetingList.get(i).getSubject());
                headerBySubject.put(meetingList.get(i).getSubject(),header);
            }
            // Each row becomes one child, even when the same person appears more than once under a
            // subject.
            DCRMeetingWithBean withBean = new DCRMeetingWithBean(meetingList.get(i).getDcrId(),
                    meetingList.get(i).getMeetingId(),
                    meetingList.get(i).getMeetingWith(),
                    meetingList.get(i).getMeetingWithName());
            if(childrenBySubject.get(meetingList.get(i).getSubject())==null){
                child = new ArrayList<DCRMeetingWithBean>();
                child.add(withBean);
                childrenBySubject.put(meetingList.get(i).getSubject(), child);
            }else{
                //add to Map
                child = childrenBySubject.get(meetingList.get(i).getSubject());
                child.add(withBean);
                childrenBySubject.put(meetingList.get(i).getSubject(), child);
            }
            // The same header and list references are put for every row of a subject, so the final
            // map holds one entry per subject whose list has all of that subject's rows.
            listDataChild.put(header, child);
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
