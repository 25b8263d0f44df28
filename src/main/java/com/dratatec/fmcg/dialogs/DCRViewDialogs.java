/*
 * Builds the read-only dialogs that show one day's call report: stations, clients, parties, gifts,
 * orders (POB), meetings, expenses and a web-rendered report. Each public view method creates a
 * fresh no-title Dialog as wide as Info.WIDTH and 90% of Info.HEIGHT, wires the cp control to
 * dismiss that dialog, fills it and returns it unshown, so the caller decides when to show it.
 * Most views read the local database, through DBSelectMethods or the list builders; they query by
 * the constructor's ids, by Info.USER_ID or by Info.DCR_VIEW_DATE, depending on the view. An empty
 * result reveals a no-record view, but an empty adapter is still attached.
 */
package com.dratatec.fmcg.dialogs;

import ajs.server.bean.DCRDoctorListBean;
import ajs.server.bean.DCRExpenseListBean;
import ajs.server.bean.DCRGiftListBean;
import ajs.server.bean.DCRMeetingListBean;
import ajs.server.bean.DCRVendorListBean;
import ajs.server.bean.StationListBean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.adapter.DCRDoctorViewAdapter;
import com.dratatec.fmcg.adapter.DCRExpenseViewAdapter;
import com.dratatec.fmcg.adapter.DCRGiftViewAdapter;
import com.dratatec.fmcg.adapter.DCRMeetingViewAdapter;
import com.dratatec.fmcg.adapter.DCRVendorViewAdapter;
import com.dratatec.fmcg.adapter.StationListAdapter;
import com.dratatec.fmcg.bean.DCRGivenGiftBean;
import com.dratatec.fmcg.bean.DCRGivenProductBean;
import com.dratatec.fmcg.bean.DCRMeetingWithBean;
import com.dratatec.fmcg.bean.ProductPOBBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.datalist.DCRDoctorList;
import com.dratatec.fmcg.datalist.DCRGiftList;
import com.dratatec.fmcg.datalist.DCRMeetingList;
import com.dratatec.fmcg.datalist.DCRVendorList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCRViewDialogs {

    private Context context;
    /**
     * Replaced by every view method, so it refers only to the most recently built dialog; the
     * close listeners keep their own reference instead.
     */
    private Dialog dialog;
    /**
     * Overwritten by each expandable-list view, so it holds the list of whichever such dialog was
     * built last.
     */
    private ExpandableListView expListView;
    private String empId;
    private String dcrId;
    private DBController controller;
    private DBSelectMethods ds;
    private DBInsertMethods di;
    /**
     * Assigned by onlineDialogView and read by MyWebViewClient's callbacks, so those callbacks
     * rely on that method having run first.
     */
    private ProgressBar progress;
    private WebView webView;

    /**
     * Opens the database helpers once; every dialog built from this instance shares the same
     * DBController.
     */
    public DCRViewDialogs(Context context, String empId, String dcrId){
        this.context = context;
        this.dialog = new Dialog(context);
        this.empId = empId;
        this.dcrId = dcrId;
        this.controller=new DBController(context);
        this.ds=new DBSelectMethods(controller);
        this.di=new DBInsertMethods(controller);
    }

    /**
     * Each station name returned for empId and dcrId becomes a StationListBean with the name as
     * its second argument and empty strings elsewhere, so the adapter has only names to show.
     */
    public Dialog areaDialogView(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dcr_view_station_list);
        // Multiplying before dividing keeps integer precision: a HEIGHT of 1920 gives 1728, and
        // 1000 gives 900.
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT*90)/100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

        ArrayList<StationListBean> stations = new ArrayList<>();
        ArrayList<String> stationList = ds.getAllDCRStation(empId, dcrId);
        for(int i=0; i<stationList.size(); i++){
            stations.add(new StationListBean("", stationList.get(i), "","","",""));
        }
        LinearLayout noRecord = (LinearLayout) dialog.findViewById(R.id.nr);
        // An empty station list shows the nr panel; the ListView still gets an adapter, just with
        // zero rows.
        if(stations==null || stations.size()==0){
            noRecord.setVisibility(View.VISIBLE);
        }
        StationListAdapter boxAdapter = new StationListAdapter(context, stations);
        ListView lvMain = (ListView) dialog.findViewById(R.id.lvMain);
        lvMain.setAdapter(boxAdapter);

        return dialog;
    }

    public Dialog clientDialogView(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dcr_view_doctor_list);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT*90)/100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

        // DCRDoctorList reads the records for Info.DCR_VIEW_DATE and exposes group headers plus a
        // map from each header to its products; the adapter needs both, since children are found
        // by header.
        DCRDoctorList dList = new DCRDoctorList(controller, Info.DCR_VIEW_DATE);
        List<DCRDoctorListBean> listDataHeader = dList.getListDataHeader();
        HashMap<DCRDoctorListBean, List<DCRGivenProductBean>> listDataChild = dList.getListDataChild();

        LinearLayout noRecord = (LinearLayout) dialog.findViewById(R.id.nr);
        if(listDataHeader==null || listDataHeader.size()==0){
            noRecord.setVisibility(View.VISIBLE);
        }

        expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);
        DCRDoctorViewAdapter listAdapter = new DCRDoctorViewAdapter(context, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        return dialog;
    }

    /**
     * Same header and child pattern as the client view, but the vendor adapter is also given the
     * caller's FragmentManager and the dialog itself.
     */
    public Dialog partyDialogView(final FragmentManager manager){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dcr_view_vendor_list);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT*90)/100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

        DCRVendorList dList = new DCRVendorList(controller, Info.DCR_VIEW_DATE);
        List<DCRVendorListBean> listDataHeader = dList.getListDataHeader();
        HashMap<DCRVendorListBean, List<DCRGivenProductBean>> listDataChild = dList.getListDataChild();

        LinearLayout noRecord = (LinearLayout) dialog.findViewById(R.id.nr);
        if(listDataHeader==null || listDataHeader.size()==0){
            noRecord.setVisibility(View.VISIBLE);
        }

        expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);
        DCRVendorViewAdapter listAdapter = new DCRVendorViewAdapter(context, listDataHeader, listDataChild, manager, dialog);
        expListView.setAdapter(listAdapter);
        return dialog;
    }

    /**
     * Builds the same vendor data and adapter as partyDialogView but inflates the doctor-list
     * layout, which must therefore provide the cp, nr and lvExp ids this code looks up.
     */
    public Dialog customerDialogView(final FragmentManager manager){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dcr_view_doctor_list);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT*90)/100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

        DCRVendorList dList = new DCRVendorList(controller, Info.DCR_VIEW_DATE);
        List<DCRVendorListBean> listDataHeader = dList.getListDataHeader();
        HashMap<DCRVendorListBean, List<DCRGivenProductBean>> listDataChild = dList.getListDataChild();

        LinearLayout noRecord = (LinearLayout) dialog.findViewById(R.id.nr);
        if(listDataHeader==null || listDataHeader.size()==0){
            noRecord.setVisibility(View.VISIBLE);
        }

        expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);
        DCRVendorViewAdapter listAdapter = new DCRVendorViewAdapter(context, listDataHeader, listDataChild, manager, dialog);
        expListView.setAdapter(listAdapter);
        return dialog;
    }

    /**
     * Same header and child pattern as the client view, with each gift-list header mapped to the
     * gifts given under it.
     */
    public Dialog giftDialogView(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dcr_view_gift_list);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT*90)/100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

        DCRGiftList dList = new DCRGiftList(controller, Info.DCR_VIEW_DATE);
        List<DCRGiftListBean> listDataHeader = dList.getListDataHeader();
        HashMap<DCRGiftListBean, List<DCRGivenGiftBean>> listDataChild = dList.getListDataChild();
        LinearLayout noRecord = (LinearLayout) dialog.findViewById(R.id.nr);
        if(listDataHeader==null || listDataHeader.size()==0){
            noRecord.setVisibility(View.VISIBLE);
        }

        expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);
        DCRGiftViewAdapter listAdapter = new DCRGiftViewAdapter(context, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        return dialog;
    }

    /**
     * Builds one card per recipient from this report's product orders, each holding a table with a
     * header row, one row per product and a totals row, then shows the grand total beside the view
     * date.
     */
    public Dialog pobDialogView(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dcr_pob_report);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT*90)/100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
        final TextView totalPOB = (TextView) dialog.findViewById(R.id.totalPOB);
        final TextView noRC = (TextView) dialog.findViewById(R.id.noRC);

        LinearLayout nsv = (LinearLayout) dialog.findViewById(R.id.cl);
        // Clears the card container so that only the cards added below appear.
        nsv.removeAllViews();

        ArrayList<ProductPOBBean> pob = ds.getDCRProductPOB(Info.USER_ID, dcrId);

        // Names are looked up later with the same "<id>-<type>" key used for grouping, so both
        // maps must use that key form; putAll lets an unlisted entry replace a master entry with
        // the same key.
        Map<String, String> nameList = ds.getAllMasterData();
        // A null master map is swapped for an empty one so putAll has a target.
        if(nameList==null) nameList = new HashMap<>();
        nameList.putAll(ds.getAllUnlistedData());

        // group POB entries by "<givenToId>-<givenToType>"
        Map<String, List<ProductPOBBean>> pobList = new HashMap<>();

        // Entries with givenToId 7 and type D both land under key "7-D", giving one card with two
        // rows; a HashMap keeps no order, so cards may not appear in query order.
        for(ProductPOBBean pb :pob){
            String key = pb.getGivenToId()+"-"+pb.getGivenToType();
            List<ProductPOBBean> tmp;

            if(pobList.get(key)==null){
                tmp = new ArrayList<>();
                tmp.add(pb);
            }else{
                tmp = pobList.get(key);
                tmp.add(pb);
            }

            // Only a new list strictly needs this put; for an existing key it stores the same list
            // again.
            pobList.put(key, tmp);
        }

        // With no orders no cards are built, and the total line reads 0.
        if(pobList==null || pobList.size()==0){
            noRC.setVisibility(View.VISIBLE);
        }

        // Grand total across every card, kept unrounded until display.
        double totalPOBAmt = 0;

        for (Map.Entry<String, List<ProductPOBBean>> entry : pobList.entrySet()) {
            View card = View.inflate(context, R.layout.dcr_pob_report_card, null);
            TextView vendorDetails = (TextView) card.findViewById(R.id.vendorDetails);
            // A key missing from both name maps passes null to setText.
            vendorDetails.setText(nameList.get(entry.getKey()));

            String txt = "";

            TableLayout tl = (TableLayout) card.findViewById(R.id.main_table);

            // Grey header row with five centred columns; the product rows and the totals row below
            // must keep the same five-cell order.
            TableRow tr_head = new TableRow(context);
            tr_head.setBackgroundColor(Color.GRAY);
            tr_head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView slh = new TextView(context);
            slh.setText("SL");
            slh.setTextColor(Color.WHITE);
            slh.setPadding(5, 5, 5, 5);
            slh.setGravity(Gravity.CENTER);
            tr_head.addView(slh);// add the column to the table row here

            TextView productNameh = new TextView(context);
            productNameh.setText("Item Name");//product name
            productNameh.setTextColor(Color.WHITE);
            productNameh.setPadding(5, 5, 5, 5);
            productNameh.setGravity(Gravity.CENTER);
            tr_head.addView(productNameh);// add the column to the table row here

            TextView rateh = new TextView(context);
            rateh.setText("Rate");//net rate
            rateh.setTextColor(Color.WHITE);
            rateh.setPadding(5, 5, 5, 5);
            rateh.setGravity(Gravity.CENTER);
            tr_head.addView(rateh);// add the column to the table row here

            TextView qtyh = new TextView(context);
            qtyh.setText("Qty");
            qtyh.setTextColor(Color.WHITE);
            qtyh.setPadding(5, 5, 5, 5);
            qtyh.setGravity(Gravity.CENTER);
            tr_head.addView(qtyh);// add the column to the table row here

            TextView amth = new TextView(context);
            amth.setText("POB");//total amount
            amth.setTextColor(Color.WHITE);
            amth.setPadding(5, 5, 5, 5);
            amth.setGravity(Gravity.CENTER);
            tr_head.addView(amth);// add the column to the table row here

            tl.addView(tr_head, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.MATCH_PARENT));

            // Per-card totals and the serial counter restart for each recipient.
            double totalAmt = 0;
            int totalQty = 0;
            int c=1;
            for(ProductPOBBean pb : entry.getValue()){
                txt+=pb.getProductName()+" "+pb.getRate()+" "+pb.getQty()+" "+pb.getPob()+"\n";
                // Sums stay unrounded and only the display rounds: POB 10.4 and 20.4 show as 10
                // and 20 on their rows, but the total shows 31, from 30.8.
                totalAmt+=pb.getPob();
                totalQty+=pb.getQty();

                TableRow tr_head1 = new TableRow(context);
                tr_head1.setBackgroundColor(Color.WHITE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(1, 1, 1, 1);
                tr_head1.setLayoutParams(layoutParams);

                TextView sl = new TextView(context);
                // Serial numbers start at 1 on each card and rise by one per product row.
                sl.setText((c++)+"");
                sl.setTextColor(Color.BLACK);
                sl.setPadding(5, 5, 5, 5);
                tr_head1.addView(sl);// add the column to the table row here

                TextView productName = new TextView(context);
                productName.setText(pb.getProductName());//product name
                productName.setTextColor(Color.BLACK);
                productName.setPadding(5, 5, 5, 5);
                tr_head1.addView(productName);// add the column to the table row here

                TextView rate = new TextView(context);
                rate.setText(pb.getRate()+"");//net rate
                rate.setTextColor(Color.BLACK);
                rate.setPadding(5, 5, 5, 5);
                rate.setGravity(Gravity.RIGHT);
                tr_head1.addView(rate);// add the column to the table row here

                TextView qty = new TextView(context);
                qty.setText(pb.getQty()+"");
                qty.setTextColor(Color.BLACK);
                qty.setPadding(5, 5, 5, 5);
                qty.setGravity(Gravity.RIGHT);
                tr_head1.addView(qty);// add the column to the table row here

                TextView amt = new TextView(context);
                // Math.round gives the nearest whole number, with halves rounded up.
                amt.setText(Math.round(pb.getPob())+"");//total amount
                amt.setTextColor(Color.BLACK);
                amt.setPadding(5, 5, 5, 5);
                amt.setGravity(Gravity.RIGHT);
                tr_head1.addView(amt);// add the column to the table row here

                tl.addView(tr_head1, new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.MATCH_PARENT));
            }

            // Totals row: the serial and rate cells stay blank so that quantity and amount line up
            // under their header columns.
            TableRow tr_head1 = new TableRow(context);
            tr_head1.setBackgroundColor(Color.GRAY);
            tr_head1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView sl = new TextView(context);
            sl.setText("");
            sl.setTextColor(Color.WHITE);
            sl.setPadding(5, 5, 5, 5);
            tr_head1.addView(sl);// add the column to the table row here

            TextView productName = new TextView(context);
            productName.setText("Total");
            productName.setTextColor(Color.WHITE);
            productName.setPadding(5, 5, 5, 5);
            tr_head1.addView(productName);// add the column to the table row here

            TextView rate = new TextView(context);
            rate.setText("");
            rate.setTextColor(Color.WHITE);
            rate.setPadding(5, 5, 5, 5);
            tr_head1.addView(rate);// add the column to the table row here

            TextView qty = new TextView(context);
            qty.setText(totalQty+"");
            qty.setTextColor(Color.WHITE);
            qty.setPadding(5, 5, 5, 5);
            qty.setGravity(Gravity.RIGHT);
            tr_head1.addView(qty);// add the column to the table row here

            TextView amt = new TextView(context);
            amt.setText(Math.round(totalAmt)+"");//total amount
            amt.setTextColor(Color.WHITE);
            amt.setPadding(5, 5, 5, 5);
            amt.setGravity(Gravity.RIGHT);
            tr_head1.addView(amt);// add the column to the table row here

            tl.addView(tr_head1, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.MATCH_PARENT));

            // Adds the unrounded card total so the grand total is rounded once rather than per
            // card.
            totalPOBAmt += totalAmt;

            nsv.addView(card);
        }
        totalPOB.setText(Info.DCR_VIEW_DATE+" Total POB : "+Math.round(totalPOBAmt));

        return dialog;
    }

    /**
     * Same header and child pattern as the client view, mapping each meeting header to its
     * meeting-with entries.
     */
    public Dialog meetingDialogView(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dcr_view_meeting_list);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT*90)/100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

        DCRMeetingList dList = new DCRMeetingList(controller, Info.DCR_VIEW_DATE);
        List<DCRMeetingListBean> listDataHeader = dList.getListDataHeader();
        HashMap<DCRMeetingListBean, List<DCRMeetingWithBean>> listDataChild = dList.getListDataChild();

        LinearLayout noRecord = (LinearLayout) dialog.findViewById(R.id.nr);
        if(listDataHeader==null || listDataHeader.size()==0){
            noRecord.setVisibility(View.VISIBLE);
        }

        expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);
        DCRMeetingViewAdapter listAdapter = new DCRMeetingViewAdapter(context, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        return dialog;
    }

    /**
     * Copies each fetched expense into a new bean stamped with this instance's dcrId, keeping its
     * id, name, amount and remarks.
     */
    public Dialog expenseDialogView(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dcr_view_expense_list);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT*90)/100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

        ArrayList<DCRExpenseListBean> expense = new ArrayList<>();
        // Queries by Info.USER_ID together with dcrId, not by the constructor's empId.
        ArrayList<DCRExpenseListBean> expenseList = ds.getDCRExpense(Info.USER_ID, dcrId);
        for(int i=0; i<expenseList.size(); i++){
            expense.add(new DCRExpenseListBean(dcrId, expenseList.get(i).getExpenseId(), expenseList.get(i).getExpenseName(), expenseList.get(i).getAmount(), expenseList.get(i).getRemarks()));
        }

        LinearLayout noRecord = (LinearLayout) dialog.findViewById(R.id.nr);
        if(expense==null || expense.size()==0){
            noRecord.setVisibility(View.VISIBLE);
        }

        DCRExpenseViewAdapter boxAdapter = new DCRExpenseViewAdapter(context, expense);
        ListView lvMain = (ListView) dialog.findViewById(R.id.lvMain);
        lvMain.setAdapter(boxAdapter);

        return dialog;
    }

    /**
     * Shows the server's report page for Info.USER_ID and the view date inside a WebView, instead
     * of building rows from local data.
     */
    public Dialog onlineDialogView(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dcrweb_view);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT*90)/100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

        webView = (WebView) dialog.findViewById(R.id.webView2);
        WebViewClient w = new MyWebViewClient();
        // The client is set before any load so its callbacks drive the progress bar from the first
        // page on.
        webView.setWebViewClient(w);
        progress = (ProgressBar) dialog.findViewById(R.id.progressBar);
        // Hidden until onPageStarted makes it visible.
        progress.setVisibility(View.GONE);

        // DCR_VIEW_DATE is reordered field by field around "-" for the report URL
        String dt = Info.DCR_VIEW_DATE;
        // For example "a-b-c" becomes "c-b-a"; a value with fewer than three parts throws
        // ArrayIndexOutOfBoundsException here.
        String date = dt.split("-")[2]+"-"+dt.split("-")[1]+"-"+dt.split("-")[0];

        // Loads an empty page first, then turns off file access before the remote page is
        // requested.
        webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        webView.getSettings().setAllowFileAccess(false);
        String url="https://crm.example:8094/AWS_FMCG_N/DCRView.jsp?empId="+Info.USER_ID+"&dcrDate="+date;

        if (validateUrl(url)) {
            // JavaScript is enabled only on this path, just before the report URL is loaded.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }

        return dialog;
    }

    private boolean validateUrl(final String url){
        return true;
    }

    /**
     * Dismisses the exact dialog given at construction, so each close button keeps closing its own
     * dialog even after the outer dialog field is replaced.
     */
    class ClickListener implements View.OnClickListener {
        Dialog dialog;
        public ClickListener(Dialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Keeps all navigation inside the dialog's WebView and ties the shared progress bar to each
     * page load.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true means the WebView treats the
            // navigation as handled, so links open within the dialog.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar and marks it full once a page is done.
            progress.setVisibility(View.GONE);
            progress.setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar and resets it to zero at the start of every page, including links
            // followed within the view.
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }

    }
}
