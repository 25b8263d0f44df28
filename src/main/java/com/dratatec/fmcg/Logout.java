/*
 * Ends the session, but only when the device is online; offline it shows a toast and changes
 * nothing. If today's DCR exists, it is sent first through DCRAsync, and the call waits for that
 * task to finish. Every listed local table is then emptied through DBController.deleteData. The
 * device is unregistered from the server for Info.USER_ID, and only then is Info.USER_ID cleared.
 */
package com.dratatec.fmcg;

import ajs.gcm.ServerUtilities;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dratatec.fmcg.async.DCRAsync;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

public class Logout {
    private Context context;
    private DBController controller;
    private DBSelectMethods ds;

    /**
     * The controller and select helper are built here, so a Logout object is tied to the context
     * it was created with.
     */
    public Logout(Context context) {
        this.context = context;
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
    }

    public void logout() {
        if (Utility.isInternetConnected(context)) {
            final String dcrID = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
            // The table deletes below wait until DCRAsync has sent the DCR.
            if (dcrID != null && !"".equals(dcrID)) {
                try {
                    // get() blocks the calling thread until the task completes. If it throws, the
                    // error is logged and logout goes on, so the tables are cleared whether or not
                    // the DCR was sent.
                    new DCRAsync(context, Info.CURRENT_DATE).execute().get();
                } catch (Exception e) {
                    Log.e("Logout", "" + e);
                }
            }
            // The deletes run one after another with no check on their results; a failure in one
            // is not caught here and stops the steps that follow.
            controller.deleteData("user_master");
            controller.deleteData("station_master");
            controller.deleteData("doctor_master");
            controller.deleteData("customer_master");
            controller.deleteData("team_master");
            controller.deleteData("vendor_master");
            controller.deleteData("product_master");
            controller.deleteData("gift_master");
            controller.deleteData("fix_expense_master");
            controller.deleteData("dcr_master");
            controller.deleteData("dcr_station_master");
            controller.deleteData("dcr_doctor_master");
            controller.deleteData("customer_visit_master");
            controller.deleteData("dcr_vendor_master");
            controller.deleteData("dcr_product_master");
            controller.deleteData("dcr_gift_master");
            controller.deleteData("location_master");
            controller.deleteData("daily_expense");
            controller.deleteData("meeting_master");
            controller.deleteData("tp_master");
            controller.deleteData("tp_original");
            controller.deleteData("tp_approved");
            controller.deleteData("expense_master");
            controller.deleteData("expense_original");
            controller.deleteData("expense_approved");
            controller.deleteData("message_master");
            controller.deleteData("setting_master");
            controller.deleteData("notification_master");
            controller.deleteData("LOCATION_TABLE");
            controller.deleteData("LOCATION_UPDATE");
            controller.deleteData("travel_expense");
            controller.deleteData("VISUAL_MASTER_TABLE");
            controller.deleteData("VISUAL_SLIDE_TABLE");
            controller.deleteData("DCR_VISUAL_TABLE");
            controller.deleteData("party_retailer_mapping");
            controller.deleteData("dcr_working_party");
            controller.deleteData("OPENING_STOCK_TABLE");

            // Un register the device id from server
            try {
                // Unregistration runs while Info.USER_ID still holds the user's id; a failure is
                // only logged and does not stop the id from being cleared.
                ServerUtilities.unregister(context, Info.USER_ID);
            }catch (Exception e){
                Log.e("Unregstar",""+e.getMessage());
            }

            // Cleared last because the unregister call above still needs the id.
            Info.USER_ID = null;
        }else{
            // Offline, nothing is deleted and Info.USER_ID keeps its value, so the user stays
            // signed in.
            Toast.makeText(context,"Please check internet connection.",Toast.LENGTH_SHORT).show();
        }
    }
}
