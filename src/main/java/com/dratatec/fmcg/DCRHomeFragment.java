/*
 * Builds the DCR home screen. It reads today's DCR master row once, and that snapshot decides
 * three things: whether the main button starts a new DCR or opens the visit menu, whether final
 * upload is enabled, and the three visit counts. The visit menu stores the chosen index in goTo,
 * and visitDialogView maps that index to a dialog or a fragment; for indices 1, 3 and 5 a manager
 * first picks a team member. The two viewing buttons set Info.DCR_TYPE and open DatePicker, whose
 * onDateSet shows a local DCR, offers a server download through DownloadDCRAsync, or opens the
 * online view. The static context, fm and ds are set in onCreateView, and the static nested
 * classes depend on them, so those classes only work after a view has been created.
 */
package com.dratatec.fmcg;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.adapter.VisitMenuAdapter;
import com.dratatec.fmcg.async.DCRAsync;
import com.dratatec.fmcg.bean.TeamMemberBean;
import com.dratatec.fmcg.bean.VisitMenuBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.datalist.TeamList;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.dialogs.DCRViewDialogs;
import com.dratatec.fmcg.dialogs.VisitDialog;
import com.dratatec.fmcg.online.action.DCRSync;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DCRHomeFragment extends Fragment {
	View view;
	String visitType;
	/**
	 * Menu index chosen in the visit menu. It is read later by visitDialogView and by the OK
	 * handler in showListDialog, so it must be set before either of them runs.
	 */
	int goTo;
	/**
	 * Static so the static nested DatePicker and DownloadDCRAsync can reach them; each
	 * onCreateView overwrites them with the newest view's values.
	 */
	static Context context;
	static FragmentManager fm;
	/**
	 * Row tapped in the employee chooser, or -1 when none has been tapped; it is reset on each
	 * showListDialog call.
	 */
	int selectedIndex;
	String dcrId;
	TextView c21, c22, c23, text1;
	FrameLayout dcrOnline, viewDCR, rw2;
	ImageView finalSubmit, submitDCR;
	DBController controller;
	static DBSelectMethods ds;
	DBInsertMethods di;
	/**
	 * True when today's DCR exists, which makes the main button open the visit menu instead of
	 * SubmitDCR.
	 */
	boolean isDCRSubmit;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.dcr_home, container, false);
		context = container.getContext();
		// Both database helpers share this one controller.
		controller = new DBController(context);
		ds = new DBSelectMethods(controller);
		di = new DBInsertMethods(controller);
		fm = getFragmentManager();

		submitDCR = (ImageView) view.findViewById(R.id.submitDCR);
		finalSubmit = (ImageView) view.findViewById(R.id.finalSubmit);
		viewDCR = (FrameLayout) view.findViewById(R.id.viewDCR);
		dcrOnline = (FrameLayout) view.findViewById(R.id.dcrOnline);
		text1 = (TextView) view.findViewById(R.id.text1);

		c21 = (TextView) view.findViewById(R.id.c21);
		c22 = (TextView) view.findViewById(R.id.c22);
		c23 = (TextView) view.findViewById(R.id.c23);

		rw2 = (FrameLayout) view.findViewById(R.id.rw2);
		// The disabled upload icon is the default; it is replaced below only when today's DCR
		// exists.
		Picasso.with(context).load(R.drawable.dcr_upload_disable)
		.into(finalSubmit);
		// Read only once here. The click listeners capture this snapshot, so a DCR submitted later
		// is not seen by finalSubmit until the view is recreated.
		final HashMap<String, String> dcr = ds.getDCRMaster(Info.USER_ID,
				Info.CURRENT_DATE);
		// A missing row and an empty dcr_id are both treated as no DCR for today.
		if (dcr == null || "".equals(dcr.get("dcr_id"))) {
			Picasso.with(context).load(R.drawable.play_button)
					.into(submitDCR);
			isDCRSubmit=false;
			text1.setText("[Submit DCR]");
		} else {
			Picasso.with(context).load(R.drawable.add_visit)
					.into(submitDCR);
			isDCRSubmit=true;
			text1.setText("[Add Visits]");
			Picasso.with(context).load(R.drawable.dcr_upload)
			.into(finalSubmit);
			dcrId = dcr.get("dcr_id");
			// Each count is the size of the matching list for this DCR; for example, three
			// customer rows show "3" in c23.
			c21.setText(""+ds.getDCRDoctor(Info.USER_ID, dcrId).size());
			c22.setText(""+ds.getDCRVendor(Info.USER_ID, dcrId).size());
			c23.setText(""+ds.getDCRCustomer(Info.USER_ID, dcrId).size());
		}

		// Activate Buttons
		
		submitDCR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isDCRSubmit){
					showDialog(Gravity.BOTTOM, true);
				}else{
					Sender.sendTo(new SubmitDCR(),getFragmentManager().beginTransaction(),null,false);
				}
			}
		});
		finalSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same test as the icon choice above, so this toast appears exactly when the
				// disabled upload icon is shown.
				if (dcr == null || "".equals(dcr.get("dcr_id"))) {
					Toast.makeText(context, "Today's DCR Not Submitted.",
							Toast.LENGTH_SHORT).show();
				} else {
					sendToServer(view);
				}
			}
		});
		viewDCR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before the picker opens because onDateSet reads it to choose between offline
				// and online handling.
				Info.DCR_TYPE = "OFF";
				DialogFragment picker = new DatePicker();
				picker.show(getActivity().getFragmentManager(),
						"datePicker");
			}
		});

		dcrOnline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Info.DCR_TYPE = "ON";
				DialogFragment picker = new DatePicker();
				picker.show(getActivity().getFragmentManager(),
						"datePicker");
			}
		});

		// Lets the root view hold focus, so its key listener receives the back key.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// The back key's release is consumed and always goes to HomeFragment. Every other
				// key event is passed on.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					Sender.sendTo(new HomeFragment(), getFragmentManager()
							.beginTransaction(), null, false);
					handled = true;
				}
				return handled;
			}
		});
		return view;
	}
	/**
	 * Asks for confirmation in a dialog that back or an outside touch cannot dismiss. Only Submit
	 * runs DCRAsync for Info.CURRENT_DATE; Cancel just closes the dialog.
	 */
	private void sendToServer(View v) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		alertDialogBuilder.setTitle("DCR Final Submit");
		// set dialog message
		alertDialogBuilder
				.setMessage("Do you Want to Submit DCR ?")
				.setCancelable(false)
				.setPositiveButton("Submit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								new DCRAsync(context, Info.CURRENT_DATE)
										.execute();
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

	/**
	 * Opens the visit menu as a DialogPlus list filled by VisitMenuAdapter, passing gravity and
	 * expanded straight through.
	 */
	private void showDialog(int gravity, boolean expanded) {

		final Holder holder = new ListHolder();
		final OnItemClickListener itemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(DialogPlus dialog, Object item, View view,
					int position) {
				VisitMenuBean bean = (VisitMenuBean) item;
				visitType = bean.getTitle();
				goTo = bean.getIndex();
				Log.i("slIND", goTo + "****" + visitType);
				// For a manager, indices 1, 3 and 5 first ask which team member the visit is for;
				// every other case uses the user's own id. For example, a manager choosing 3 gets
				// showListDialog, while a non-manager choosing 3 gets retailerVisitDialog for
				// Info.USER_ID.
				if (Info.ISMGR
						&& (goTo == 1 || goTo == 3 || goTo == 5))
					showListDialog();
				else
					visitDialogView(Info.USER_ID);

				dialog.dismiss();
			}
		};
		// Both listeners are empty, so closing or cancelling the menu triggers nothing further.
		final OnDismissListener dismissListener = new OnDismissListener() {

			@Override
			public void onDismiss(DialogPlus dialog) {
			}
		};
		final OnCancelListener cancelListener = new OnCancelListener() {

			@Override
			public void onCancel(DialogPlus dialog) {
			}
		};
		final BaseAdapter adapter = new VisitMenuAdapter(context);
		showOnlyContentDialog(holder, gravity, adapter, itemClickListener,
				dismissListener, cancelListener, expanded);
	}

	private void showOnlyContentDialog(Holder holder, int gravity,
			BaseAdapter adapter, OnItemClickListener itemClickListener,
			OnDismissListener dismissListener, OnCancelListener cancelListener,
			boolean expanded) {

		DialogPlus dialog = DialogPlus.newDialog(context)
				.setContentHolder(holder).setGravity(gravity)
				.setAdapter(adapter)
				.setOnItemClickListener(itemClickListener)
				.setOnDismissListener(dismissListener)
				.setOnCancelListener(cancelListener).setExpanded(expanded)
				.setCancelable(true).create();
		dialog.show();
	}

	/**
	 * Maps goTo to exactly one target. Indices 1, 3, 5, 11 and 14 build a VisitDialog that is
	 * shown at the end; the others replace the fragment and pass empId under "selectedEmp". For
	 * example, goTo 4 opens ChemistVisitOut, and any value outside 1 to 14 does nothing.
	 */
	public void visitDialogView(String empId) {
		Dialog dialog = null;
		Bundle bundle = new Bundle();
		bundle.putString("selectedEmp", empId);

		if (goTo == 1)
			dialog = new VisitDialog(context, empId).clientVisitDialog();

		if (goTo == 2)
			Sender.sendTo(new DoctorVisitOut(), getFragmentManager()
					.beginTransaction(), bundle, false);

		if (goTo == 3)
			dialog = new VisitDialog(context, empId)
					.retailerVisitDialog(getFragmentManager());

		if (goTo == 4)
			Sender.sendTo(new ChemistVisitOut(), getFragmentManager()
					.beginTransaction(), bundle, false);

		if (goTo == 5)
			dialog = new VisitDialog(context, empId)
					.partyVisitDialog(getFragmentManager());

		if (goTo == 6)
			Sender.sendTo(new StockistVisitOut(), getFragmentManager()
					.beginTransaction(), bundle, false);

		if (goTo == 7)
			Sender.sendTo(new UnlistedDoctor(), getFragmentManager()
					.beginTransaction(), bundle, false);

		if (goTo == 8)
			Sender.sendTo(new UnlistedVendor(), getFragmentManager()
					.beginTransaction(), bundle, false);

		if (goTo == 9)
			Sender.sendTo(new Meeting(), getFragmentManager()
					.beginTransaction(), bundle, false);

		if (goTo == 10)
			Sender.sendTo(new DailyExpense(), getFragmentManager()
					.beginTransaction(), bundle, false);

		if (goTo == 11)
			dialog = new VisitDialog(context, empId).customerVisitDialog();

		if (goTo == 12)
			Sender.sendTo(new CustomerOut(), getFragmentManager()
					.beginTransaction(), bundle, false);

		if (goTo == 13)
			Sender.sendTo(new UnlistedCustomer(), getFragmentManager()
					.beginTransaction(), bundle, false);

		if (goTo == 14)
			dialog = new VisitDialog(context, empId).travelExpenseDialog();

		// Only the dialog branches set dialog; the fragment branches leave it null.
		if (dialog != null)
			dialog.show();
	}

	void showListDialog() {

		String hd ="Select Employee";
		String okName = "OK";
		

		// Names are added in list order, so a chosen row index maps straight back to the same
		// member in mList.
		final List<TeamMemberBean> mList = new TeamList(controller, "1")
				.getMemberList();
		List<CharSequence> list = new ArrayList<CharSequence>();

		for (int i = 0; i < mList.size(); i++)
			list.add(mList.get(i).getEmpName());

		final CharSequence[] items = list.toArray(new String[list.size()]);
		selectedIndex = -1;

		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(hd);

		// -1 leaves no row checked at first. OK uses whichever row was tapped last, or does nothing
		// when none was.
		ad.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	selectedIndex=which;
		    }
		});

		ad.setPositiveButton(okName, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				// OK with no row tapped leaves the chooser without opening anything.
				if (selectedIndex < 0)
					return;
				String selectedEmp = mList.get(selectedIndex)
						.getEmpId();
				// This handler is only reached for goTo 1, 3 or 5, so exactly one branch fills
				// dList. For example, if the chosen member has no retailers, the toast reads "No
				// Data In <name> ID." and no visit dialog opens.
				ArrayList<?> dList = new ArrayList<>();
				if (goTo == 1)// Doctor
					dList = ds.getDoctorList(selectedEmp);
				else if (goTo == 3)// Retailer
					dList = ds.getVendorList(selectedEmp, "Retailer");
				else if (goTo == 5)// Party
					dList = ds.getVendorList(selectedEmp, "party");

				if (dList.size() == 0)
					Toast.makeText(
							context,
							"No Data In "
									+ mList.get(
											selectedIndex)
											.getEmpName()
									+ " ID.", Toast.LENGTH_LONG).show();
				else {
					visitDialogView(selectedEmp);
				}
			}
		}); // End of setPositiveButton
		ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ad.show();
	}

	/**
	 * Static so DatePicker can create it; it relies on the outer static context and fm.
	 */
	static class DownloadDCRAsync extends AsyncTask<String, String, String> {

		ProgressDialog progressDialog;
		String flag;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(context, "Downloading DCR",
					"Please Wait...");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(final String... arg0) {
			// Runs syncDCR on its own thread and joins it, so doInBackground returns only after
			// the sync ends. The result comes back through flag rather than the return value,
			// which is always null.
			Thread t = new Thread() {
		         public synchronized void run() {
		            try{
		            	DBController controller = new DBController(context);
		            	flag= DCRSync.syncDCR(controller, Info.USER_ID, Info.DCR_VIEW_DATE_Y_M_D);	
		            }catch (Exception e) {
						e.printStackTrace();
						// Any exception from the sync is reported as "error".
						flag = "error";
					}
		         }
		      };
		      t.start();
		      
		      try {
		         t.join();
		      } catch (InterruptedException e) {
		         e.printStackTrace();
		      }	
			return null;
		}

		@Override
		protected void onPostExecute(String args) {
			progressDialog.dismiss();
			// A null flag means syncDCR found no DCR for the date, and "error" in any letter case
			// means failure. Any other value opens DCRDownload.
			if(flag==null)
				Toast.makeText(context, "No DCR Found For " + Info.DCR_VIEW_DATE, Toast.LENGTH_LONG).show();
			else if ("error".equalsIgnoreCase(flag)) {
				Toast.makeText(context, "Error While Downloading,Please Try Again."
							, Toast.LENGTH_LONG).show();
			}else
				Sender.sendTo(new DCRDownload(), fm.beginTransaction(), null, false);
			
		}
	}

	/**
	 * Shared by both viewing buttons; what happens after a date is picked depends on
	 * Info.DCR_TYPE.
	 */
	public static class DatePicker extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		String formattedDate;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(android.widget.DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			// Calendar months are zero-based, as the picker gives them, so monthOfYear passes
			// straight through and "MM" prints it one-based.
			Calendar c = Calendar.getInstance();
			c.set(year, monthOfYear, dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			// Two formats are kept: dd-MM-yyyy for local lookup and display, and yyyy-MM-dd for
			// the server sync in DownloadDCRAsync.
			formattedDate = sdf.format(c.getTime());
			Info.DCR_VIEW_DATE_Y_M_D = sdf1.format(c.getTime());
			Info.DCR_VIEW_DATE = formattedDate;
			String dcrId = ds.getDCRId(Info.USER_ID, formattedDate);

			// Offline without a local DCR asks before downloading, and offline with one opens
			// DCRDownload directly. Online ignores the local id and opens the online dialog.
			if (dcrId == null && "OFF".equalsIgnoreCase(Info.DCR_TYPE)) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());
				alertDialogBuilder.setTitle("DCR Download");
				alertDialogBuilder
						.setMessage(
								"DCR Not Submitted By This Phone For "
										+ formattedDate
										+ ".\nYou Have To Download DCR From Serve.\n Do you want to connect to server?")
						.setCancelable(false)
						.setPositiveButton("Connect",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										new DownloadDCRAsync().execute();
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else if ("OFF".equalsIgnoreCase(Info.DCR_TYPE)) {
				Sender.sendTo(new DCRDownload(), fm.beginTransaction(), null,
						false);
			} else if ("ON".equalsIgnoreCase(Info.DCR_TYPE)) {
				new DCRViewDialogs(context,Info.USER_ID,null).onlineDialogView().show();
			}
		}
	}
}
