/*
 * Edits one vendor visit inside a daily call report (DCR), using the vendor id, name, type, DCR id
 * and remarks passed in the fragment arguments. From this screen the user can add or remove given
 * products, open the camera, signature, map and visual screens, save the visit's closing data, or
 * drop the vendor from the report. All database work goes through one DBController, shared by the
 * DBSelectMethods and DBInsertMethods helpers built in onCreateView. Signature, image and updated
 * coordinates travel through static Info fields: onCreateView clears them and vendorOut reads
 * them. Saving or deleting the visit moves to DCRDownload, and the back key moves to
 * DCRHomeFragment.
 */
package layout;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.CameraAction;
import com.dratatec.fmcg.DCRDownload;
import com.dratatec.fmcg.DCRHomeFragment;
import com.dratatec.fmcg.MapLocationPudate;
import com.dratatec.fmcg.R;
import com.dratatec.fmcg.bean.ProductBean;
import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.GPS;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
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
 * Needs its arguments Bundle set before it is shown; the empty public constructor lets the
 * framework recreate the fragment.
 */
public class VendorVisitEdit extends Fragment {

	Context context ;
	View view;

	/**
	 * Both helpers share the controller created in onCreateView, so neither is usable before that
	 * method runs.
	 */
	DBInsertMethods di;
	DBSelectMethods ds;
	DBController controller;
	GPS location;
	GPSTracker gps;

	/**
	 * The spinner, quantity and remark fields and pList are replaced each time showProductDialog
	 * opens, and that dialog's save listener reads them.
	 */
	Spinner product;

	TextView vendorName;

	EditText vendorRemarks,vendorPOB,pQty,productRemark;

	FrameLayout nProduct,out,vProduct,rcpa,delete,camera,sign,visual;

	/**
	 * After onCreateView, vendorType holds only "2" or "3", never the type text from the
	 * arguments.
	 */
	String vendorId,vendorType,dcrId;


	ArrayList<ProductBean> pList;
	
	public VendorVisitEdit(){
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_vendor_visit_edit, container, false);
		// Takes the context from the container, so the fragment must be inflated into a non-null
		// parent view.
		context = container.getContext();

		controller = new DBController(context);
		ds = new DBSelectMethods(controller);
		di = new DBInsertMethods(controller);

		gps = new GPSTracker(context);
		location = gps.getLocation();
		// Clears the shared statics so nothing left from an earlier visit is saved with this one;
		// 0.0 marks "no updated location" for the check in vendorOut.
		Info.UPDATED_LONGITUDE = 0.0 ;
		Info.UPDATED_LATITUDE = 0.0 ;
		Info.SIGNATURE_VISITED = null;
		Info.CAPTURED_IMAGE = null;
		Info.VISUAL_START_TIME = null;
		Info.IS_OPEN = false;

		// getArguments must return a Bundle, or reading vendorId throws a NullPointerException.
		Bundle bundle = getArguments();
		vendorId = bundle.getString("vendorId");
		String vName = bundle.getString("vendorName");
		vendorType = bundle.getString("vendorType");
		dcrId = bundle.getString("dcrId");
		String remarks = bundle.getString("remarks");


		// A "Retailer" type, in any letter case, is stored as "2". Every other value, including
		// null, is stored as "3". This code is later written as given_To_type and visited_to_type,
		// and picks the given products that showProductListDialog lists.
		if("Retailer".equalsIgnoreCase(vendorType)){
			vendorType = "2";
		}else {
			vendorType = "3";
		}

		vendorPOB = (EditText) view.findViewById(R.id.vendorPOB);
		vendorRemarks = (EditText) view.findViewById(R.id.vendorRemarks);

		vendorName = (TextView) view.findViewById(R.id.vendorName);

		nProduct = (FrameLayout) view.findViewById(R.id.nProduct);
		out = (FrameLayout) view.findViewById(R.id.out);
		vProduct = (FrameLayout) view.findViewById(R.id.vProduct);
		rcpa = (FrameLayout) view.findViewById(R.id.rcpa);
		delete = (FrameLayout) view.findViewById(R.id.delete);
		camera = (FrameLayout) view.findViewById(R.id.camera);
		sign = (FrameLayout) view.findViewById(R.id.sign);
		visual = (FrameLayout) view.findViewById(R.id.visual);


		vendorName.setText(vName);

		vendorRemarks.setText(remarks);

