/*
 * Drives the check-out screen for the doctor visit still pending in today's DCR. onCreateView
 * loads the DCR id and pending doctor, wires the screen's buttons, and adds the work-with radio
 * buttons at run time. Product and gift dialogs insert rows keyed to that DCR and doctor, and list
 * dialogs delete the rows the user checks. Visit state is shared through static Info fields: the
 * coordinates, signature and captured image are reset on entry and read again by doctorOut.
 * Checking out needs a GPS fix first, because the out button stores the location in a field that
 * doctorOut later writes as the out coordinates, after saving the visit row and before returning
 * to DCRHomeFragment.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRDoctorListBean;
import ajs.server.bean.DCRGiftListBean;
import ajs.server.bean.DCRProductListBean;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.bean.GiftBean;
import com.dratatec.fmcg.bean.ProductBean;
import com.dratatec.fmcg.bean.TeamMemberBean;
import com.dratatec.fmcg.config.DatePicker;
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

/**
 * Keeps the pending visit's ids and the widgets of the screen and its dialogs in fields, so the
 * listeners and helper methods can share them.
 */
public class DoctorVisitOut extends Fragment {
	
	View view;
	DBController controller;
	DBSelectMethods ds;
	DBInsertMethods di;
	Spinner product,gift;
	EditText pQty,productRemark,remarks,gQty,pob;
	RadioGroup visitTypeGroup,productDetail;
	RadioGroup workWith;
	RadioButton callType,wMR,wMGR;
	ImageView slDate;
	FrameLayout vProduct,nProduct,nGift,vGift,sign,camera,out,delete,rcpa,visual,nextVisit;
	Context context;
	/**
	 * Static so the static setnDate can write the chosen next-visit date; it points at the view of
	 * the most recently created instance.
	 */
	static TextView nDate;
	static final int DATE_PICKER_ID=1111;
	/**
	 * Set once in onCreateView from the pending DCR doctor and used to key every insert, update
	 * and delete on this screen.
	 */
	String doctorId,dcrId;
	DCRDoctorListBean bean;
	GPSTracker gps;
	GPS location;
	TextView doctorName;
	/**
	 * Counter for findUnusedId; it persists across calls, so each search starts past the id
	 * returned last.
	 */
	int fID=0;
	String pDetail;
	/**
	 * Ids given to the run-time radio buttons; mrId keeps its initial 0 when the user is not a
	 * manager, because that button is never added.
	 */
	int mrId,wMGRId;
	/**
	 * Filled when a dialog opens, in the same order as its spinner labels, so a label's leading
	 * number minus one indexes back into the list.
	 */
	ArrayList<ProductBean> pList;
	ArrayList<GiftBean> gList;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view= inflater.inflate(R.layout.fragment_doctor_visit_out, container, false);
		context=container.getContext();
		controller =new DBController(context);
		ds=new DBSelectMethods(controller);
		di=new DBInsertMethods(controller);
		// Clears global visit state left by an earlier visit. The coordinates act as a "not
		// updated" marker in doctorOut, and a null signature or image means none is attached unless
		// one is captured during this visit.
		Info.UPDATED_LONGITUDE=0.00;
		Info.UPDATED_LATITUDE=0.00;
		Info.SIGNATURE_VISITED=null;
		Info.CAPTURED_IMAGE=null;
		Info.IS_OPEN=false;
		DatePicker.setTO="D";
		
		nDate=(TextView)view.findViewById(R.id.nDate);
		doctorName=(TextView)view.findViewById(R.id.doctorName);
		slDate=(ImageView)view.findViewById(R.id.slDate);
		nProduct=(FrameLayout)view.findViewById(R.id.nProduct);
		nGift=(FrameLayout)view.findViewById(R.id.nGift);
		vProduct=(FrameLayout)view.findViewById(R.id.vProduct);
		visitTypeGroup=(RadioGroup)view.findViewById(R.id.visitType);
		workWith=(RadioGroup)view.findViewById(R.id.workWith);
		remarks=(EditText)view.findViewById(R.id.doctorRemarks);
		rcpa=(FrameLayout)view.findViewById(R.id.rcpa);
		delete=(FrameLayout)view.findViewById(R.id.delete);
		camera=(FrameLayout)view.findViewById(R.id.camera);
		sign=(FrameLayout)view.findViewById(R.id.sign);
		visual=(FrameLayout)view.findViewById(R.id.visual);
		
