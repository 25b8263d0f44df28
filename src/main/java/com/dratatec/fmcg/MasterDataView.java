/*
 * Shows six counters for locally stored master data (stations, doctors, vendors, customers,
 * products, gifts), opens a list dialog for each, and lets the user re-sync any one of them in the
 * background. showCounts loads every list from the local database into fields and writes the
 * counts. The dialog methods read those same fields and do not query again. Each refresh icon
 * starts a UserAction with a code from "1" to "6". On success the task calls showCounts again, so
 * the counters and the next dialog show the synced data.
 */
package com.dratatec.fmcg;

import ajs.server.bean.StationListBean;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.adapter.CustomerViewAdapter;
import com.dratatec.fmcg.adapter.DoctorViewAdapter;
import com.dratatec.fmcg.adapter.GifttListAdapter;
import com.dratatec.fmcg.adapter.ProductListAdapter;
import com.dratatec.fmcg.adapter.StationListAdapter;
import com.dratatec.fmcg.adapter.VendorViewAdapter;
import com.dratatec.fmcg.bean.GiftBean;
import com.dratatec.fmcg.bean.ProductBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.datalist.CustomerList;
import com.dratatec.fmcg.datalist.DoctorList;
import com.dratatec.fmcg.datalist.VendorList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.online.action.MasterDataSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the master data screen; the back key returns to HomeFragment instead of popping the
 * back stack.
 */