		// Each action button is wired to one handler; the product, out and delete buttons use
		// methods in this class, and the rest open other screens.
		nProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
				vendorOut();
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });

		camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CameraAction.class);
                startActivity(intent);
            }
        });

		sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SignatureDialog(context).showSignatureDialog().show();
            }
        });

		rcpa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MapLocationPudate.class);
                startActivity(intent);
            }
        });

		visual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new VisitDialog(context,Info.USER_ID).visualDialog(vendorId,"RETAILER",dcrId).show();
			}
		});

		// The root view must be focusable and focused to receive key events; without this the back
		// key listener never fires.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener( new View.OnKeyListener() {
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event ) {
				// Reacting only on ACTION_UP makes one back press trigger a single navigation
				// instead of one for the down event and one for the up event.
				if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
					Sender.sendTo(new DCRHomeFragment(),getFragmentManager().beginTransaction(),null,false);
					return true;
				}
				return false;
			}} );

		return view;
	}

	void showProductDialog() {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.product_selection_vendor);

		FrameLayout dialogButton = (FrameLayout) dialog.findViewById(R.id.saveProduct);
		FrameLayout cancelButton = (FrameLayout) dialog.findViewById(R.id.cancel);
		View cp = dialog.findViewById(R.id.cp);


		cp.setOnClickListener(new DialogCloseClickListener(dialog));

		product = (Spinner) dialog.findViewById(R.id.product);
		pQty = (EditText) dialog.findViewById(R.id.pqty);
		productRemark = (EditText) dialog.findViewById(R.id.pRemarks);

		// The product list is reloaded each time the dialog opens, and a null result is treated as
		// an empty list.
		pList = ds.getProductList();

		if (pList == null) {
			pList = new ArrayList<ProductBean>();
		}

		ArrayList<String> prod = new ArrayList<String>();

		for (int p = 0; p < pList.size(); p++) {
			// Each label starts with its 1-based position, for example "3-Soap - 100g" for pList
			// index 2, and the save handler reads that prefix to find the product.
			prod.add((p + 1) + "-" + pList.get(p).getProductName() + " - " + pList.get(p).getProductPack());
		}

		// With no products the spinner shows a placeholder and save is disabled, so the index
		// parse below never meets the text "No Product".
		if (prod.size() == 0) {
			prod.add("No Product");
			dialogButton.setEnabled(false);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, prod);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		product.setAdapter(dataAdapter);

		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> values = new HashMap<>();

				int pobQty;
				float pobAmt = 0;

				// An empty quantity is saved as 0; text that is not an integer makes
				// Integer.parseInt throw a NumberFormatException.
				if (pQty.getText().toString() != null && !("").equals(pQty.getText().toString())) {
					pobQty = Integer.parseInt(pQty.getText().toString());
				} else {
					pobQty = 0;
				}

				// Splits the label on "-" and keeps the first part; "3-Soap - 100g" gives "3", so
				// index becomes 2.
				int index = (Integer.parseInt((String.valueOf(product.getSelectedItem()).split("-")[0]))) - 1;

				values.put("dcr_id", dcrId);
				values.put("emp_id", Info.USER_ID);
				values.put("product_id", pList.get(index).getProductId());
				values.put("given_to_id", vendorId);
				values.put("given_To_type", vendorType);

				// Deleting on the five key columns first keeps at most one row per product,
				// vendor, type and DCR; saving the same product again replaces the old row.
				di.deleteData("dcr_product_master", values);

				values.put("product_name", pList.get(index).getProductName());
				values.put("qty", "" + pobQty);
				// POB for a single product is always stored as 0 here; the visit's POB is saved by
				// vendorOut.
				values.put("pob", "" + pobAmt);
				values.put("remarks", productRemark.getText().toString());
				values.put("is_detailed", "");
				di.insertDCRProduct(values);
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


	void showProductListDialog(){

		List<CharSequence> list = new ArrayList<>();

		// vendorType is "2" or "3" at this point, so parseInt always succeeds and only products
		// given to that vendor type are listed.
		final ArrayList<DCRProductListBean> productList = ds.getDCRProduct(Info.USER_ID,dcrId,vendorId,Integer.parseInt(vendorType));

		if(productList == null || productList.size() == 0){
			Toast.makeText(context, "No Record Found." , Toast.LENGTH_SHORT).show();
			return;
		}


		for (int p = 0; p < productList.size(); p++) {
			list.add(productList.get(p).getProductName());
		}


		// The item order matches productList, so the indexSelected value in the listener maps
		// straight to a product.
		final CharSequence[] items = list.toArray(new String[list.size()]);

		final ArrayList<String> selectedItems=new ArrayList<>();
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle("List Of Given Product");
		builder.setMultiChoiceItems(items, null,
				new DialogInterface.OnMultiChoiceClickListener() {
					// indexSelected contains the index of item (of which checkbox checked)
					@Override
					public void onClick(DialogInterface dialog, int indexSelected,boolean isChecked) {
						// Keeps selectedItems in step with the ticked boxes: a tick adds the
						// product id and an untick removes it.
						if (isChecked) {
							selectedItems.add(productList.get(indexSelected).getProductId());
						} else if (selectedItems.contains(productList.get(indexSelected).getProductId())) {
							// Else, if the item is already in the array, remove it
							selectedItems.remove(productList.get(indexSelected).getProductId());
						}
					}
				}
		).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			// Set the action buttons
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Deletes only when Delete is pressed; with nothing ticked the list is empty and
				// no rows are touched.
				deleteProduct(selectedItems);

			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * Runs one delete per selected product id, matched on DCR, product and vendor; an empty list
	 * does nothing.
	 */
	private void deleteProduct(ArrayList<String> list) {
		for (int i = 0 ;i < list.size() ; i++){
            Map<String, String> cond = new HashMap<>();
            cond.put("dcr_id", dcrId);
            cond.put("product_id", list.get(i));
            cond.put("given_to_id", vendorId);
            di.deleteData("dcr_product_master", cond);
        }
	}


	void vendorOut(){

		HashMap<String, String> values = new HashMap<>();

		float pobAmt ;

		// An empty POB field is saved as 0; non-numeric text makes Float.parseFloat throw a
		// NumberFormatException.
		if(vendorPOB.getText().toString() != null && !("").equals(vendorPOB.getText().toString())) {
			pobAmt = Float.parseFloat(vendorPOB.getText().toString());
		}else {
			pobAmt = 0;
		}
		String signature = "";
		String image = "";

		if(Info.SIGNATURE_VISITED != null ){
			signature = Info.SIGNATURE_VISITED;
		}
		if(Info.CAPTURED_IMAGE != null ){
			image = Info.CAPTURED_IMAGE;
		}


		// Both coordinates must be non-zero, since 0.0 is the value onCreateView set; the old row
		// for this vendor and DCR is deleted before the insert, so only one location row is kept.
		if(Info.UPDATED_LATITUDE != 0.0 && Info.UPDATED_LONGITUDE != 0.0 ){

			HashMap<String,String> data = new HashMap<>();
			data.put("visited_to_id",vendorId);
			data.put("visited_to_type",vendorType);
			data.put("emp_id",Info.USER_ID);
			data.put("dcr_id",dcrId);
			di.deleteData("LOCATION_UPDATE",data);

			HashMap<String,String> data1 = new HashMap<>();
			data1.put("LATITUDE",""+Info.UPDATED_LATITUDE);
			data1.put("LONGITUDE",""+Info.UPDATED_LONGITUDE);
			data1.put("visited_to_id",vendorId);
			data1.put("visited_to_type",vendorType);
			data1.put("emp_id",Info.USER_ID);
			data1.put("dcr_id",dcrId);
			data1.put("s_date",DateTool.getCurrentDate("yyyy-MM-dd"));
			data1.put("s_time",DateTool.getCurrentTime());
			di.insertUpdatedLocation(data1);
		}

		// The signature and image are saved as empty strings when no signature or photo is held in
		// Info.
		values.put("pob", ""+pobAmt);
		values.put("remarks", vendorRemarks.getText().toString());
		values.put("out_time", null);
		values.put("dcr_id", dcrId);
		values.put("emp_id", Info.USER_ID);
		values.put("vendor_id", vendorId);
		values.put("signature", signature);
		values.put("image", image);

		di.vendorOut(values);
		// Clears the static capture fields after saving so the next visit cannot pick up this
		// vendor's image or signature.
		Info.CAPTURED_IMAGE = null ;
		Info.SIGNATURE_VISITED = null ;
		Sender.sendTo(new DCRDownload(), getFragmentManager().beginTransaction(), null, false);

	}


	/**
	 * Asks for confirmation before removing the vendor from the DCR; setCancelable(false) means
	 * only the two buttons close the dialog.
	 */
	private void delete() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		// set title
		alertDialogBuilder.setTitle("Delete ");

		// set dialog message
		alertDialogBuilder
				.setMessage("Do you want to delete this retailer from DCR")
				.setCancelable(false)
				.setPositiveButton("Delete",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {


							// Removes the vendor row, then its location_master rows, then its
							// given-product rows for this DCR and user, and then returns to
							// DCRDownload.
							HashMap<String, String> values = new HashMap<>();

                            values.put("dcr_id", dcrId);
                            values.put("emp_id",Info.USER_ID);
                            values.put("vendor_id", vendorId);
                            di.deleteData("dcr_vendor_master", values);

                            HashMap<String, String> values1 = new HashMap<>();

                            values1.put("dcr_id", dcrId);
                            values1.put("emp_id",Info.USER_ID);
                            values1.put("visited_to_id", vendorId);
                            di.deleteData("location_master",values1 );

                            HashMap<String, String> values2 = new HashMap<>();

                            values2.put("dcr_id", dcrId);
                            values2.put("emp_id",Info.USER_ID);
                            values2.put("given_to_id", vendorId);
                            values2.put("given_To_type",vendorType);
                            di.deleteData("dcr_product_master",values2 );
                            
                            Sender.sendTo(new DCRDownload(),getFragmentManager().beginTransaction(),null,false);

						}
					  })
				.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// Cancel only closes the dialog, and no data is changed.
							dialog.cancel();
						}
					});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

}