		// The MR button is created every time but only added to the group for managers.
		RadioButton mrButton = new RadioButton(context);
		if(Info.ISMGR)
		{
			mrButton.setText("With MR");
			mrButton.setTextColor(getResources().getColor(R.color.text_color));
			mrButton.setButtonDrawable(R.drawable.radio_button);
			mrId=findUnusedId();
			mrButton.setId(mrId);
			workWith.addView(mrButton);
		}
		RadioButton wMGRButton = new RadioButton(context);
		wMGRButton.setText("With MGR");
		wMGRButton.setTextColor(getResources().getColor(R.color.text_color));
		wMGRButton.setButtonDrawable(R.drawable.radio_button);
		wMGRId=findUnusedId();
		wMGRButton.setId(wMGRId);
		workWith.addView(wMGRButton);
		
		// Looked up after addView, because only then does the fragment view contain the button.
		wMGR=(RadioButton)view.findViewById(wMGRId);
		
		out=(FrameLayout)view.findViewById(R.id.out);
		
		// The DCR for the current date decides which pending doctor this screen shows.
		dcrId=ds.getDCRId(Info.USER_ID,Info.CURRENT_DATE);
		bean=ds.getPendingDCRDoctor(Info.USER_ID,dcrId);
		doctorId=bean.getDoctorId();
		doctorName.setText(bean.getDoctorName());
		
		nDate.setText("");	
		