public class MasterDataView extends Fragment {
    Context context;
    DBController controller;
    DBSelectMethods ds;
    FrameLayout areaLayout, clientLayout, vendorLayout, customerLayout, productLayout, giftLayout ;
    ImageView refreshArea, refreshClient, refreshVendor, refreshCustomer, refreshProduct, refreshGift;
    ExpandableListView expListView;
    View view;
    TextView areaCountText, clientCountText, vendorCountText, customerCountText, productCountText, giftCountText;
    /**
     * Starts empty and is replaced on every showCounts call; areaDialogView shows whatever list
     * was loaded last.
     */
    ArrayList<StationListBean> station = new ArrayList<>();
    StationListAdapter boxAdapter;
    ArrayList<ProductBean> products = new ArrayList<>();
    ProductListAdapter productsBoxAdapter;
    ArrayList<GiftBean> gift = new ArrayList<>();
    GifttListAdapter giftBoxAdapter;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    /**
     * Shared with UserAction, which creates the dialog in onPreExecute and dismisses it in
     * onPostExecute.
     */
    ProgressDialog progressDialog;
    DoctorViewAdapter listAdapter;
    /**
     * dList, vList and cList are built in showCounts and reused by the matching dialog methods, so
     * they are null until showCounts has run.
     */
    DoctorList dList;
    VendorViewAdapter vendorListAdapter;
    VendorList vList;
    CustomerList cList;
    CustomerViewAdapter customerListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_master_data_view2, container, false);
        // The container's context backs the database controller, the dialogs and the toasts.
        context = container.getContext();
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        ImageView r1c1 = (ImageView) view.findViewById(R.id.r1c1);
        ImageView r1c2 = (ImageView) view.findViewById(R.id.r1c2);
        ImageView r2c1 = (ImageView) view.findViewById(R.id.r2c1);
        ImageView r2c2 = (ImageView) view.findViewById(R.id.r2c2);
        ImageView r3c1 = (ImageView) view.findViewById(R.id.r3c1);
        ImageView r3c2 = (ImageView) view.findViewById(R.id.r3c2);

        refreshArea = (ImageView) view.findViewById(R.id.rf1);
        refreshClient = (ImageView) view.findViewById(R.id.rf2);
        refreshVendor = (ImageView) view.findViewById(R.id.rf3);
        refreshCustomer = (ImageView) view.findViewById(R.id.rf4);
        refreshProduct = (ImageView) view.findViewById(R.id.rf5);
        refreshGift = (ImageView) view.findViewById(R.id.rf6);

        areaLayout = (FrameLayout) view.findViewById(R.id.f1);
        clientLayout = (FrameLayout) view.findViewById(R.id.f2);
        vendorLayout = (FrameLayout) view.findViewById(R.id.f3);
        customerLayout = (FrameLayout) view.findViewById(R.id.f4);
        productLayout = (FrameLayout) view.findViewById(R.id.f5);
        giftLayout = (FrameLayout) view.findViewById(R.id.f6);

        areaCountText = (TextView) view.findViewById(R.id.c1);
        clientCountText = (TextView) view.findViewById(R.id.c2);
        vendorCountText = (TextView) view.findViewById(R.id.c3);
        customerCountText = (TextView) view.findViewById(R.id.c4);
        productCountText = (TextView) view.findViewById(R.id.c5);
        giftCountText = (TextView) view.findViewById(R.id.c6);
        // Runs before any click listener is attached, so the list fields are filled before a
        // dialog method can read them.
        showCounts();

        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialogView();
            }
        });

        clientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clientDialogView();
            }
        });

        vendorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vendorDialogView();
            }
        });

        customerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerDialogView();
            }
        });

        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialogView();
            }
        });

        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialogView();
            }
        });


        // Each refresh icon passes its own code to UserAction: "1" station, "2" doctor, "3"
        // vendor, "4" customer, "5" product, "6" gift.
        refreshArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserAction().execute("1");
            }
        });

        refreshClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserAction().execute("2");

            }
        });

        refreshVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserAction().execute("3");

            }
        });

        refreshCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserAction().execute("4");

            }
        });

        refreshProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserAction().execute("5");

            }
        });

        refreshGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserAction().execute("6");

            }
        });


        // The root view must be focusable and focused to receive key events; otherwise the
        // OnKeyListener below never sees the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one back press navigates once rather than on both
                // the down and the up event; returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Sender.sendTo(new HomeFragment(),
                            getFragmentManager().beginTransaction(), null,
                            false);

                    return true;
                } else {
                    return false;
                }
            }
        });

        return view;
    }

    /**
     * Reloads every list from the database and updates the six counters; UserAction's
     * onPostExecute also calls it after a successful sync.
     */
    private void showCounts() {
        String selectQuery = "SELECT station_id,station_name,station_code,j_emp_id,emp_name,station_type  FROM station_master join team_master on(team_master.emp_id=station_master.j_emp_id) order by emp_name , station_name";
        Log.i("area", selectQuery);

        station = ds.getStationList();
        // Concatenating with "" turns the int into a String, which selects the CharSequence
        // overload of setText rather than the resource-id overload.
        areaCountText.setText("" + station.size());

        int count = 0;
        dList = new DoctorList(controller);
        // The doctor count is the total number of child rows across all headers. For example,
        // headers holding 3 and 2 children give 5, not the 2 headers.
        for (Map.Entry<String, List<String>> entry : dList.getListDataChild().entrySet()) {
            count = count + entry.getValue().size();
        }
        clientCountText.setText("" + count);

        count = 0;
        vList = new VendorList(controller);
        for (Map.Entry<String, List<String>> entry : vList.getListDataChild().entrySet()) {
            count = count + entry.getValue().size();
        }
        vendorCountText.setText("" + count);

        count = 0;
        cList = new CustomerList(controller);
        for (Map.Entry<String, List<String>> entry : cList.getListDataChild().entrySet()) {
            count = count + entry.getValue().size();
        }
        customerCountText.setText("" + count);

        // Products and gifts are flat lists, so their counts are just the list sizes.
        products = ds.getProductList();
        productCountText.setText("" + products.size());
        gift = ds.getGiftList();
        giftCountText.setText("" + gift.size());

    }

    /**
     * Builds a title-less dialog listing the stations loaded by the last showCounts; if that list
     * is empty, only a toast is shown and the dialog is never displayed.
     */
    public void areaDialogView() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_station_list);
        // Width is Info.WIDTH and height is 90% of Info.HEIGHT, computed in integers with the
        // multiply first; for example, a HEIGHT of 1280 gives 1280*90/100 = 1152.
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT * 90) / 100);
        // The view with id cp closes this dialog through ClickListener.
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
        if (station != null && station.size() != 0) {
            boxAdapter = new StationListAdapter(context, station);
            ListView lvMain = (ListView) dialog.findViewById(R.id.lvMain);
            lvMain.setAdapter(boxAdapter);
            dialog.show();
        }else{
            Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shows the doctor data as an expandable list, with dList's headers as groups and its child
     * map as the rows under each group.
     */
    public void clientDialogView() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_doctor_list_view);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT * 90) / 100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
        // The check is on headers, not children: a list with headers but no children still opens
        // the dialog.
        if (dList.getListDataHeader() != null && dList.getListDataHeader().size() != 0) {
            // These shared fields are overwritten by whichever of the client, vendor or customer
            // dialogs opened last.
            listDataHeader = dList.getListDataHeader();
            listDataChild = dList.getListDataChild();
            // get the listview
            expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);

            listAdapter = new DoctorViewAdapter(context, listDataHeader, listDataChild);

            // setting list adapter
            expListView.setAdapter(listAdapter);


            dialog.show();
        }else{
            Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same flow as clientDialogView, using vList and VendorViewAdapter.
     */
    public void vendorDialogView() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_vendor_list_view);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT * 90) / 100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
        if (vList.getListDataHeader() != null && vList.getListDataHeader().size() != 0) {
            listDataHeader = vList.getListDataHeader();
            listDataChild = vList.getListDataChild();
            // get the listview
            expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);

            vendorListAdapter = new VendorViewAdapter(context, listDataHeader, listDataChild);

            // setting list adapter
            expListView.setAdapter(vendorListAdapter);


            dialog.show();
        }else{
            Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as clientDialogView, using cList and CustomerViewAdapter.
     */
    public void customerDialogView() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_customer_list_view);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT * 90) / 100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
        if (cList.getListDataHeader() != null && cList.getListDataHeader().size() != 0) {
            listDataHeader = cList.getListDataHeader();
            listDataChild = cList.getListDataChild();
            // get the listview
            expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);

            customerListAdapter = new CustomerViewAdapter(context, listDataHeader, listDataChild);

            // setting list adapter
            expListView.setAdapter(customerListAdapter);

            dialog.show();
        }else{
            Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the product list loaded by showCounts in a plain ListView; an empty or null list gives
     * the toast instead.
     */
    public void productDialogView() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_product_list_view);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT * 90) / 100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
        if(products!=null && products.size()!=0) {
            productsBoxAdapter = new ProductListAdapter(context, products);
            ListView lvMain = (ListView) dialog.findViewById(R.id.lvMain);
            lvMain.setAdapter(productsBoxAdapter);
            dialog.show();
        }else{
            Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as productDialogView, for the gift list.
     */
    public void giftDialogView() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_gift_list_view);
        dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT * 90) / 100);
        dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
        if(gift!=null && gift.size()!=0) {
            giftBoxAdapter = new GifttListAdapter(context, gift);
            ListView lvMain = (ListView) dialog.findViewById(R.id.lvMain);
            lvMain.setAdapter(giftBoxAdapter);
            dialog.show();
        }else{
            Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Dismisses the dialog it was built with; each dialog method creates one for its own close
     * view.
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

/*master sync*/


    class UserAction extends AsyncTask<String, String, String> {
        /**
         * Stays false unless the selected sync returns true, so an exception or an unknown code
         * leads to the retry toast.
         */
        boolean flag;

        @Override
        protected void onPreExecute() {
            // Modal progress dialog shown on the UI thread before the sync starts.
            progressDialog = ProgressDialog.show(context, "",
                    "Please Wait...");
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the code from the refresh icon.
            final String work = params[0];
            // The sync runs on an extra thread that doInBackground waits on, so the work is still
            // off the UI thread.
            Thread t = new Thread() {
                public synchronized void run() {
                    try {
                        // The team sync runs first on every refresh, whatever the code, and its
                        // result is not stored in flag.
                        MasterDataSync.syncTeam(controller);
                        // At most one branch matches, so flag holds the result of the one sync
                        // that was asked for.
                        if ("1".equals(work)) {
                            flag = MasterDataSync.syncStation(controller);
                        }
                        if ("2".equals(work)) {
                            flag = MasterDataSync.syncDoctor(controller);
                        }
                        if ("3".equals(work)) {
                            flag = MasterDataSync.syncVendor(controller);
                        }
                        if ("4".equals(work)) {
                            flag = MasterDataSync.syncCustomer(controller);
                        }
                        if ("5".equals(work)) {
                            flag = MasterDataSync.syncProduct(controller);
                        }
                        if ("6".equals(work)) {
                            flag = MasterDataSync.syncGift(controller);
                        }

                    } catch (Exception ex) {
                        // a failed sync leaves flag false, reported in onPostExecute
                    }

                }
            };

            // join blocks until the sync thread ends, so flag is final, and visible, before
            // onPostExecute reads it.
            t.start();
            try {
                t.join();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The result is unused; onPostExecute reads only flag.
            return null;
        }

        @Override
        protected void onPostExecute(String args) {
            // On success, showCounts reloads all lists so the counters and later dialogs include
            // the new data.
            if (flag) {
                progressDialog.dismiss();
                showCounts();
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Please try again !", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }


}
