/*
 * Closes out the pending retailer visit in the current day's DCR. onCreateView looks up the DCR id
 * for Info.USER_ID and Info.CURRENT_DATE and the pending vendor in it, and every later database
 * write is keyed by that dcrId and vendorId. The buttons lead to a product order dialog, a list
 * for deleting given products, a confirmation that removes the vendor, and other screens.
 * vendorOut reads the shared Info fields cleared at view creation, writes the visit-out row and
 * out coordinates, then returns to DCRHomeFragment.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRProductListBean;
import ajs.server.bean.DCRVendorListBean;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

public class ChemistVisitOut extends Fragment {
	FrameLayout nProduct,sign,vProduct,delete;
	FrameLayout out,rcpa,camera,visual;
	EditText vendorPOB,vendorRemarks;
	Spinner product;
	ArrayList<ProductBean> pList;
	/**
	 * Maps product id to its opening stock for this vendor's mapped parties. It is rebuilt each
	 * time the order dialog opens.
	 */
	Map<String,Integer> closing;
	/**
	 * Maps product id to the stock TextView in its dialog row. On save, the stock is read back
	 * from this view, not from the closing map.
	 */
	Map<String,TextView> closingStock;
	/**
	 * Maps each product to the quantity box in its dialog row. It is a HashMap, so the save loop
	 * visits products in no fixed order.
	 */
	Map<ProductBean,EditText> ordMap;
	/**
	 * partyIds holds the mapped party ids joined by the three-character separator ',' (quote,
	 * comma, quote). For example, parties P1 and P2 give P1','P2. The same string goes to
	 * getOpeningStockMap and, as party_id, to updateClosing.
	 */
	String vendorId,partyIds,dcrId;
	TextView vendorName;
	DCRVendorListBean bean;
	GPSTracker gps;
	GPS location;
	DBController controller;
	DBSelectMethods ds;
	DBInsertMethods di;
	Context context;
	View view;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_chemist_visit_out, container, false);
		context=container.getContext();
		
		controller = new DBController(context);
		ds = new DBSelectMethods(controller);
		di = new DBInsertMethods(controller);
		gps = new GPSTracker(context);
		// The location is read once, here. vendorOut later uses this object for out_latitude and
		// out_longitude.
		location = gps.getLocation();
		// These shared Info fields are reset every time the view is built, so signature, captured
		// image, updated coordinates and visual start time from an earlier visit do not carry into
		// this one. Zero coordinates mean no updated location; vendorOut relies on that.
		Info.UPDATED_LONGITUDE=0;
		Info.UPDATED_LATITUDE=0;
		Info.SIGNATURE_VISITED=null;
		Info.CAPTURED_IMAGE=null;
		Info.VISUAL_START_TIME=null;
		Info.IS_OPEN=false;
		
		vendorPOB =(EditText)view.findViewById(R.id.vendorPOB);
		vendorRemarks =(EditText)view.findViewById(R.id.vendorRemarks);
		vendorName =(TextView)view.findViewById(R.id.vendorName);
		
		nProduct=(FrameLayout)view.findViewById(R.id.nProduct);
		out=(FrameLayout)view.findViewById(R.id.out);
		vProduct=(FrameLayout)view.findViewById(R.id.vProduct);
		rcpa=(FrameLayout)view.findViewById(R.id.rcpa);
		delete=(FrameLayout)view.findViewById(R.id.delete);
		camera=(FrameLayout)view.findViewById(R.id.camera);
		sign=(FrameLayout)view.findViewById(R.id.sign);
		visual=(FrameLayout)view.findViewById(R.id.visual);
		
		// The pending vendor found for this DCR supplies the vendorId used by every handler below.
		dcrId = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
		bean = ds.getPendingDCRVendor(Info.USER_ID, dcrId);
		vendorId=bean.getVendorId();
		vendorName.setText(bean.getVendorName());
		
		nProduct.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showProductDialog();
			}
		});
		
		vProduct.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showProductListDialog();
			}
		});
		
		out.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vendorOut();
			}
		});
		
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				delete();
			}
		});
		
		camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(getActivity(),CameraAction.class);
				startActivity(i);
			}
		});
		
		sign.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new SignatureDialog(context).showSignatureDialog().show();
			}
		});
		
		rcpa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(getActivity(),MapLocationPudate.class);
				startActivity(i);
			}
		});
		
		visual.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The visual dialog gets the literal type "RETAILER". The rows this fragment
				// writes itself use the visited or given type code "2" instead.
				new VisitDialog(context,Info.USER_ID).visualDialog(vendorId,"RETAILER", dcrId).show();
			}
		});
		// The view must be focusable and focused so its key listener gets the back key.
		view.setFocusableInTouchMode(true);
	    view.requestFocus();
	    view.setOnKeyListener( new View.OnKeyListener()
	    {
	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event )
	        {
	            // Only ACTION_UP is consumed, so each press navigates once. Leaving by back
	            // returns home without writing anything.
	            if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
	            {
	                Sender.sendTo(new DCRHomeFragment (), getFragmentManager().beginTransaction(), null, false);
	                return true;
	            }
	            return false;
	        }
	    } );
		return view;
	}
	
	/**
	 * Builds one dialog row per product from getProductList, each showing the opening stock and an
	 * empty quantity box. Save then writes one product row per positive quantity and lowers the
	 * stored closing stock by that quantity.
	 */
	void showProductDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.product_selection_vendor);
		FrameLayout dialogButton=(FrameLayout)dialog.findViewById(R.id.saveProduct);
		FrameLayout cancelButton=(FrameLayout)dialog.findViewById(R.id.cancel);
		View close=dialog.findViewById(R.id.cp);
		
		close.setOnClickListener(new DialogCloseClickListener(dialog));
		
		LinearLayout linearLayout =(LinearLayout)dialog.findViewById(R.id.il);
		linearLayout.removeAllViews();
		View v;
		TextView productName,stockText;
		EditText pQty;
		ArrayList<String> party = ds.getMapParty(vendorId);
		partyIds="";
		// For example, parties [P1, P2, P3] give P1','P2','P3. An empty list leaves partyIds as
		// "".
		for (String s : party) {
			if("".equals(partyIds)){
				partyIds = s;
			}else{
				partyIds = partyIds+"','"+s;	
			} 
		}
		closing=ds.getOpeningStockMap(partyIds);
		pList = ds.getProductList();
		ordMap=new HashMap<ProductBean,EditText>();
		closingStock=new HashMap<String,TextView>();
		for (int p = 0; p <pList.size(); p++) {
					v =View.inflate(context, R.layout.item_list_order, null);
					productName =(TextView)v.findViewById(R.id.itemName);
					stockText =(TextView)v.findViewById(R.id.op);
					pQty=(EditText)v.findViewById(R.id.qty);
					// A product with no stock entry for these parties shows "0". That "0" is also
					// what the save step subtracts from.
					if(closing.get(pList.get(p).getProductId())==null){
						stockText.setText("0");
					}else{
						stockText.setText(""+String.valueOf(closing.get(pList.get(p).getProductId())));
					}
					productName.setText(pList.get(p).getProductName()+" ("+pList.get(p).getProductPack()+")");
					ordMap.put(pList.get(p), pQty);
					closingStock.put(pList.get(p).getProductId(), stockText);
					linearLayout.addView(v);
				}
		
		dialogButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  int pobQty;
				  float pobAmt;
				  for(Map.Entry<ProductBean,EditText> entry : ordMap.entrySet()) {
					  // Both values are reset for each product, so a blank box counts as zero and
					  // is skipped by the pobQty > 0 check.
					  pobQty =0 ;
					  pobAmt =(float) 0.0 ;
					    if(entry.getValue().getText().toString()!=null && !"".equals(entry.getValue().getText().toString())){
					   pobQty=Integer.parseInt(entry.getValue().getText().toString());
					   // The amount is quantity times the product's rate string. For example, qty
					   // 3 at rate "12.5" gives pob 37.5.
					   pobAmt=pobQty*(Float.parseFloat(entry.getKey().getProductRate()));
					    }
					   if(pobQty>0){
						HashMap<String, String> values = new HashMap<String,String>();
						values.put("dcr_id",dcrId);
						values.put("emp_id",Info.USER_ID);			
						values.put("product_id",entry.getKey().getProductId());
						values.put("product_name",entry.getKey().getProductName());
						values.put("qty",""+pobQty);
						values.put("pob",""+pobAmt );
						values.put("remarks","");
						values.put("given_to_id",vendorId);
						// "2" is the given-to type that showProductListDialog passes as 2 when it
						// reads these rows back.
						values.put("given_To_type","2");
						values.put("is_detailed","");
						di.insertDCRProduct(values);
						
						 TextView stock=closingStock.get(entry.getKey().getProductId());
						 if(stock!=null){
							 String st=stock.getText().toString() ;
							 // Stock text that is "null" (in any case) or empty skips the closing
							 // update, but the product row above is already inserted.
							 if(st!=null && !"null".equalsIgnoreCase(st)){
							 if(!"".equals(st)){
							 // The new closing stock is the shown stock minus the ordered
							 // quantity. For example, 10 - 3 gives 7. The result is not floored at
							 // zero, so 2 - 5 writes -3.
							 int cs=Integer.parseInt(stock.getText().toString())-pobQty;
							 HashMap<String, String> values1 = new HashMap<String,String>();
							 values1.put("CLOSING_STOCK",""+cs);
							 values1.put("party_id",partyIds);
							 values1.put("product_id",entry.getKey().getProductId());
							 di.updateClosing(values1);
							 }
							 }
						 }
					    }
		  }
				   // The dialog is dismissed only after every entry has been processed.
				   dialog.dismiss();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Lists the products already given to this vendor in this DCR (type 2) as checkable items.
	 * Delete passes the checked product ids to deleteProduct. If nothing is found, only a toast is
	 * shown.
	 */
	void showProductListDialog() {
		List<CharSequence> list = new ArrayList<CharSequence>();
		final ArrayList<DCRProductListBean> productList=ds.getDCRProduct(Info.USER_ID,dcrId,vendorId,2);
		if(productList!=null && productList.size()!=0){
		for(int p=0;p<productList.size();p++){
			list.add(productList.get(p).getProductName());
		}
		CharSequence[] items   = list.toArray(new String[list.size()]);
		final ArrayList<String> selectedItems = new ArrayList<String>();
	      AlertDialog.Builder builder = new AlertDialog.Builder(context);
	      builder.setTitle("List Of Given Product");
	      builder.setMultiChoiceItems(items, null,
	                 new DialogInterface.OnMultiChoiceClickListener() {
	     @Override
	           public void onClick(DialogInterface dialog, int indexSelected, 
	                   boolean isChecked) {
	               if (isChecked) {
	                   // Checking adds the product id and unchecking removes one occurrence. This
	                   // keeps selectedItems in step with the checked boxes, including when two
	                   // rows share an id.
	                   selectedItems.add(productList.get(indexSelected).getProductId());
	               } else if (selectedItems.contains(productList.get(indexSelected).getProductId())) {
	                  selectedItems.remove(productList.get(indexSelected).getProductId());
	               }
	           }
	      }).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
	           @Override
	           public void onClick(DialogInterface dialog, int id) {
	        	   deleteProduct(selectedItems);
	           }
	     }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	         @Override
	          public void onClick(DialogInterface dialog, int id) {
	        	 
	          }
	     });
	      
	     AlertDialog dialog = builder.create();
	     dialog.show();
		}else{
			Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Issues one delete on dcr_product_master per selected id. The condition is dcr_id, product_id
	 * and given_to_id, so every row for that product and vendor in this DCR matches. An empty list
	 * deletes nothing.
	 */
	private void deleteProduct(ArrayList<String> list){
		for(int i=0;i<list.size();i++){
			Map<String,String> cond = new HashMap<String,String>();
			cond.put("dcr_id",dcrId);
			cond.put("product_id",list.get(i));
			cond.put("given_to_id",vendorId);
			di.deleteData("dcr_product_master",cond);
		}
	}
	
	void vendorOut() {
		HashMap<String, String> values = new HashMap<String,String>();
		float pobAmt=(float) 0.0;
	    // An empty POB field is stored as 0.0; one that is not a number is refused.
	    if(vendorPOB.getText().toString()!=null && !"".equals(vendorPOB.getText().toString())){
	    	try {
	    	 pobAmt =Float.parseFloat(vendorPOB.getText().toString());
	    	} catch (NumberFormatException e) {
	    		Toast.makeText(context, "Please Enter Valid POB.", Toast.LENGTH_SHORT).show();
	    		return;
	    	}
	    }
	    // A missing signature or image is stored as an empty string rather than null.
	    String signature="";
	    String image="";
	    if(Info.SIGNATURE_VISITED!=null){
	    	signature=Info.SIGNATURE_VISITED;
	    }
	    if(Info.CAPTURED_IMAGE!=null){
	    	image=Info.CAPTURED_IMAGE;
	    }
	    // The updated location is written only when both coordinates are non-zero, since 0 marks
	    // "not updated". A point with exactly one zero axis is skipped as well.
	    if(Info.UPDATED_LATITUDE!=0 && Info.UPDATED_LONGITUDE!=0){
		    //Insert updated location....
	  		HashMap<String, String> data = new HashMap<String,String>();
	  		data.put("LATITUDE",""+Info.UPDATED_LATITUDE);
	  		data.put("LONGITUDE",""+Info.UPDATED_LONGITUDE);
	  		data.put("visited_to_id",vendorId);
	  		data.put("visited_to_type","2");
	  		data.put("emp_id",Info.USER_ID);
	  		data.put("dcr_id",dcrId);
	  		data.put("s_date",DateTool.getCurrentDate("yyyy-MM-dd"));
	  		data.put("s_time",DateTool.getCurrentTime());
	  		di.insertUpdatedLocation(data);
		    }
		// pob is stored as a float string. For example, input "250" becomes "250.0" and an empty
		// field becomes "0.0".
		values.put("pob",""+pobAmt);
		values.put("remarks",vendorRemarks.getText().toString());
		values.put("out_time",DateTool.getCurrentTime());
		values.put("dcr_id",dcrId);
		values.put("emp_id",Info.USER_ID);
		values.put("vendor_id",vendorId);
		values.put("signature",signature);
		values.put("image",image);
		di.vendorOut(values);
		
		//update location details
		String lat =""+location.getLatitude();
		String lon =""+location.getLongitude();
	
	    // Sets the out coordinates on the location row matched by dcr_id, emp_id, visited_to_id
	    // and visited type "2".
	    HashMap<String, String> values1 = new HashMap<String,String>();
		values1.put("out_latitude",lat);
		values1.put("out_longitude",lon);
		values1.put("dcr_id",dcrId);
		values1.put("emp_id",Info.USER_ID);
		values1.put("visited_to_id",vendorId);
		values1.put("visited_to_type","2");
		di.updateLocation(values1);
		// Only the captured image is cleared here. The signature and updated coordinates stay set
		// until the next onCreateView resets them.
		Info.CAPTURED_IMAGE=null;
		Sender.sendTo(new DCRHomeFragment (), getFragmentManager().beginTransaction(), null, false);
		}
	
	/**
	 * Asks for confirmation and then deletes the vendor's row from dcr_vendor_master and its row
	 * from location_master for this DCR. setCancelable(false) means the dialog closes only through
	 * its two buttons.
	 */
	private void delete(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Delete ");
		alertDialogBuilder
			.setMessage("Do you want to delete this retailer from DCR").setCancelable(false)
			.setPositiveButton("Delete",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
				    	HashMap<String, String> values = new HashMap<String,String>();
				    	values.put("dcr_id",dcrId);
				    	values.put("emp_id",Info.USER_ID);
				    	values.put("vendor_id",vendorId);
				    	// The vendor row is matched on dcr_id, emp_id and vendor_id. The location
				    	// row below uses visited_to_id and type "2" instead.
				    	di.deleteData("dcr_vendor_master", values);
				    	
				    	HashMap<String, String> values1 = new HashMap<String,String>();
				    	values1.put("dcr_id",dcrId);
				    	values1.put("emp_id",Info.USER_ID);
				    	values1.put("visited_to_id",vendorId);
				    	values1.put("visited_to_type","2");
				    	di.deleteData("location_master",values1);
				    	
				    	Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
					}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
}
