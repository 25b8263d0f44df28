/*
 * Closes out the pending party visit of today's DCR. onCreateView clears the Info statics that
 * carry an updated location, signature and captured image, then loads the DCR id and the pending
 * vendor. It wires each button: product entry, a list for deleting given products, check-out,
 * removal of the visit, and the camera, signature, location-update and visual screens. Check-out
 * passes a GPS check and then calls vendorOut, which reads those statics into the vendor,
 * updated-location and location rows. Check-out and visit removal both end by opening
 * DCRHomeFragment.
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

public class StockistVisitOut extends Fragment 
{       
	View view;
	DBController controller;
	DBSelectMethods ds;
	DBInsertMethods di;
	Context context;
	TextView vendorName;
	EditText vendorPOB,vendorRemarks;
	FrameLayout nProduct,out,rcpa,delete,camera,sign,vProduct,visual;
	GPSTracker gps;
	GPS location;
	/**
	 * Both are fixed in onCreateView from the pending vendor and today's DCR, and the inserts,
	 * updates and deletes here are keyed by them.
	 */
	String vendorId,dcrId;
	ArrayList<ProductBean> pList;
	DCRVendorListBean bean;
	/**
	 * Built anew each time the product dialog opens: one quantity field per product, read back
	 * when Save is pressed.
	 */
	Map<ProductBean,EditText> ordMap;
	Spinner product;
	EditText productRemark,pQty;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
    	view = inflater.inflate(R.layout.fragment_stockist_visit_out, container, false);
	    context=container.getContext();
		controller=new DBController(context);
		ds=new DBSelectMethods(controller);
		di=new DBInsertMethods(controller);
		// Shared statics are reset so that an updated location, a signature or a captured image
		// from an earlier visit does not carry into this one.
		Info.UPDATED_LONGITUDE=0.0;
		Info.UPDATED_LATITUDE=0.0;
		Info.SIGNATURE_VISITED=null;
		Info.CAPTURED_IMAGE=null;
		Info.IS_OPEN=false;
		vendorPOB=(EditText)view.findViewById(R.id.vendorPOB);
		vendorRemarks=(EditText)view.findViewById(R.id.vendorRemarks);
		vendorName=(TextView)view.findViewById(R.id.vendorName);
		nProduct=(FrameLayout)view.findViewById(R.id.nProduct);
		out=(FrameLayout)view.findViewById(R.id.out);
		rcpa=(FrameLayout)view.findViewById(R.id.rcpa);
		delete=(FrameLayout)view.findViewById(R.id.delete);
		camera=(FrameLayout)view.findViewById(R.id.camera);
		sign=(FrameLayout)view.findViewById(R.id.sign);
		vProduct=(FrameLayout)view.findViewById(R.id.vProduct);
		visual=(FrameLayout)view.findViewById(R.id.visual);
		dcrId  = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
		// vendorId and the name shown come from the vendor record getPendingDCRVendor returns for
		// this user and DCR.
		bean=ds.getPendingDCRVendor(Info.USER_ID, dcrId);
		vendorId=bean.getVendorId();
		vendorName.setText(bean.getVendorName());
		nProduct.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				showProductDialog();
			}
		});
		vProduct.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				showProductListDialog();
			}
		});
		out.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				// A new tracker is made on each tap so the fix is taken at check-out time;
				// vendorOut reads location, so it must be set before that call.
				gps=new GPSTracker(context);
				location=gps.getLocation();
				if(!gps.canGetLocation())
				{
					gps.showSettingsAlert();	
				}
				else if(Utility.validateLocation(context, location))
				{
					gps.showSettingsAlert();
				}
				else
				{
					vendorOut();
				}	
			}
		});
		delete.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				delete();
			}
		});
		camera.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(getActivity(),CameraAction.class);
				startActivity(intent);
			}
		});
		sign.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				new SignatureDialog(context).showSignatureDialog().show();
			}
		});
		rcpa.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(getActivity(),MapLocationPudate.class);
				startActivity(intent);
			}
		});
		visual.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				VisitDialog vDialog=new VisitDialog(context,Info.USER_ID);
				Dialog dialog=vDialog.visualDialog(vendorId,"PARTY",dcrId);
				dialog.show();
			}
		});
		
		view.setFocusableInTouchMode(true);
	    view.requestFocus();
	    view.setOnKeyListener(new View.OnKeyListener() 
	    {
	    	@Override
	    	public boolean onKey(View v, int keyCode, KeyEvent event) 
	    	{
	    		 
	    		// Back on key release returns to DCRHomeFragment without recording anything, and
	    		// returning true keeps the default back handling from also running.
	    		if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
	    		{
	    			Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
	    			return true;
	    		} 
	    		else 
	    		{
	    			return false;
	    		}
	    	}
	    });
	    return view;
	}
	void showProductDialog() 
    {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.product_selection_vendor);
		FrameLayout dialogButton = (FrameLayout) dialog.findViewById(R.id.saveProduct);
		FrameLayout cancelButton= (FrameLayout) dialog.findViewById(R.id.cancel);
		dialog.findViewById(R.id.cp).setOnClickListener(new DialogCloseClickListener(dialog));
		LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.il);
		// Any views the layout already holds in the container are removed, so only the generated
		// product rows remain.
		ll.removeAllViews();
		pList=ds.getProductList();
		ordMap=new HashMap<ProductBean,EditText>();
		for(int p=0;p<pList.size();p++)
		{
			View child = View.inflate(context, R.layout.item_list_order, null);
	    	TextView item = (TextView)child.findViewById(R.id.itemName);
	    	EditText Qty = (EditText)child.findViewById(R.id.qty);
	    	// Each row shows the product name with its pack in brackets, and its quantity field is
	    	// stored against the bean in ordMap.
	    	item.setText(pList.get(p).getProductName() + " ("+ pList.get(p).getProductPack()+")");
	    	ordMap.put(pList.get(p),Qty);
	    	ll.addView(child);	
		}
		dialogButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// ordMap is a HashMap, so rows are saved in no fixed order rather than in the
				// order of pList.
				for (Map.Entry<ProductBean,EditText> entry : ordMap.entrySet()) 
				{
					int pobQty;
					float pobAmt;
					// An empty field counts as zero and is skipped by the pobQty check; otherwise
					// POB is quantity times the product rate, e.g. 4 at rate 12.5 gives 50.0,
					// stored as the string 50.0.
					if(entry.getValue().getText().toString()!=null && !"".equals(entry.getValue().getText().toString()))
					{
						pobQty=Integer.parseInt(entry.getValue().getText().toString());
						pobAmt=pobQty*Float.parseFloat(entry.getKey().getProductRate());
					}	
					else
					{
						pobQty=0;
						pobAmt=0;
					}
					if(pobQty>0)
					{
						HashMap<String,String> values=new HashMap<String, String>();
						values.put("dcr_id", dcrId);
						values.put("emp_id",Info.USER_ID);
						values.put("product_id", entry.getKey().getProductId());
						values.put("product_name", entry.getKey().getProductName());
						values.put("qty", pobQty + "");
						values.put("pob", pobAmt + "");
						values.put("remarks", "");
						values.put("given_to_id", vendorId);
						values.put("given_To_type", "3");
						values.put("is_detailed", "");
						// Each positive quantity writes two rows: a DCR product row with type 3
						// and the POB, and an opening-stock row dated today in yyyy-MM-dd with the
						// quantity as both qty and CLOSING_STOCK.
						di.insertDCRProduct(values);
						HashMap<String,String> values1=new HashMap<String, String>();
						values1.put("s_date", DateTool.getCurrentDate("yyyy-MM-dd"));
						values1.put("dcr_id", dcrId);
						values1.put("emp_id",Info.USER_ID);
						values1.put("party_id",vendorId);
						values1.put("product_id", entry.getKey().getProductId());
						values1.put("product_name", entry.getKey().getProductName());
						values1.put("qty", pobQty + "");
						values1.put("CLOSING_STOCK", pobQty + "");
						values1.put("RATE", "0");
						values1.put("SPL_RATE","0");
						di.insertOpeningStock(values1);
					}	
				}
				// The dialog closes after all entries are processed, whether or not any quantity
				// was positive.
				dialog.dismiss();	
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();

			}
		});

		dialog.show();
    }
	void showProductListDialog() 
	{
		List<CharSequence> list=new ArrayList<>();
		// Products already given to this vendor under type 3 in the current DCR; an empty or null
		// result shows a toast and no dialog.
		final ArrayList<DCRProductListBean> productList=ds.getDCRProduct(Info.USER_ID,dcrId,vendorId,3);
		if(productList!=null && productList.size()!=0)
		{
			for(int p=0;p<productList.size();p++)
			{
				list.add(productList.get(p).getProductName());
			}
			// Names are shown in productList order, so indexSelected from the checkbox callback
			// maps straight back to the same bean.
			CharSequence[] items = list.toArray(new String[list.size()]);
			final ArrayList<String> selectedItems = new ArrayList<String>();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("List Of Given Product");
			builder.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int indexSelected,boolean isChecked) 
				{
					// selectedItems tracks product ids, adding on check and removing on uncheck,
					// so only ids ticked when Delete is pressed are passed on; nothing starts
					// preselected.
					if (isChecked) 
					{
						selectedItems.add(productList.get(indexSelected).getProductId());
					} 
					else if (selectedItems.contains(productList.get(indexSelected).getProductId())) 
					{
						selectedItems.remove(productList.get(indexSelected).getProductId());
					}
				}
			}).setPositiveButton("Delete",new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// Delete removes the chosen rows but leaves the user on this screen; Cancel
					// does nothing beyond closing the dialog.
					deleteProduct(selectedItems);
				}
			}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int id) {
					
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();	
		}
		else
		{
			Toast.makeText(context, "No Record Found.",Toast.LENGTH_SHORT).show();
		}
	}
	private void deleteProduct(ArrayList<String> list)
	{
		// One delete per selected id on dcr_product_master, matched by DCR, product and vendor; an
		// empty list deletes nothing.
		for(int i=0;i<list.size();i++)
		{
			Map<String,String> cond=new HashMap<String, String>();
			cond.put("dcr_id", dcrId);
			cond.put("product_id", list.get(i));
			cond.put("given_to_id", vendorId);
			di.deleteData("dcr_product_master",cond);
		}
		
	}
	void vendorOut()
	{
		HashMap<String,String> values=new HashMap<String,String>();
		float pobAmt;
		// An empty POB field is stored as 0.0; otherwise the text is parsed as a float, so 250 is
		// written as 250.0.
		if(vendorPOB.getText().toString()!=null && !"".equals(vendorPOB.getText().toString()))
		{
			pobAmt=Float.parseFloat(vendorPOB.getText().toString());
		}
		else
		{
			pobAmt=0;
		}
		// Signature and image default to empty strings when the statics are still null after the
		// reset in onCreateView.
		String signature="";
		String image="";
		if(Info.SIGNATURE_VISITED!=null){
			signature=Info.SIGNATURE_VISITED;
		}
		if(Info.CAPTURED_IMAGE!=null){
			image=Info.CAPTURED_IMAGE;
		}
		// An updated-location row is written only when both coordinates differ from the 0.0 set in
		// onCreateView.
		if(Info.UPDATED_LATITUDE!=0.0 && Info.UPDATED_LONGITUDE!=0.0)
		{
			HashMap<String, String> data=new HashMap<String, String>();
			data.put("LATITUDE", Info.UPDATED_LATITUDE + "");
			data.put("LONGITUDE", Info.UPDATED_LONGITUDE + "");
			data.put("visited_to_id", vendorId);
			data.put("visited_to_type", "3");
			data.put("emp_id", Info.USER_ID);
			data.put("s_date",DateTool.getCurrentDate("yyyy-MM-dd"));
			data.put("dcr_id",dcrId);
			data.put("s_time",DateTool.getCurrentTime());
			di.insertUpdatedLocation(data);
		}
		values.put("pob", pobAmt + "");
		values.put("remarks", vendorRemarks.getText().toString());
		values.put("out_time",  DateTool.getCurrentTime());
		values.put("dcr_id",dcrId);
		values.put("emp_id",  Info.USER_ID);
		values.put("vendor_id",  vendorId);
		values.put("signature",signature);
		values.put("image",image);
		// The map mixes the values to store with the DCR, user and vendor ids that name the visit.
		di.vendorOut(values);
		// These come from the fix taken when out was tapped and fill the out coordinates left
		// empty when the visit was started.
		String lat=location.getLatitude() + "";
		String lon=location.getLongitude() + "";
		HashMap<String,String> values1=new HashMap<String, String>();
		values1.put("out_latitude", lat);
		values1.put("out_longitude", lon);
    	values1.put("dcr_id", dcrId);
		values1.put("emp_id",  Info.USER_ID);
		values1.put("visited_to_id", vendorId);
		values1.put("visited_to_type", "3");
		di.updateLocation(values1);
		Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
	}
	private void delete()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Delete ");
		// setCancelable(false) means the dialog closes only through Delete or Cancel.
		alertDialogBuilder.setMessage("Do you want to delete this party from DCR").setCancelable(false).setPositiveButton(
		"Delete",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				HashMap<String,String> values=new HashMap<String, String>();
				values.put("dcr_id",dcrId);
				values.put("emp_id",  Info.USER_ID);
				values.put("vendor_id",vendorId);
				// Only the dcr_vendor_master row for this DCR, user and vendor is deleted before
				// the home fragment is opened.
				di.deleteData("dcr_vendor_master",values);
				Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(),null, false);
			}
		}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}	
}
