/*
 * Records the checkout of the customer visit still pending in today's DCR, or removes that visit.
 * onCreateView looks up today's DCR id and the pending customer, fills the form and wires the
 * buttons. Save checks GPS and then calls out(), which writes the visit details and then the out
 * coordinates through DBInsertMethods before returning to DCRHomeFragment. delete() asks for
 * confirmation and then removes the matching rows from customer_visit_master and location_master.
 * Both paths key their rows on the same DCR id, user id and customer id captured when the view is
 * created.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRCustomerListBean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.GPS;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerOut extends Fragment{
    View view;
    FrameLayout save,delete;
    Spinner type;
    GPSTracker gps;
    /**
     * GPS fix read in the save handler; out() reads its latitude and longitude, so out() only runs
     * after that handler has set it.
     */
    GPS location;
    TextView customerName;
    DCRCustomerListBean bean;
    EditText paidAmount, remarks,jobDetails,billNo,receiptNo,rentAmount,saleAmount;
    /**
     * Set once in onCreateView and used as the key for every insert, update and delete in this
     * fragment.
     */
    String dcrId, customerId;
    DBController controller;
    DBSelectMethods ds;
    DBInsertMethods di;
    Context context;

    public CustomerOut() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_customer_out, container, false);
        context=container.getContext();
        controller=new DBController(context);
        ds=new DBSelectMethods(controller);
        di=new DBInsertMethods(controller);

        // The DCR id for the current user and date; getPendingDCRCustomer needs it to find the
        // visit that is awaiting checkout.
        dcrId=ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
        // onCreateView expects a pending visit here, because its customer id and name are read
        // straight from the returned bean.
        bean=ds.getPendingDCRCustomer(Info.USER_ID,dcrId);
        customerId=bean.getCustomerId();
        customerName=(TextView)view.findViewById(R.id.customerName);
        jobDetails=(EditText)view.findViewById(R.id.jobDetails);
        billNo=(EditText)view.findViewById(R.id.billNo);
        receiptNo=(EditText)view.findViewById(R.id.receiptNo);
        rentAmount=(EditText)view.findViewById(R.id.rentAmount);
        saleAmount=(EditText)view.findViewById(R.id.saleAmount);
        paidAmount=(EditText)view.findViewById(R.id.paidAmount);
        remarks=(EditText)view.findViewById(R.id.remarks);

        save=(FrameLayout)view.findViewById(R.id.save);
        delete=(FrameLayout)view.findViewById(R.id.delete);

        customerName.setText(bean.getCustomerName());
        customerId=bean.getCustomerId();

        // Fixed list of payment types; out() stores the selected item's text as payment_type, so
        // these strings are the saved values.
        ArrayList<String> typeList=new ArrayList<>();
        typeList.add("Sale");
        typeList.add("Rent");
        typeList.add("Nursing");
        typeList.add("Booking");
        typeList.add("Delivering");
        typeList.add("Servicing");

        type=(Spinner)view.findViewById(R.id.paymentType);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (context,android.R.layout.simple_spinner_item, typeList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setAdapter(dataAdapter);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new tracker is created on each tap so every save uses a current fix; when
                // location is unavailable or Utility.validateLocation returns true, the settings
                // alert is shown and nothing is saved.
                gps=new GPSTracker(context);
                location=gps.getLocation();
                if(!gps.canGetLocation())gps.showSettingsAlert();
                else if(Utility.validateLocation(context,location))gps.showSettingsAlert();
                else {
                    out();
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });


        // The root view takes focus so that its key listener receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on ACTION_UP only, so one press navigates once; returning true stops the
                // default back handling.
                if( keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP ) {
                    Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Builds the visit checkout from the form and writes it, then writes the location. A blank
     * amount field counts as 0, and a non-numeric one shows a toast and returns before anything is
     * written. Example: rent empty, sale "1500", paid "abc" gives rentAmt 0 and saleAmt 1500.0,
     * then parsing paid fails and nothing is stored.
     */
    private void out() {

        HashMap<String,String>values=new HashMap<>();

        float rentAmt,saleAmt,paidAmt;
        try {
            if(rentAmount.getText().toString()==null||"".equals(rentAmount.getText().toString()))rentAmt= 0;
            else rentAmt=Float.parseFloat(rentAmount.getText().toString());

            if(saleAmount.getText().toString()==null||"".equals(saleAmount.getText().toString()))saleAmt= 0;
            else saleAmt=Float.parseFloat(saleAmount.getText().toString());

            if(paidAmount.getText().toString()==null||"".equals(paidAmount.getText().toString()))paidAmt= 0;
            else paidAmt=Float.parseFloat(paidAmount.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(context,"Please Enter Valid Amount.",Toast.LENGTH_SHORT).show();
            return;
        }

        values.put("payment_type",String.valueOf(type.getSelectedItem()));
        values.put("job_details",jobDetails.getText().toString());
        values.put("bill_no",billNo.getText().toString());
        values.put("receipt_no",receiptNo.getText().toString());
        // Amounts are stored as float text, so an input of "1500" is saved as "1500.0".
        values.put("rent_amount",""+(rentAmt));
        values.put("sale_amount",""+(saleAmt));
        values.put("paid_amount",""+(paidAmt));
        values.put("remarks",remarks.getText().toString());
        // out_time is taken when Save is pressed, not when the form was opened.
        values.put("out_time",DateTool.getCurrentTime());
        values.put("dcr_id",dcrId);
        values.put("emp_id",Info.USER_ID);
        values.put("customer_id",customerId);

        // Visit details are written first, then the out coordinates are updated on the location
        // row matched by DCR, employee, visited-to id and type.
        di.customerOut(values);

        String lat=""+location.getLatitude();
        String lon=""+location.getLongitude();

        HashMap<String,String>values1=new HashMap<>();
        values1.put("out_latitude",lat);
        values1.put("out_longitude",lon);
        values1.put("dcr_id",dcrId);
        values1.put("emp_id",Info.USER_ID);
        values1.put("visited_to_id",customerId);
        // delete() uses the same visited_to_type value to find this customer's location row.
        values1.put("visited_to_type","4");

        di.updateLocation(values1);

        // Returns to the DCR home screen after both writes.
        Sender.sendTo(new DCRHomeFragment(),getFragmentManager().beginTransaction(),null,false);

    }

    /**
     * Shows a non-cancelable confirmation dialog. Delete removes the visit row and its location
     * row with the same keys that out() uses and then returns home, while Cancel only closes the
     * dialog.
     */
    private void delete() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Delete ");
        alertDialogBuilder.setMessage("Do you want to delete this customer from DCR")
                .setCancelable(false)
                .setPositiveButton("Delete",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        HashMap<String,String>values=new HashMap<>();
                        values.put("dcr_id",dcrId);
                        values.put("emp_id", Info.USER_ID);
                        values.put("customer_id",customerId);

                        di.deleteData("customer_visit_master",values);

                        HashMap<String,String>values1=new HashMap<>();
                        values1.put("dcr_id",dcrId);
                        values1.put("emp_id", Info.USER_ID);
                        values1.put("visited_to_id",customerId);
                        values1.put("visited_to_type","4");

                        di.deleteData("location_master",values1);

                        Sender.sendTo(new DCRHomeFragment(),getFragmentManager().beginTransaction(),null,false);


                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


}
