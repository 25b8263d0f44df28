/*
 * Builds the Android dialogs of a field-visit workflow. Each public method sets a layout on the
 * one Dialog made in the constructor, sizes it, wires the close view R.id.cp through ClickListener
 * and returns the dialog for the caller to show. The visit-in dialogs fill an ExpandableListView
 * from a list builder. Tapping a child row checks GPS and then hands the chosen bean to DCRDAO; a
 * true result dismisses the dialog and, for retailers and parties, opens a follow-up fragment
 * through Sender. The travel expense dialog loads the pending travel record and writes the edited
 * values back through DBInsertMethods. Every builder calls requestWindowFeature before
 * setContentView on the shared Dialog, and Android rejects that call once content is set, so each
 * instance supports only one builder call.
 */
package com.dratatec.fmcg.dialogs;

import ajs.server.bean.DCRTravelBean;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.CameraAction;
import com.dratatec.fmcg.ChemistVisitOut;
import com.dratatec.fmcg.R;
import com.dratatec.fmcg.StockistVisitOut;
import com.dratatec.fmcg.VisualPreview;
import com.dratatec.fmcg.adapter.CustomerVisitInAdapter;
import com.dratatec.fmcg.adapter.VendorVisitInAdapter;
import com.dratatec.fmcg.adapter.VisitInAdapter;
import com.dratatec.fmcg.bean.CustomerListBean;
import com.dratatec.fmcg.bean.DoctorListBean;
import com.dratatec.fmcg.bean.VendorListBean;
import com.dratatec.fmcg.bean.VisualMasterBean;
import com.dratatec.fmcg.config.GPS;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.dao.DCRDAO;
import com.dratatec.fmcg.datalist.CustomerVisitInList;
import com.dratatec.fmcg.datalist.DoctorVistiInList;
import com.dratatec.fmcg.datalist.VendorVisitInList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one Dialog and one set of database helpers per instance; every builder method configures
 * and returns that same Dialog object.
 */
public class VisitDialog {

	/**
	 * Replaced with a fresh tracker and reading on every row tap, so the fix used is taken at the
	 * moment of the tap.
	 */
	private GPSTracker gps;
	private GPS location;
	/**
	 * Reassigned by whichever builder ran, and by every spinner selection in the customer dialog.
	 */
	private ExpandableListView expListView;

	private Context context;
	private Dialog dialog;
	private String empId;
	private DBInsertMethods di;
	private DBSelectMethods ds;
	private DBController controller ;
	/**
	 * Shared flag overwritten by every visual card and every card click; only the value computed
	 * inside a click decides what that click does.
	 */
	private boolean isDownloaded;
	/**
	 * One DBController is created here and shared by the select and insert helpers and by every
	 * list builder, so all of them go through the same controller.
	 */
	public VisitDialog(Context context, String empId) {
		this.context=context;
		this.dialog=new Dialog(context);
		this.empId=empId;
		controller =new DBController(context);
		ds= new DBSelectMethods(controller);
		di=new DBInsertMethods(controller);
	}

	public Dialog clientVisitDialog() {

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fragment_doctor_visit_in);
		// The height is multiplied before it is divided so integer arithmetic keeps the fraction:
		// with Info.HEIGHT 1920, 90*1920/100 gives 1728, while 90/100 would give 0.
		dialog.getWindow().setLayout(Info.WIDTH, 90*Info.HEIGHT/100);
		
		// The header list and the header-to-children map come from one builder and feed both the
		// adapter and the click lookup, so group and child positions refer to the same rows.
		DoctorVistiInList dList =new DoctorVistiInList(controller, empId);
		final List<String> listDataHeader=dList.getListDataHeader();
		final HashMap<String, List<DoctorListBean>> listDataChild=dList.getListDataChild();

		dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

		expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);
		VisitInAdapter listAdapter = new VisitInAdapter(context, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);
		expListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {


				// A tap has three outcomes: no location available or a rejected reading opens the
				// settings alert, and only a valid reading reaches the save.
				gps = new GPSTracker(context);
				location=gps.getLocation();
				if (!(gps.canGetLocation())) {
					gps.showSettingsAlert();
				}else{
					// a rejected location reading also sends the user to the location settings
					if(Utility.validateLocation(context, location)){
						gps.showSettingsAlert();
					}else{
						DCRDAO dao=new DCRDAO(context, di, ds, gps);
						// The header at groupPosition is the map key, and childPosition indexes
						// that header's list, which yields the tapped bean.
						boolean flag=dao.saveDoctor(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
						if(flag){
							// The dialog stays open when the save returns false, so the user can
							// pick again.
							dialog.dismiss();
						}
					}
				} 
				// Returning false tells the list the click was not consumed, so the default
				// child-click handling still runs.
				return false;
			}
		});
		return dialog;
	}
	
	public Dialog retailerVisitDialog(final FragmentManager manager) {

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fragment_chemist_visit_in);
		dialog.getWindow().setLayout(Info.WIDTH, 90*Info.HEIGHT/100);
		// "Retailer" both filters the list here and tags the save below; partyVisitDialog repeats
		// this flow with "party", its own layout and a different follow-up fragment.
		final VendorVisitInList dList =new VendorVisitInList(controller, empId, "Retailer");
		final List<String> listDataHeader=dList.getListDataHeader();
		final HashMap<String, List<VendorListBean>> listDataChild=dList.getListDataChild();

		dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

		expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);
		VendorVisitInAdapter listAdapter = new VendorVisitInAdapter(context, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);
		expListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {


				gps = new GPSTracker(context);
				location=gps.getLocation();
				if (!(gps.canGetLocation())) {
					gps.showSettingsAlert();
				}else{
					if(Utility.validateLocation(context, location)){
						gps.showSettingsAlert();
					}else{
						DCRDAO dao=new DCRDAO(context, di, ds, gps);
						boolean flag=dao.saveVendor(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition), "Retailer");
						if(flag){
							dialog.dismiss();
							// The dialog is dismissed first, then the out-visit fragment is sent
							// through a new transaction from the caller's manager with an empty
							// Bundle.
							Sender.sendTo(new ChemistVisitOut(), manager.beginTransaction(), new Bundle(), false);
						}
					}
				} 
				return false;
			}
		});
		return dialog;
	}
	
	public Dialog partyVisitDialog(final FragmentManager manager) {

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fragment_stockist_visit_in);
		dialog.getWindow().setLayout(Info.WIDTH, 90*Info.HEIGHT/100);
		// Same flow as retailerVisitDialog, with the type "party" used for the list and the save.
		final VendorVisitInList dList =new VendorVisitInList(controller, empId, "party");
		final List<String> listDataHeader=dList.getListDataHeader();
		final HashMap<String, List<VendorListBean>> listDataChild=dList.getListDataChild();

		dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

		expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);
		VendorVisitInAdapter listAdapter = new VendorVisitInAdapter(context, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);
		expListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {


				gps = new GPSTracker(context);
				location=gps.getLocation();
				if (!(gps.canGetLocation())) {
					gps.showSettingsAlert();
				}else{
					if(Utility.validateLocation(context, location)){
						gps.showSettingsAlert();
					}else{
						DCRDAO dao=new DCRDAO(context, di, ds, gps);
						boolean flag=dao.saveVendor(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition), "party");
						if(flag){
							dialog.dismiss();
							Sender.sendTo(new StockistVisitOut(), manager.beginTransaction(), new Bundle(), false);
						}
					}
				} 
				return false;
			}
		});
		return dialog;
	}

	public Dialog travelExpenseDialog() {

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.travel_expense_dialog);
		dialog.getWindow().setLayout(Info.WIDTH, 90*Info.HEIGHT/100);
		dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));

		// The record is found in two steps: the DCR id for Info.USER_ID and Info.CURRENT_DATE,
		// then the pending travel record under that DCR, whose id keys the later update.
		final String dcrId=ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
		final DCRTravelBean bean=ds.getPendingDCRTravelExpense(Info.USER_ID, dcrId);
		final String id=bean.getId();
		final TextView startKM =(TextView) dialog.findViewById(R.id.startKM);
		final EditText mReading =(EditText) dialog.findViewById(R.id.mReading);
		final EditText amount =(EditText) dialog.findViewById(R.id.amount);
		final EditText remarks =(EditText) dialog.findViewById(R.id.remarks);
		final EditText totalKM =(EditText) dialog.findViewById(R.id.totalKM);
		final ImageView camera =(ImageView) dialog.findViewById(R.id.camera);
		FrameLayout save =(FrameLayout) dialog.findViewById(R.id.save);
		FrameLayout discard =(FrameLayout) dialog.findViewById(R.id.discard);

		// The starting reading is display-only; only the end reading, amount, total and remarks
		// can be edited.
		startKM.setText(bean.getStartingKM()+" KM");

		camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Starts the camera screen; this dialog stays open, and save reads whatever
				// Info.CAPTURED_IMAGE holds when it is pressed.
				Intent intent = new Intent(context, CameraAction.class);
				context.startActivity(intent);
			}
		});
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each blank numeric field falls back to "0", so an empty amount is stored as "0";
				// values that are present are passed on as typed, without numeric checks.
				String endKM="0";
				String image="";
				String amt ="0";
				String tKM="0";
				if(!mReading.getText().toString().isEmpty()){
					endKM=mReading.getText().toString();
				}

				if(!amount.getText().toString().isEmpty()){
					amt=amount.getText().toString();
				}

				if(!totalKM.getText().toString().isEmpty()){
					tKM=totalKM.getText().toString();
				}

				// When no image is set, end_image is stored as an empty string rather than null.
				if(Info.CAPTURED_IMAGE!=null){
					image=Info.CAPTURED_IMAGE;
				}

				HashMap<String,String> values=new HashMap<String, String>();
				values.put("dcr_id", dcrId+"");
				values.put("id", id);
				values.put("emp_id", Info.USER_ID);
				values.put("end_km", endKM);
				values.put("end_image", image);
				values.put("expense_amount", amt);
				values.put("total_km", tKM);
				values.put("remarks", remarks.getText().toString());
				// The update runs before the dismiss, and the dialog closes whatever the update
				// does.
				di.updateDailyTravelExpense(values);
				dialog.dismiss();
			}
		});

		discard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
		return dialog;
	}

	public Dialog customerVisitDialog() {

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fragment_customer_in);
		dialog.getWindow().setLayout(Info.WIDTH, 90*Info.HEIGHT/100);
		// The three fixed type names are passed unchanged to CustomerVisitInList and to
		// saveCustomer, so they must match the stored customer types.
		ArrayList<String> typeList = new ArrayList<>();
		typeList.add("Administrative");
		typeList.add("Paramedics");
		typeList.add("Patient");
		Spinner type=(Spinner) dialog.findViewById(R.id.type);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, typeList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		type.setAdapter(dataAdapter);
		// A Spinner reports its initial selection after layout, so the list for "Administrative"
		// loads without any user action.
		type.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView parent, View v, int position,
					long id) {

				final String customerType=parent.getItemAtPosition(position).toString();

				// Each selection rebuilds the list, the adapter and the child-click listener, so
				// the customerType captured by the listener always matches the rows on screen.
				final CustomerVisitInList dList =new CustomerVisitInList(controller, empId, customerType );
				final List<String> listDataHeader=dList.getListDataHeader();
				final HashMap<String, List<CustomerListBean>> listDataChild=dList.getListDataChild();
				expListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);
				CustomerVisitInAdapter listAdapter = new CustomerVisitInAdapter(context, listDataHeader, listDataChild);
				expListView.setAdapter(listAdapter);
				expListView.setOnChildClickListener(new OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent, View v,
							int groupPosition, int childPosition, long id) {


						gps = new GPSTracker(context);
						location=gps.getLocation();
						if (!(gps.canGetLocation())) {
							gps.showSettingsAlert();
						}else{
							if(Utility.validateLocation(context, location)){
								gps.showSettingsAlert();
							}else{
								DCRDAO dao=new DCRDAO(context, di, ds, gps);
								// The type selected in the spinner is stored with the visit,
								// alongside the tapped customer bean.
								boolean flag=dao.saveCustomer(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition), customerType);
								if(flag){
									dialog.dismiss();
								}
							}
						} 
						return false;
					}
				});
			}

			// With nothing selected, the last loaded list stays on screen.
			@Override
			public void onNothingSelected(AdapterView parent) {

			}
		});

		// The close view is wired after the spinner setup; its click dismisses the dialog whatever
		// the selection.
		dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
		return dialog;
	}

	/**
	 * viewerId, viewerType and dcrId are not used to build the cards; they are only forwarded to
	 * VisualPreview when a card is opened.
	 */
	public Dialog visualDialog(final String viewerId, final String viewerType, final String dcrId) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.visual_dialog);
		dialog.getWindow().setLayout(Info.WIDTH, 90*Info.HEIGHT/100);

		dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
		LinearLayout nsv = (LinearLayout) dialog.findViewById(R.id.cl);
		// Held final so each card's click can look up its bean by index.
		final List<VisualMasterBean> list = ds.getVisualList();
		// Clears any views in the container before the cards are added, so it holds one card per
		// visual in the list.
		nsv.removeAllViews();
		int i=0;
		for (VisualMasterBean bean : list) {
			final View items = View.inflate(context, R.layout.visual_one_card, null);
			final TextView pName = (TextView) items.findViewById(R.id.productName);
			final TextView title = (TextView) items.findViewById(R.id.title);
			final ImageView action = (ImageView) items.findViewById(R.id.action);

			pName.setText(bean.getItemName());
			title.setText(bean.getTitle());
			// Each visual's files live in a folder named by its visual id under
			// Info.E_VISUAL_FILES, with a trailing separator.
			String filePath=Info.E_VISUAL_FILES+bean.getVisualId()+File.separator;
			Log.i("Path", filePath);
			File f= new File(filePath);
			isDownloaded =Utility.checkFiles(f);

			// The action icon is hidden on every card; the whole card handles the click instead.
			action.setVisibility(View.GONE);
			// the tag holds the card's index in list
			items.setTag(i++);
			items.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the card's list index: the third card holds 2 and opens
					// list.get(2).
					int pos=(Integer) v.getTag();

					String filePath=Info.E_VISUAL_FILES+list.get(pos).getVisualId()+File.separator;
					Log.i("Path", filePath);
					File f= new File(filePath);
					// The file check is repeated at click time, so files that arrive after the
					// dialog opened are found.
					isDownloaded =Utility.checkFiles(f);
					Log.i("isDownloaded", isDownloaded+"");
					if(isDownloaded){
						Intent intent = new Intent(context, VisualPreview.class);
						intent.putExtra("visualID", list.get(pos).getVisualId());
						intent.putExtra("viewerId", viewerId);
						intent.putExtra("viewerType", viewerType);
						intent.putExtra("dcrId", dcrId);
						context.startActivity(intent);
					}else{
						// A visual whose files fail the check shows a toast instead of opening the
						// preview.
						Toast.makeText(context, "This visual preview not available.", Toast.LENGTH_SHORT).show();
					}
				}
			});
			nsv.addView(items);
		}
		return dialog;
	}

	/**
	 * Only sets the feedback layout and the close view; nothing else is wired here.
	 */
	public Dialog visualEndDialog(String viewerId) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.visual_feedback_dialog);
		dialog.getWindow().setLayout(Info.WIDTH, 90*Info.HEIGHT/100);

		dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
		return dialog;
	}

	public Dialog cancelDialog() {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cancel_remarks_dialog);
		// Unlike the other dialogs, the height wraps its content instead of taking 90% of the
		// screen.
		dialog.getWindow().setLayout(Info.WIDTH, LayoutParams.WRAP_CONTENT);

		dialog.findViewById(R.id.cp).setOnClickListener(new ClickListener(dialog));
		return dialog;
	}



	/**
	 * Dismisses the dialog it was built with; every builder uses it for the R.id.cp view.
	 */
	class ClickListener implements OnClickListener{

		Dialog dialog;
		public ClickListener(Dialog dialog){
			this.dialog=dialog;
		}
		@Override
		public void onClick(View v) {

			dialog.dismiss();

		}

	}
}
