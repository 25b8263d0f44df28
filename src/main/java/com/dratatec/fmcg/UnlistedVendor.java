/*
 * Records a visit to a vendor that is not in the master list, as a Retailer or a Party, for the
 * current user's daily report. One vendorId is made each time the view is created, and it ties
 * together the product rows, the vendor row and the location rows of that visit. Products are
 * added and removed through dialogs before leaving. The Out button checks the inputs and the GPS
 * state, then vendorOut writes all rows in order and goes home. Back and Delete instead remove
 * this visit's product rows and go home. The camera, signature and map screens hand their results
 * over through static Info fields, which onCreateView resets and vendorOut reads.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRProductListBean;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.bean.ProductBean;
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
import com.dratatec.fmcg.dialogs.SignatureDialog;
import com.dratatec.fmcg.dialogs.VisitDialog;
import com.dratatec.fmcg.listener.DialogCloseClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment whose listeners, dialogs and vendorOut all share the views found in onCreateView and
 * the ids computed there, so onCreateView must run before any other method.
 */
public class UnlistedVendor extends Fragment {
    Context context;
    View view;
    GPSTracker gps;
    GPS location;
    FrameLayout nProduct, out, vProduct;
    FrameLayout rcpa, delete, camera, sign, visual;
    DBInsertMethods di;
    DBSelectMethods ds;
    DBController controller;
    /**
     * dcrId and vendorId are set once in onCreateView and keep that value for every insert and
     * delete. type is read again from the spinner on each save, and stationId is made new in each
     * vendorOut.
     */
    String dcrId, empId, type, vendorId, stationId;
    EditText vName, stationName, contactPerson, contactNo, vendorPOB, vendorRemarks, productRemark, pQty;
    RadioGroup isAddGroup;
    Spinner vType, product;
    /**
     * pList and ordMap are rebuilt each time the product dialog opens, so the map holds only the
     * quantity fields of the dialog now shown.
     */
    ArrayList<ProductBean> pList;
    Map<ProductBean, EditText> ordMap;

