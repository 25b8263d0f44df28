package com.dratatec.fmcg.datalist;

import com.dratatec.fmcg.DCRFinalSubmit;
import com.dratatec.fmcg.DCRViewCustomerList;
import com.dratatec.fmcg.DCRViewDoctorList;
import com.dratatec.fmcg.DCRViewExpenseList;
import com.dratatec.fmcg.DCRViewGiftList;
import com.dratatec.fmcg.DCRViewMeetingList;
import com.dratatec.fmcg.DCRViewStationList;
import com.dratatec.fmcg.DCRViewVendorList;
import com.dratatec.fmcg.bean.DCRTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the tabs shown for one DCR from its day type and submit status, pairing a new screen
 * instance with each title on every call.
 */
public class DCRTab {

    public List<DCRTabBean> getTab(String dayType, String submitStatus){
        List<DCRTabBean> list = new ArrayList<DCRTabBean>();
        // Day types are matched ignoring case: working gives seven tabs, meeting gives two, and
        // any other value, including null, gives none before the submit check.
        if("working".equalsIgnoreCase(dayType)){
                list.add(new DCRTabBean(new DCRViewStationList(),"Area"));
                list.add(new DCRTabBean(new DCRViewDoctorList(),"Client"));
                list.add(new DCRTabBean(new DCRViewCustomerList(),"Customer"));
                list.add(new DCRTabBean(new DCRViewVendorList(),"Vendor"));
                list.add(new DCRTabBean(new DCRViewGiftList(),"Promo Item"));
                list.add(new DCRTabBean(new DCRViewMeetingList(),"Meeting"));
                list.add(new DCRTabBean(new DCRViewExpenseList(),"Expense"));
        }else if("meeting".equalsIgnoreCase(dayType)){
            list.add(new DCRTabBean(new DCRViewMeetingList(),"Meeting"));
            list.add(new DCRTabBean(new DCRViewExpenseList(),"Expense"));
        }
        // Only a status of exactly "1" adds the Submit tab; for example, ("Meeting", "1") yields
        // Meeting, Expense, Submit.
        if("1".equalsIgnoreCase(submitStatus))
            list.add(new DCRTabBean(new DCRFinalSubmit(),"Submit"));
        return list;

    }
}