	    slDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment picker=new DatePicker();
				picker.show(getActivity().getFragmentManager(), "datePicker");
			}
		});
	    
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
	    
	    nGift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGiftDialog();
			}
		});
	    
	    
	    wMGR.setOnClickListener(new View.OnClickListener() {
			// Tapping the MGR button checks it in the group and also opens the team picker, which
			// saves its own work-with ids through saveWorkWith, separately from doctorOut.
			@Override
			public void onClick(View v) {
				showWorkWithDialog();
			}
		});
	   
	    
	    
	    out.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// A new tracker and location are taken on each tap; location is kept in a field
				// because doctorOut reads it for the out coordinates.
				gps = new GPSTracker(context);
				location = gps.getLocation();
				if(!gps.canGetLocation()){
					gps.showSettingsAlert();
				}
				else if(Utility.validateLocation(context, location))
				{
					gps.showSettingsAlert();
				}
				else
				{
					doctorOut();
				}	
			}
		});
	    
	    camera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),CameraAction.class);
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
				Intent intent = new Intent(getActivity(),MapLocationPudate.class);
			    startActivity(intent);
			}
		});
	    
	    delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});
	 
	    visual.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new VisitDialog(context, Info.USER_ID).visualDialog(doctorId, "CLIENT",dcrId).show();
			}
		});
	   
		 // Focus in touch mode lets the root view receive key events, which the back-key listener
		 // below needs.
		 view.setFocusableInTouchMode(true);
	        view.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Acting only on ACTION_UP keeps one press from navigating twice, since the
					// key-down event reaches this listener too; returning true consumes the press.
					if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP)
					{
						Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
						return true;
					}
					else
					return false;
				}
			
			});
	    return view;
}
	
	/**
	 * Builds a new product dialog on each call and rebinds the shared product, quantity, POB,
	 * detail and remark fields to its widgets, so the save listener reads the dialog that is open.
	 */
	void showProductDialog()
	{
		final Dialog dialog=new Dialog(context);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.product_selection);
	    FrameLayout dialogButton=(FrameLayout)dialog.findViewById(R.id.saveProduct);
	    FrameLayout cancelButton=(FrameLayout)dialog.findViewById(R.id.cancel);
	    product=(Spinner)dialog.findViewById(R.id.product);
		pQty = (EditText)dialog.findViewById(R.id.pqty);
		pob = (EditText)dialog.findViewById(R.id.pob);
		productDetail=(RadioGroup)dialog.findViewById(R.id.pdetails);
		productRemark=(EditText)dialog.findViewById(R.id.pRemarks);
		
		((FrameLayout)dialog.findViewById(R.id.cp)).setOnClickListener(new DialogCloseClickListener(dialog));

	    pList=ds.getProductList();
		if(pList==null)
			pList=new ArrayList<ProductBean>();
	    ArrayList<String> prod = new ArrayList<String>();
		for(int p=0;p<pList.size();p++)
		{
			// Labels carry a 1-based position, so the third product shows as 3-Name - Pack, and
			// the save handler recovers list index 2 from it.
			prod.add((p+1)+"-"+pList.get(p).getProductName()+" - "+pList.get(p).getProductPack());
		}
		// The placeholder label has no number to parse, so the save button is disabled when the
		// list is empty.
		if(prod.size()==0)
		{
			prod.add("No Product");
			dialogButton.setEnabled(false);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,	android.R.layout.simple_spinner_item, prod);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		product.setAdapter(dataAdapter);
		
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				HashMap<String, String> values=new HashMap<String, String>();
				// An unanswered detail question is stored as No, the same as picking the No
				// button.
				int id = productDetail.getCheckedRadioButtonId();
			    if(id==-1)
			    {
			    	pDetail="No";
			    }
			    else
			    {
			    	if(id==R.id.dYes)
			    	{
			    		pDetail="Yes";
			    	}
			    	if(id==R.id.dNo)
			    	{
			    		pDetail="No";
			    	}
			    }
			    float pobAmt;
			    int pobQty;
			    // Blank POB amount and quantity fields are stored as 0; a typed amount is parsed
			    // as a float, so 12 is saved as the string 12.0.
			    if(pob.getText().toString()!=null && !"".equals(pob.getText().toString()))
				    pobAmt=Float.parseFloat(pob.getText().toString());
				else
					pobAmt=0;
			    if(pQty.getText().toString()!=null && !"".equals(pQty.getText().toString()))
			    	pobQty=Integer.parseInt(pQty.getText().toString());
				else
					pobQty=0;
			    // Element 0 of the split is the number before the first dash, so the index stays
			    // correct even when a product name or pack contains a dash.
			    int index=(Integer.parseInt(String.valueOf(product.getSelectedItem()).split("-")[0])-1);
			    
			    values.put("dcr_id", dcrId);
			    values.put("emp_id", Info.USER_ID);
			    values.put("product_id",pList.get(index).getProductId());
			    values.put("product_name",pList.get(index).getProductName());
			    values.put("qty", ""+pobQty);
			    values.put("pob", ""+pobAmt);
			    values.put("remarks", productRemark.getText().toString());
			    values.put("given_to_id", doctorId);
			    // The same type code 1 is used for the doctor in the gift insert, the location
			    // rows and the product and gift list queries in this class.
			    values.put("given_To_type", "1");
			    values.put("is_detailed", pDetail);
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
	
	/**
	 * Gift counterpart of showProductDialog, with a quantity required before saving; the gift
	 * spinner and quantity fields are rebound on each call.
	 */
	void showGiftDialog()
	{
		final Dialog dialog=new Dialog(context);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.gift_selection);
	    ((FrameLayout)dialog.findViewById(R.id.cp)).setOnClickListener(new DialogCloseClickListener(dialog));
	    FrameLayout dialogButton=(FrameLayout)dialog.findViewById(R.id.saveGift);
	    FrameLayout cancelButton=(FrameLayout)dialog.findViewById(R.id.cancel);
	    gift=(Spinner)dialog.findViewById(R.id.gift);
		gQty = (EditText)dialog.findViewById(R.id.gQty);
		
	    gList=ds.getGiftList();
		if(gList==null)
			gList=new ArrayList<GiftBean>();
	    ArrayList<String> giftList = new ArrayList<String>();
		for(int p=0;p<gList.size();p++)
		{
			giftList.add((p+1)+"-"+gList.get(p).getGiftName());
		}
		if(giftList.size()==0)
		{
			giftList.add("No Gift");
			dialogButton.setEnabled(false);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, giftList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gift.setAdapter(dataAdapter);
		
		
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// An empty quantity only shows a toast and leaves the dialog open so the user can
				// fill it in.
				if(gQty.getText().toString()==null || "".equals(gQty.getText().toString()))
					Toast.makeText(context, "Please enter gift quantity.", Toast.LENGTH_SHORT).show();
				else
				{
				
				HashMap<String, String> values=new HashMap<String, String>();
			    // Same label parsing as products: the label 2-Name gives index 1 into gList.
			    int index=(Integer.parseInt(String.valueOf(gift.getSelectedItem()).split("-")[0]) - 1);
			    values.put("dcr_id", dcrId);
			    values.put("emp_id", Info.USER_ID);
			    values.put("gift_id",gList.get(index).getGiftId());
			    values.put("gift_name",gList.get(index).getGiftName());
			    // The quantity is stored as typed, whereas the product dialog parses its quantity
			    // to an int first.
			    values.put("qty",gQty.getText().toString());
			    values.put("remarks", "");
			    values.put("given_to_id", doctorId);
			    values.put("given_To_type", "1");
			    
			    di.insertDCRGift(values);
				dialog.dismiss();
				}
			}
		});
	    dialog.show();
	    cancelButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
	        });
	    	dialog.show();
	}

	
	/**
	 * Lists the products already given to this doctor in this DCR and deletes the checked ones;
	 * the argument 1 matches the given_To_type used when they were inserted.
	 */
	void showProductListDialog()
	{
		List<CharSequence> list = new ArrayList<CharSequence>();
		final ArrayList<DCRProductListBean> productList=ds.getDCRProduct(Info.USER_ID, dcrId, doctorId,1);
		if(productList==null || productList.size()==0)
		{
			Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
		}
		else
		{
		for(int p=0;p<productList.size();p++)
		{
			list.add(productList.get(p).getProductName());
		}
		// Item order matches productList, so the index the multi-choice callback reports maps
		// straight back to a row.
		CharSequence[] items = list.toArray(new String[list.size()]);
		final ArrayList<String> selectedItems=new ArrayList<String>();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 builder.setTitle("List Of Given Product");
	        builder.setMultiChoiceItems(items, null,
	                    new DialogInterface.OnMultiChoiceClickListener() {
	             @Override
	                       public void onClick(DialogInterface dialog, int indexSelected,
	                               boolean isChecked) {
	                           if (isChecked) {
	                               // If the user checked the item, add it to the selected items
	                               selectedItems.add(productList.get(indexSelected).getProductId());
	                           } else if (selectedItems.contains(productList.get(indexSelected).getProductId())) {
	                               // Else, if the item is already in the array, remove it 
	                               selectedItems.remove(productList.get(indexSelected).getProductId());
	                           }
	                       }
	                   })
	                   // Set the action buttons
	                   .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
	                       @Override
	                       public void onClick(DialogInterface dialog, int id) {
	                    
	                       	// When nothing is checked, deleteProduct loops over an empty list and
	                       	// nothing is deleted.
	                       	deleteProduct(selectedItems);
	                       	
	                       }
	                   })
	                   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                       @Override
	                       public void onClick(DialogInterface dialog, int id) {

	                       }
	                   });

	        AlertDialog dialog = builder.create();
	        dialog.show();
		}
	}
	/**
	 * Gift counterpart of showProductListDialog, with the same index mapping and a delete on
	 * confirm through deleteGift.
	 */
	void showGiftListDialog()
	{
		List<CharSequence> list = new ArrayList<CharSequence>();
		final ArrayList<DCRGiftListBean> giftList=ds.getDCRGift(Info.USER_ID, dcrId, doctorId,1);
		if(giftList==null || giftList.size()==0)
		{
			Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT).show();
		}
		else
		{
		for(int p=0;p<giftList.size();p++)
		{
			list.add(giftList.get(p).getGiftName());
		}
		CharSequence[] items = list.toArray(new String[list.size()]);
		final ArrayList<String> selectedItems=new ArrayList<String>();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("List Of Given Gift");
	    builder.setMultiChoiceItems(items, null,
	                    new DialogInterface.OnMultiChoiceClickListener() {
	             @Override
	                       public void onClick(DialogInterface dialog, int indexSelected,
	                               boolean isChecked) {
	                           if (isChecked) {
	                               // If the user checked the item, add it to the selected items
	                               selectedItems.add(giftList.get(indexSelected).getGiftId());
	                           } else if (selectedItems.contains(giftList.get(indexSelected).getGiftId())) {
	                               // Else, if the item is already in the array, remove it 
	                               selectedItems.remove(giftList.get(indexSelected).getGiftId());
	                           }
	                       }
	                   })
	                   // Set the action buttons
	                   .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
	                       @Override
	                       public void onClick(DialogInterface dialog, int id) {
	                    
	                       	deleteGift(selectedItems);
	                       }
	                   })
	                   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                       @Override
	                       public void onClick(DialogInterface dialog, int id) {

	                       }
	                   });

	        AlertDialog dialog = builder.create();
	        dialog.show();
		}
	}
	
	/**
	 * Lets the user pick the team members who joined the visit; checked members are kept as beans
	 * and written as one id string by saveWorkWith when Save is pressed.
	 */
	void showWorkWithDialog()
	{
		List<CharSequence> list = new ArrayList<CharSequence>();
		final ArrayList<TeamMemberBean> team=ds.getTeamMember("2','3','4','5','6','7");
		for(int p=0;p<team.size();p++)
		{
			list.add(team.get(p).getEmpName());
		}
		CharSequence[] items = list.toArray(new String[list.size()]);
		final ArrayList<TeamMemberBean> selectedItems=new ArrayList<TeamMemberBean>();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Select Visit With");
	        builder.setMultiChoiceItems(items, null,
	                    new DialogInterface.OnMultiChoiceClickListener() {
	             @Override
	                       public void onClick(DialogInterface dialog, int indexSelected,
	                               boolean isChecked) {
	                           // remove drops only the first matching entry, so a member who is
	                           // checked, unchecked and checked again ends up in the list once.
	                           if (isChecked) {
	                               // If the user checked the item, add it to the selected items
	                               selectedItems.add(team.get(indexSelected));
	                           } else if (selectedItems.contains(team.get(indexSelected))) {
	                               // Else, if the item is already in the array, remove it 
	                               selectedItems.remove(team.get(indexSelected));
	                           }
	                       }
	                   })
	                   // Set the action buttons
	                   .setPositiveButton("Save", new DialogInterface.OnClickListener() {
	                       @Override
	                       public void onClick(DialogInterface dialog, int id) {
	                    
	                       saveWorkWith(selectedItems);
	                       }
	                   })
	                   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                       @Override
	                       public void onClick(DialogInterface dialog, int id) {

	                       }
	                   });

	        AlertDialog dialog = builder.create();
	        dialog.show();
	}
	