    public UnlistedVendor() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_unlisted_vendor, container, false);
        // The container's context is used for the database helpers, the dialogs, the toasts and
        // the GPS tracker.
        context = container.getContext();
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        di = new DBInsertMethods(controller);
        // Clears shared Info values left by an earlier visit. vendorOut writes an updated location
        // only when both coordinates are non-zero, and a signature or image only when it is
        // non-null, so the reset keeps stale values from being saved.
        Info.UPDATED_LONGITUDE=0;
        Info.UPDATED_LATITUDE=0;
        Info.SIGNATURE_VISITED=null;
        Info.CAPTURED_IMAGE=null;
        Info.VISUAL_START_TIME=null;
        Info.IS_OPEN=false;
        vendorPOB = (EditText) view.findViewById(R.id.vendorPOB);
        vendorRemarks = (EditText) view.findViewById(R.id.vendorRemarks);
        vName = (EditText) view.findViewById(R.id.vName);
        stationName = (EditText) view.findViewById(R.id.stationName);
        contactPerson = (EditText) view.findViewById(R.id.contactPerson);
        contactNo = (EditText) view.findViewById(R.id.contactNo);
        isAddGroup = (RadioGroup) view.findViewById(R.id.isAdd);

        //// type dropdown
        vType = (Spinner) view.findViewById(R.id.type);
        // These two labels are compared by text elsewhere to pick type codes: Retailer gives 2 and
        // Party gives 3. In some places any label that is not "Party" gives 2, so renaming a label
        // changes the stored type.
        List<String> vTyp = new ArrayList<String>();
        vTyp.add("Retailer");
        vTyp.add("Party");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, vTyp);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vType.setAdapter(dataAdapter);

        ///////////////// add new product
        nProduct = (FrameLayout) view.findViewById(R.id.nProduct);
        out = (FrameLayout) view.findViewById(R.id.out);
        rcpa = (FrameLayout) view.findViewById(R.id.rcpa);
        delete = (FrameLayout) view.findViewById(R.id.delete);
        camera = (FrameLayout) view.findViewById(R.id.camera);
        sign = (FrameLayout) view.findViewById(R.id.sign);
        vProduct = (FrameLayout) view.findViewById(R.id.vProduct);
        visual= (FrameLayout)view.findViewById(R.id.visual);
        // Looks up the report id for this user and the current date; every row this screen writes
        // or deletes carries it.
        dcrId=ds.getDCRId(Info.USER_ID,Info.CURRENT_DATE);

        // The id joins user id, current date and a trimmed UUID. Each new view gets a new id, so
        // rows keyed by an earlier id are not found by this screen's lists or deletes.
        vendorId=Info.USER_ID + Info.CURRENT_DATE + IDGenerator.trimUUID();

        nProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show  add product dialog
                showProductDialog();
            }
        });
        vProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProductListDialog();
            }
        });
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new tracker and location are taken on every click; vendorOut later reads this
                // location for the in and out coordinates, so it must be set before vendorOut
                // runs.
                gps = new GPSTracker(context);
                location = gps.getLocation();
                // Checks run in order: vendor name, station name, GPS available, then location
                // validity. The first one that fails shows a toast or the settings alert, and
                // nothing is saved.
                if (vName.getText() != null && !"".equals(vName.getText().toString())) {
                    if (stationName.getText() != null && !"".equals(stationName.getText().toString())) {
                        if (!gps.canGetLocation()) {
                            gps.showSettingsAlert();
                        } else {

                            // When validateLocation returns true, the settings alert is shown
                            // instead of saving; only a false result reaches vendorOut.
                            if (Utility.validateLocation(context, location)) {
                                gps.showSettingsAlert();
                            }else{
                                vendorOut();
                            }
                        }
                    } else {
                        Toast.makeText(context, "Please Enter Station Name", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Please Enter Retailer/Party Name", Toast.LENGTH_LONG).show();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });


        //// camera
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vendorOut saves Info.CAPTURED_IMAGE with the vendor row when it is non-null;
                // otherwise it saves an empty string.
                Intent intent = new Intent(getActivity(), CameraAction.class);
                startActivity(intent);
            }
        });

        ////Signature
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vendorOut saves Info.SIGNATURE_VISITED with the vendor row when it is non-null;
                // otherwise it saves an empty string.
                new SignatureDialog(context).showSignatureDialog().show();


            }
        });
        visual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Passes this visit's vendorId and dcrId so the dialog's records belong to the same
               // visit.
               new VisitDialog(context,Info.USER_ID).visualDialog(vendorId,"UNLISTED VENDOR",dcrId).show();
            }
        });

        rcpa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vendorOut writes an extra location row only when Info.UPDATED_LATITUDE and
                // Info.UPDATED_LONGITUDE are both non-zero.
                Intent intent = new Intent(getActivity(), MapLocationPudate.class);
                startActivity(intent);
            }
        });


        /////////////////  Back Code
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back goes home without calling vendorOut, so nothing for this visit is saved and
                // the products already added for it are removed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // The key is acted on only on ACTION_UP, so one press deletes and navigates
                    // once, and returning true consumes it.
                    di.deleteData("dcr_product_master", "given_to_id", vendorId);
                    Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Shows one row per product with a quantity field. Save inserts a product row for each product
     * whose quantity is above zero, all under this visit's vendorId.
     */
    void showProductDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.product_selection_vendor);
        FrameLayout dialogButton = (FrameLayout) dialog.findViewById(R.id.saveProduct);
        FrameLayout cancelButton = (FrameLayout) dialog.findViewById(R.id.cancel);
        dialog.findViewById(R.id.cp).setOnClickListener(new DialogCloseClickListener(dialog));
        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.il);
        linearLayout.removeAllViews();
        // The product list is read from the database each time, and a new map is made, so every
        // quantity field starts empty.
        pList = ds.getProductList();
        View card;
        TextView item;
        EditText Qty;
        ordMap = new HashMap<ProductBean, EditText>();
        for (int p = 0; p < pList.size(); p++) {
            card = View.inflate(context, R.layout.item_list_order, null);
            item = (TextView) card.findViewById(R.id.itemName);
            Qty = (EditText) card.findViewById(R.id.qty);
            // Each label shows the name and the pack, for example "Soap (100g)".
            item.setText(pList.get(p).getProductName() + " (" + pList.get(p).getProductPack() + ")");
            ordMap.put(pList.get(p), Qty);
            linearLayout.addView(card);

        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is a HashMap, so rows are inserted in hash order, not in the order they
                // are shown.
                for (Map.Entry<ProductBean, EditText> entry : ordMap.entrySet()) {
                    int pobQty = 0;
                    float pobAmt = 0;
                    // An empty field leaves the quantity at 0 and the row is skipped. Text that is
                    // not a whole number makes parseInt throw.
                    if (entry.getValue().getText().toString() != null && !"".equals(entry.getValue().getText().toString())) {
                        pobQty = Integer.parseInt(entry.getValue().getText().toString());
                        // The amount is quantity times rate: 3 units at rate "12.5" give 37.5,
                        // stored as "37.5".
                        pobAmt = pobQty * Float.parseFloat(entry.getKey().getProductRate());
                    }

                    // A zero or negative quantity writes nothing for that product.
                    if (pobQty > 0) {
                        HashMap<String, String> values = new HashMap<String, String>();
                        values.put("dcr_id", dcrId);
                        values.put("emp_id", Info.USER_ID);
                        values.put("product_id", entry.getKey().getProductId());
                        values.put("product_name", entry.getKey().getProductName());
                        values.put("qty", "" + pobQty);
                        values.put("pob", "" + pobAmt);
                        values.put("remarks", "");
                        values.put("given_to_id", vendorId);

                        // The type is read at save time. Retailer maps to "2" and Party to "3";
                        // any other label would leave given_To_type unset.
                        type = vType.getSelectedItem().toString();
                        if ("Retailer".equalsIgnoreCase(type))
                            values.put("given_To_type", "2");
                        else if ("Party".equalsIgnoreCase(type))
                            values.put("given_To_type", "3");

                        values.put("is_detailed", "");
                        // Each Save calls insertDCRProduct again, so saving the same product twice
                        // calls it twice.
                        di.insertDCRProduct(values);
                    }
                }
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Lists this visit's saved products with checkboxes; Delete removes the checked ones.
     */
    void showProductListDialog() {
        List<CharSequence> list = new ArrayList();
        // Lists only the products stored under this visit's dcrId and vendorId, with the type the
        // product dialog gave them.
        final ArrayList<DCRProductListBean> productList = ds.getDCRProduct(Info.USER_ID, dcrId, vendorId, "Party".equalsIgnoreCase(vType.getSelectedItem().toString()) ? 3 : 2);
        // A null or empty result shows a toast and no dialog.
        if (productList != null && productList.size() != 0) {
            for (int p = 0; p < productList.size(); p++) {
                list.add(productList.get(p).getProductName());
            }

            //convert the list to charsquence array
            final CharSequence[] items = list.toArray(new String[list.size()]);
            //create a array list to keep selected items
            final ArrayList<String> selectedItems = new ArrayList<>();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("List Of Given Product");
            builder.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                    // Stores product ids; unchecking removes one copy of that id.
                    if (isChecked) {
                        selectedItems.add(productList.get(indexSelected).getProductId());
                    } else if (selectedItems.contains(productList.get(indexSelected).getProductId())) {
                        selectedItems.remove(productList.get(indexSelected).getProductId());
                    }
                }
            })
                    // Set the action buttons
                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // With nothing checked, the list is empty and nothing is deleted. The
                            // dialog closes without being rebuilt.
                            deleteProduct(selectedItems);

                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each id removes rows that match dcrId, that product id and vendorId, so rows of other visits
     * with the same product stay.
     */
    private void deleteProduct(ArrayList<String> list) {
        Map<String, String> cond;
        for (int i = 0; i < list.size(); i++) {
            cond = new HashMap<String, String>();
            cond.put("dcr_id", dcrId);
            cond.put("product_id", list.get(i));
            cond.put("given_to_id", vendorId);
            di.deleteData("dcr_product_master", cond);
        }

    }





    /**
     * Writes, in order: the updated location if it is set, the vendor row, the day's send status
     * and the visit location. It then clears the captured image and goes home. It relies on
     * location having been set by the Out click.
     */
    void vendorOut() {
        // Empty strings are stored when no signature or image was captured.
        String signature="",image="";
        if(Info.SIGNATURE_VISITED!=null){
            signature=Info.SIGNATURE_VISITED;
        }
        if(Info.CAPTURED_IMAGE!=null){
            image=Info.CAPTURED_IMAGE;
        }

        if (Info.UPDATED_LATITUDE != 0 && Info.UPDATED_LONGITUDE != 0) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("LATITUDE", "" + Info.UPDATED_LATITUDE);
            data.put("LONGITUDE", "" + Info.UPDATED_LONGITUDE);
            data.put("visited_to_id", vendorId);
            data.put("visited_to_type", "Party".equalsIgnoreCase(vType.getSelectedItem().toString()) ? "3" : "2");
            data.put("emp_id", Info.USER_ID);
            data.put("dcr_id", dcrId);
            data.put("s_date", DateTool.getCurrentDate("yyyy-MM-dd"));
            data.put("s_time", DateTool.getCurrentTime());

            di.insertUpdatedLocation(data);
        }


        // No choice and "no" both give 1, and "yes" gives 0.
        int isAdd = 1;
        HashMap<String, String> day = new HashMap<String, String>();
        type = vType.getSelectedItem().toString();
        // A new station id is made on each save; it is not looked up from the station name.
        stationId = IDGenerator.trimUUID();
        float pobAmt = 0;
        // An empty POB field stores 0. Text that is not a number makes parseFloat throw before any
        // row is written.
        if (vendorPOB.getText().toString() != null && !"".equals(vendorPOB.getText().toString())) {
            pobAmt = Float.parseFloat(vendorPOB.getText().toString());

        }
        int checkedId = isAddGroup.getCheckedRadioButtonId();
        if (checkedId == -1) {
            isAdd = 1;

        } else {

            if (checkedId == R.id.yes) {
                isAdd = 0;

            }
            if (checkedId == R.id.no) {
                isAdd = 1;

            }

        }

        // The same coordinates are used for both the in and the out columns below.
        String lat = location.getLatitude() + "";
        String lon = location.getLongitude() + "";



        HashMap<String, String> values = new HashMap<String, String>();
        values.put("dcr_id", dcrId);
        values.put("emp_id", Info.USER_ID);
        values.put("vendor_name", vName.getText().toString());
        values.put("vendor_id", vendorId);
        values.put("station_id", stationId);
        values.put("station_name", stationName.getText().toString());
        values.put("remarks", vendorRemarks.getText().toString());
        values.put("vendor_person", contactPerson.getText().toString());
        values.put("vendor_no", contactNo.getText().toString());
        values.put("vendor_type", type);
        values.put("pob", "" + pobAmt);
        // In and out times are both taken now, so the stored visit starts and ends at the same
        // moment.
        values.put("in_time", DateTool.getCurrentTime());
        values.put("out_time", DateTool.getCurrentTime());
        values.put("is_list", "" + isAdd);
        // The vendor, the day and the location rows are all written with send_status "1".
        values.put("send_status", "1");
        values.put("signature", signature);
        values.put("image", image);

        di.insertDCRVendor(values);


        day.put("send_status", "1");
        day.put("dcr_id", dcrId);
        day.put("emp_id", Info.USER_ID);

        // Updates the report row for this dcrId and user, after the vendor row is inserted.
        di.updateDCRSendStatus(day);



        HashMap<String, String> values2 = new HashMap<String, String>();
        values2.put("dcr_id", dcrId);
        values2.put("emp_id", Info.USER_ID);
        values2.put("visited_to_id", vendorId);

        // If the label is neither Retailer nor Party, visited_to_type is left out of this row.
        if ("Retailer".equalsIgnoreCase(type))
            values2.put("visited_to_type", "2");
        else if ("Party".equalsIgnoreCase(type))
            values2.put("visited_to_type", "3");

        values2.put("in_latitude", lat);
        values2.put("in_longitude", lon);
        values2.put("out_latitude", lat);
        values2.put("out_longitude", lon);
        values2.put("send_status", "1");

        di.insertDCRLocation(values2);

        // Only the image is cleared here. The signature and the updated coordinates keep their
        // values until the next onCreateView resets them.
        Info.CAPTURED_IMAGE = null;

        // Goes home after the inserts above.
        Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);

    }

    /**
     * Confirming removes the products added for this visit and returns home. No vendor or location
     * rows are written for this visit here.
     */
    private void delete() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("Delete ");

        // setCancelable(false) means only the two buttons can close the dialog.
        alertDialogBuilder
                .setMessage("Do you want to delete this party from DCR")
                .setCancelable(false)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes by given_to_id only, so every product row of this visit goes,
                        // whatever its dcrId.
                        di.deleteData("dcr_product_master", "given_to_id", vendorId);
                        Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }


}
