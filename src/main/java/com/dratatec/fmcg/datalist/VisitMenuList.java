/*
 * Decides which visit actions the menu offers the logged-in user today. getMenu reads the DCR
 * master record for Info.USER_ID and Info.CURRENT_DATE and branches on its day_type: a working day
 * gets either the visit-in entries or the single visit-out entry for an open visit, followed by
 * meeting and expense entries; a meeting day gets only the meeting and expense entries; any other
 * day type yields an empty list.
 */
package com.dratatec.fmcg.datalist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dratatec.fmcg.ChemistVisitOut;
import com.dratatec.fmcg.CustomerOut;
import com.dratatec.fmcg.DailyExpense;
import com.dratatec.fmcg.DoctorVisitOut;
import com.dratatec.fmcg.Meeting;
import com.dratatec.fmcg.R;
import com.dratatec.fmcg.StockistVisitIn;
import com.dratatec.fmcg.StockistVisitOut;
import com.dratatec.fmcg.UnlistedVendor;
import com.dratatec.fmcg.bean.VisitMenuBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitMenuList {
    DBController controller;
    DBSelectMethods ds;

    public ArrayList<VisitMenuBean> getMenu(Context mContext) {
        ArrayList<VisitMenuBean> mList = new ArrayList<VisitMenuBean>();
        Bitmap client = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doctor_vm);
        Bitmap ret = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.retailer_vm);
        Bitmap cus = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.customer_vm);
        Bitmap party = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.party_vm);
        Bitmap meeting = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.meeting_vm);
        Bitmap expense = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.expense_vm);
        BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ulistedclients_vm);
        Bitmap unlistedVendor = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.unlistedretailer_vm);
        BitmapFactory.decodeResource(mContext.getResources(), R.drawable.unlistedcustomer_vm);
        // A new DBController and DBSelectMethods are created on every call, using the passed
        // context.
        controller = new DBController(mContext);
        ds = new DBSelectMethods(controller);
        // The dcr_id from this record scopes every pending-visit lookup below.
        HashMap<String,String> dcr=ds.getDCRMaster(Info.USER_ID, Info.CURRENT_DATE);
        Log.i("dcr",""+dcr);
        String dayStatus=dcr.get("day_type");
        String dcrId=dcr.get("dcr_id");
        // Comparison ignores letter case, and a missing day_type matches neither branch, giving an
        // empty menu.
        if("Working".equalsIgnoreCase(dayStatus)) {
        // with no open visit offer the "in" entries, otherwise only the matching "out" entry
        if( ds.getPendingDCRDoctor(Info.USER_ID,dcrId).getDoctorId()==null && ds.getPendingDCRVendor(Info.USER_ID,dcrId,"Retailer").getVendorId()==null
                && ds.getPendingDCRVendor(Info.USER_ID,dcrId,"party").getVendorId()==null
                && ds.getPendingDCRCustomer(Info.USER_ID,dcrId).getCustomerId()==null) {

            // The retailer entry carries no target screen, unlike the other entries built here.
            mList.add(new VisitMenuBean(3, ret, "Retailer In", null));
            mList.add(new VisitMenuBean(5, party, "Party In", new StockistVisitIn()));
            mList.add(new VisitMenuBean(8, unlistedVendor, "Un-Listed Party/Retailer", new UnlistedVendor()));
        }
        else if(ds.getPendingDCRDoctor(Info.USER_ID,dcrId).getDoctorId()!=null) {
            mList.add(new VisitMenuBean(2, client, "Client Out", new DoctorVisitOut()));
        }
        else if(ds.getPendingDCRVendor(Info.USER_ID,dcrId,"Retailer").getVendorId()!=null) {
            mList.add(new VisitMenuBean(4, ret, "Retailer Out", new ChemistVisitOut()));
        }
        else if(ds.getPendingDCRVendor(Info.USER_ID,dcrId,"party").getVendorId()!=null) {
            mList.add(new VisitMenuBean(6, party, "Party Out", new StockistVisitOut()));
        }
            else if(ds.getPendingDCRCustomer(Info.USER_ID,dcrId).getCustomerId()!=null) {
            mList.add(new VisitMenuBean(12, cus, "Customer Out", new CustomerOut()));
        }
            // These three entries are added on every working day whatever the visit state; both
            // expense entries use the same icon and DailyExpense screen and differ only in number
            // and title.
            mList.add(new VisitMenuBean(9, meeting, "Meeting", new Meeting()));
            mList.add(new VisitMenuBean(10, expense, "Expense", new DailyExpense()));
            mList.add(new VisitMenuBean(14, expense, "Traveling Expense", new DailyExpense()));
        }
        else if("Meeting".equalsIgnoreCase(dayStatus)){

            mList.add(new VisitMenuBean(9, meeting, "Meeting", new Meeting()));
            mList.add(new VisitMenuBean(10, expense, "Expense", new DailyExpense()));
            mList.add(new VisitMenuBean(14, expense, "Traveling Expense", new DailyExpense()));
        }
        return mList;
    }
}