/**
 * Scans upward from the last returned id for the first id that no view in the fragment layout
 * uses; with nothing at ids 1 and 2, a manager gets mrId 1 and wMGRId 2, and any other user gets
 * wMGRId 1.
 */
public int findUnusedId() {
	    while(view.findViewById(++fID) != null);
	    return fID;
}
/**
 * Static so it can be called without a fragment instance; doctorOut later saves the text it sets
 * as the next visit date.
 */
public static void setnDate(String sDate)
{
	nDate.setText(sDate);
}

/**
 * Saves the checkout in up to three writes: an updated-location row when one was recorded, the
 * visit row, then the out coordinates; the out button must have set location first or the read of
 * it fails.
 */
void doctorOut()
{
	String signature="";
	String image="";
	// A missing signature or image is saved as an empty string rather than null.
	if(Info.SIGNATURE_VISITED!=null)
	{
		signature=Info.SIGNATURE_VISITED;
	}
	if(Info.CAPTURED_IMAGE!=null)
	{
		image=Info.CAPTURED_IMAGE;		
	}
	
	// Both coordinates must differ from the 0.00 reset value set in onCreateView, and the location
	// row gets the current date and time.
	if (Info.UPDATED_LATITUDE!=0.00 && Info.UPDATED_LONGITUDE!=0.00) {
		HashMap<String, String> data=new HashMap<String, String>();
		data.put("LATITUDE", ""+Info.UPDATED_LATITUDE);
		data.put("LONGITUDE", ""+Info.UPDATED_LONGITUDE);
		data.put("visited_to_id", doctorId);
		data.put("visited_to_type", "1");
		data.put("emp_id", Info.USER_ID);
		data.put("s_date", DateTool.getCurrentDate("yyyy-MM-dd"));
		data.put("dcr_id", dcrId);
		data.put("s_time", DateTool.getCurrentTime());
		di.insertUpdatedLocation(data);						
	}
	 
	HashMap<String, String> values=new HashMap<String, String>();
	String callType="";
	// With no selection the call type is empty; otherwise the Call and Reminder buttons map to
	// their labels.
	int id = visitTypeGroup.getCheckedRadioButtonId();
    if(id==-1)
    {
    	callType="";
    }
    else
    {
    	if(id==R.id.visitTypeCall)
    	{
    		callType="Call";
    	}
    	if(id==R.id.visitTypeReminder)
    	{
    		callType="Reminder";
    	}
    }
	// Only the MR choice adds work_with_id here, using the employee id from the pending doctor
	// bean.
	id = workWith.getCheckedRadioButtonId();
    if(id==-1)
    {
    	
    }
    else
    {
    	if(id==mrId)
    	{
    		values.put("work_with_id", bean.getEmpId());
    	}
    	if(id==wMGRId)
    	{
    		
    	}
    }
    
    values.put("remarks", remarks.getText().toString());
    values.put("out_time", DateTool.getCurrentTime());
    values.put("call_type", callType);
    
	// When no next-visit date was picked, 1900-01-01 is stored in place of a blank.
	if(nDate.getText().toString()==null || "".equals(nDate.getText().toString()))
    	values.put("next_visit","1900-01-01");
	else
		values.put("next_visit", nDate.getText().toString());
    values.put("dcr_id", dcrId);
    values.put("emp_id", Info.USER_ID);
    values.put("doctor_id", doctorId);
    values.put("signature", signature);
    values.put("image", image);
    di.doctorOut(values);
    
    // The out coordinates come from the fix taken when the out button was tapped, not from the
    // Info values used above.
    String lat=""+location.getLatitude();
	String lon=""+location.getLongitude();
	
	HashMap<String, String> locationValues=new HashMap<String, String>();
	locationValues.put("out_latitude", lat);
	locationValues.put("out_longitude", lon);
    locationValues.put("dcr_id", dcrId);
    locationValues.put("emp_id", Info.USER_ID);
    locationValues.put("visited_to_id", doctorId);
	locationValues.put("visited_to_type", "1");
    di.updateLocation(locationValues);
    
    // The captured image is cleared so the next visit does not reuse it.
    Info.CAPTURED_IMAGE=null;
    // Navigation happens only after all the writes above have been issued.
    Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
}

