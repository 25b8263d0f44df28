package com.dratatec.fmcg;

import android.content.Intent;

import com.dratatec.fmcg.config.Info;

/**
 * The server's view of the DCR of the date in extra "dcrDate" (dd-MM-yyyy); closing returns to Home.
 */
public class DCRWebView extends OnlineReports {

    @Override
    protected String url() {
        String[] dt = getIntent().getStringExtra("dcrDate").split("-");
        return Info.DCR_ONLINE_VIEW_URL + "?empId=" + Info.USER_ID + "&dcrDate=" + dt[2] + "-" + dt[1] + "-" + dt[0];
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Home.class));
        finish();
    }
}
