/*
 * A form that records a visit to a customer who is not on the list, adding it to today's DCR in
 * the local database. onCreateView resets the shared Info values, builds a new customer id, fills
 * the type spinner and wires the save, delete and back actions. Save first gets a GPS fix and
 * checks it, then saveCustomer writes the customer row, marks the DCR's send status, writes the
 * visit location and returns to DCRHomeFragment. Signature, photo, updated location, user id and
 * date all come from static Info fields. Delete and Back leave the screen without writing
 * anything.
 */
package com.dratatec.fmcg;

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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.GPS;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.IDGenerator;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class UnlistedCustomer extends Fragment {
    EditText name, contactNo,area;
    RadioGroup isAddGroup;
    Spinner type;
    GPS location;
    GPSTracker gps;
    Context context;
    FrameLayout save,delete;
    String customerId;
    View view;
    DBController controller;
    DBInsertMethods di;
    DBSelectMethods ds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_unlisted_customer, container, false);
        context = container.getContext();
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        di = new DBInsertMethods(controller);
        // These static values are shared across screens. Resetting them keeps a previous screen's
        // updated location, signature, photo or open state from being saved with this customer. A
        // zero latitude or longitude means no updated location.
        Info.UPDATED_LATITUDE = 0d;
        Info.UPDATED_LONGITUDE = 0d;
        Info.SIGNATURE_VISITED = null;
        Info.CAPTURED_IMAGE = null;
        Info.IS_OPEN =false;
        name = (EditText) view.findViewById(R.id.name);
        contactNo = (EditText) view.findViewById(R.id.contactNo);
        area = (EditText) view.findViewById(R.id.area);
        isAddGroup = (RadioGroup) view.findViewById(R.id.isAdd);

        // Built once per form by joining the user id, the current date and IDGenerator.trimUUID().
        // The same value is used as customer_id and as visited_to_id, which links the customer row
        // to the location rows.
        customerId = Info.USER_ID + Info.CURRENT_DATE + IDGenerator.trimUUID();

        // The selected label is stored as customer_type exactly as shown in the spinner.
        ArrayList<String> typeList = new ArrayList<String>();
        typeList.add("Administrative");
        typeList.add("Paramedics");
        typeList.add("Patient");

        save = (FrameLayout) view.findViewById(R.id.save);
        delete = (FrameLayout) view.findViewById(R.id.delete);
        type = (Spinner) view.findViewById(R.id.customerType);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, typeList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setAdapter(dataAdapter);


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // location
                gps = new GPSTracker(context);
                location = gps.getLocation();

                if (!gps.canGetLocation()) {
                    gps.showSettingsAlert();
                } else {
                    if(Utility.validateLocation(context,location)){
                        gps.showSettingsAlert();
                    }
                    else {
                        saveCustomer();
                    }
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });

        // The root view must hold focus to receive key events. Back then goes to DCRHomeFragment
        // when the key is released, and both its down and up events are consumed.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP)
                        Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
                    handled = true;
                }
                return handled;
            }
        });
        return view;
    }

    /**
     * Writes the visit. A missing signature or photo is stored as an empty string, and the updated
     * location is inserted if one is set. If a DCR exists for today, it inserts the customer row,
     * sets the DCR's send_status to "1", inserts the visit's location and navigates home.
     */
    private void saveCustomer() {
        String signature = "",image ="";
        if(Info.SIGNATURE_VISITED!=null){
            signature = Info.SIGNATURE_VISITED;
        }
        if(Info.CAPTURED_IMAGE!=null){
            image = Info.CAPTURED_IMAGE;
        }
        // A null id means no DCR has been submitted for today. Nothing but the updated location
        // gets saved in that case.
        String dcrId = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);

        String lat = ""+location.getLatitude();
        String lon = ""+location.getLongitude();

        //insert Updated Location
        if(Info.UPDATED_LATITUDE!=0&Info.UPDATED_LONGITUDE!=0){
            HashMap<String,String> data = new HashMap<>();
            data.put("LATITUDE",""+Info.UPDATED_LATITUDE);
            data.put("LONGITUDE",""+Info.UPDATED_LONGITUDE);
            data.put("visited_to_id",customerId);
            data.put("visited_to_type","4");
            data.put("emp_id",Info.USER_ID);
            data.put("s_date", DateTool.getCurrentDate("yyyy-MM-dd"));
            data.put("dcr_id",dcrId);
            data.put("s_time",DateTool.getCurrentTime());
            di.insertUpdatedLocation(data);
        }

        if(dcrId==null){
            Toast.makeText(context,"First Submit DCR Than ADD Visits",Toast.LENGTH_LONG).show();
        }
        else{
            HashMap<String,String> values = new HashMap<>();
            HashMap<String,String> lValues = new HashMap<>();
            // No selection, or "no", gives is_list 1, while "yes" gives 0. For example, checking
            // R.id.yes stores is_list "0".
            int isAdd = 1;
            int id = isAddGroup.getCheckedRadioButtonId();
            if (id == -1) {
                isAdd = 1;
            } else {
                if (id == R.id.yes) {
                    isAdd = 0; }
                if (id == R.id.no) {
                    isAdd = 1; }
            }
            values.put("dcr_id",dcrId);
            values.put("emp_id",Info.USER_ID);
            values.put("customer_name",name.getText().toString());
            values.put("customer_id",customerId);
            // Fields this form does not collect are stored as empty strings, so the row has every
            // column the insert expects.
            values.put("station_id","");
            values.put("station_name",area.getText().toString());
            values.put("remarks","");
            values.put("customer_type",String.valueOf(type.getSelectedItem()));
            // in_time is taken at save time. out_time stays empty.
            values.put("in_time", DateTool.getCurrentTime());
            values.put("out_time", "");
            values.put("call_type","");
            values.put("payment_type","");
            values.put("job_details","");
            values.put("bill_no","");
            values.put("receipt_no","");
            values.put("rent_amount","");
            values.put("sale_amount","");
            values.put("paid_amount","");
            values.put("is_list",""+isAdd);
            values.put("send_status","1");
            values.put("signature",signature);
            values.put("image",image);
            di.insertDCRCustomer(values);

            HashMap<String,String> values1 = new HashMap<>();
            values1.put("send_status","1");
            values1.put("dcr_id",dcrId);
            values1.put("emp_id",Info.USER_ID);

            // The DCR row gets the same send_status "1" as the customer row just added.
            di.updateDCRSendStatus(values1);

            lValues.put("dcr_id",dcrId);
            lValues.put("emp_id",Info.USER_ID);
            lValues.put("visited_to_id", customerId);
            lValues.put("visited_to_type", "4");
            // Only the fix taken on this save is known, so it fills the in-coordinates and the
            // out-coordinates stay empty.
            lValues.put("in_latitude", lat);
            lValues.put("in_longitude", lon);
            lValues.put("out_latitude", "");
            lValues.put("out_longitude", "");
            lValues.put("send_status", "1");

            /////////insert DCR Location
            di.insertDCRLocation(lValues);
            // The screen is left only after all the inserts and the update have been called.
            Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(),null,false);
        }
    }

    /**
     * Asks for confirmation and, on Delete, only navigates to DCRHomeFragment. No database change
     * is made, and the unsaved input is discarded.
     */
    private void delete(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);

        // set title
        alertDialogBuilder.setTitle("Delete ");

        // set dialog message
        alertDialogBuilder
                .setMessage("Do you want to delete this customer from DCR")
                .setCancelable(false)
                .setPositiveButton("Delete",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(),null,false);
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