/**
 * Issues one delete per checked product id, each limited to this DCR and doctor.
 */
private void deleteProduct(ArrayList<String> list) {
		for(int i=0;i<list.size();i++)
		{
			Map<String, String> cond=new HashMap<String, String>();
			cond.put("dcr_id", dcrId);
			cond.put("product_id", list.get(i));
			cond.put("given_to_id", doctorId);
			di.deleteData("dcr_product_master", cond);
		}
}
/**
 * Gift counterpart of deleteProduct, deleting from the gift table by gift id.
 */
private void deleteGift( ArrayList<String> list) {
	for(int i=0;i<list.size();i++)
	{
		Map<String, String> cond=new HashMap<String, String>();
		cond.put("dcr_id", dcrId);
		cond.put("gift_id", list.get(i));
		cond.put("given_to_id", doctorId);
		di.deleteData("dcr_gift_master", cond);
	}
}
/**
 * Joins the selected employee ids with commas, so picks with ids 7 and then 9 give 7,9; an empty
 * selection still writes an empty work_with_id.
 */
private void saveWorkWith(ArrayList<TeamMemberBean> list) {
	String ids="";
	for(int i=0;i<list.size();i++)
	{
		if(i==0)
			ids=list.get(i).getEmpId();
		else
			ids=ids+","+list.get(i).getEmpId();
	}
		HashMap<String, String> values=new HashMap<String, String>();
		values.put("dcr_id", dcrId);
		values.put("emp_id", Info.USER_ID);
		values.put("work_with_id", ids);
		values.put("doctor_id",doctorId);
		di.updateWorkWith(values);	
}
/**
 * Asks for confirmation, then removes the doctor from the DCR along with its location rows for
 * this visit and returns to DCRHomeFragment; setCancelable(false) means only the two buttons close
 * the dialog.
 */
private void delete() {
	
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	alertDialogBuilder.setTitle("Delete ");

	alertDialogBuilder
			.setMessage("Do you want to delete this doctor from DCR")
			.setCancelable(false)
			.setPositiveButton("Delete",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							
							HashMap<String, String> values=new HashMap<String, String>();
						    values.put("dcr_id", dcrId);
						    values.put("emp_id", Info.USER_ID);
						    values.put("doctor_id", doctorId);
						    // The doctor row is removed first, then the location rows matched by
						    // visited_to_id and type 1.
						    di.deleteData("dcr_doctor_master", values);
						    
						    HashMap<String, String> values1=new HashMap<String, String>();
						    values1.put("dcr_id", dcrId);
						    values1.put("emp_id", Info.USER_ID);
						    values1.put("visited_to_id", doctorId);
						    values1.put("visited_to_type", "1");
						    di.deleteData("location_master", values1);
						    
						    Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
							
						}
					})
			.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
	AlertDialog alertDialog = alertDialogBuilder.create();

	alertDialog.show();
}
}
