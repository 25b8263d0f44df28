/*
 * Records a visit to a doctor who is not yet in the master list. The screen collects the doctor's
 * details and lets the user attach products, gifts, co-workers, a signature and a photo. On "out"
 * it writes the visit rows through DBInsertMethods and returns to DCRHomeFragment. onCreateView
 * resets the shared Info visit fields, generates a fresh doctorId, looks up the day's dcrId,
 * builds the work-with radio buttons and wires the buttons to dialogs or activities. Product and
 * gift rows are inserted from their dialogs at once, keyed by dcrId and doctorId, so they exist
 * before the doctor row does. State crosses calls through instance fields (doctorId, dcrId,
 * workWithIds, location) and through static Info fields such as SIGNATURE_VISITED and
 * CAPTURED_IMAGE, which this class resets and reads but does not otherwise fill; doctorOut runs
 * last because it reads all of them.
 */
package com.dratatec.fmcg;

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
import android.support.v4.app.FragmentManager;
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

public class UnlistedDoctor extends Fragment {
	/**
	 * Counter for findUnusedId; it only grows, so each call starts probing just above the last id
	 * it handed out.
	 */
	int fID = 0;

	/**
	 * Finds the next id that no view in the inflated layout uses: it pre-increments fID and asks
	 * view.findViewById until the lookup returns null, so view must already be inflated. Example:
	 * with fID at 0 and ids 1 and 2 taken, it probes 1, 2, 3 and returns 3, leaving fID at 3 so
	 * the next call starts at 4.
	 */
	public int findUnusedId() {
		while (view.findViewById(++fID) != null)
			;
		return fID;
	}

	Context context;
	DBController controller;
	DBSelectMethods ds;
	DBInsertMethods di;
	FragmentManager fm;
	/**
	 * pDetail is written by the product dialog's save click and read only there; empId is the
	 * work-with value used when "With MR" is checked.
	 */
	String dcrId, doctorId, pDetail, empId;
	String stationId;
	FrameLayout camera, delete, out, sign, visual, nProduct, rcpa, nGift,
			vProduct, vGift;
	View view;

	EditText doctorName, stationName, specialization, degree, contactNo;
	RadioGroup visitTypeGroup, workWith, productDetail, isAddGroup;
	/**
	 * Static so the static setnDate can reach it; it holds the date view of the most recently
	 * created instance.
	 */
	static TextView nDate;
	ImageView slDate;

	static final int DATE_PICKER_ID = 1111;
	EditText pob, pQty, productRemark, gQty;
	Spinner product, gift;
	ArrayList<ProductBean> pList;
	ArrayList<GiftBean> gList;
	RadioButton wMR, wMGR, callType;
	GPS location;
	GPSTracker gps;
	/**
	 * Ids given by findUnusedId to the dynamically added radio buttons; mrId stays 0 outside
	 * manager mode, since its button is then never created.
	 */
	int mrId, wMGRId;
	/**
	 * Comma-separated employee ids from saveWorkWith, or empId when "With MR" is checked at out
	 * time; it lives as long as the fragment, so a later dialog save overwrites it.
	 */
	String workWithIds;
	EditText remarks;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_unlisted_doctor, container,
				false);
		context = container.getContext();
		controller = new DBController(context);
		ds = new DBSelectMethods(controller);
		di = new DBInsertMethods(controller);
		fm = getFragmentManager();
		// Static hand-off read by DatePicker, set before any picker can be shown from slDate.
		DatePicker.setTO = "UD";
		// Zeroed so doctorOut writes an updated-location row only when both coordinates become
		// nonzero after this view is created.
		Info.UPDATED_LONGITUDE = 0.0;
		Info.UPDATED_LATITUDE = 0.0;
		// Shared visit state is cleared on every view creation, so a signature or photo from an
		// earlier visit is not saved with this doctor.
		Info.SIGNATURE_VISITED = null;
		Info.CAPTURED_IMAGE = null;
		Info.IS_OPEN = false;

		// The new doctor's key is the user id, the current date and a trimmed UUID joined
		// together; every product, gift, location and doctor row for this visit carries it as
		// given_to_id, visited_to_id or doctor_id.
		doctorId = Info.USER_ID + Info.CURRENT_DATE + IDGenerator.trimUUID();
		Bundle bundle = getArguments();
		empId = null;
		// In manager mode, arguments must be present and carry "selectedEmp". A null bundle throws
		// here. empId is only used as the work-with value when "With MR" is checked.
		if (Info.ISMGR) {
			empId = bundle.getString("selectedEmp");
		} else {
			empId = Info.USER_ID;
		}
		/* Assigning xml ids */
		nDate = (TextView) view.findViewById(R.id.nDate);
		doctorName = (EditText) view.findViewById(R.id.doctorName);
		stationName = (EditText) view.findViewById(R.id.stationName);
		specialization = (EditText) view.findViewById(R.id.specialization);
		degree = (EditText) view.findViewById(R.id.degree);
		contactNo = (EditText) view.findViewById(R.id.contactNo);
		slDate = (ImageView) view.findViewById(R.id.slDate);
		nProduct = (FrameLayout) view.findViewById(R.id.nProduct);
		nGift = (FrameLayout) view.findViewById(R.id.nGift);
		vProduct = (FrameLayout) view.findViewById(R.id.vProduct);
		rcpa = (FrameLayout) view.findViewById(R.id.rcpa);
		delete = (FrameLayout) view.findViewById(R.id.delete);
		camera = (FrameLayout) view.findViewById(R.id.camera);
		sign = (FrameLayout) view.findViewById(R.id.sign);
		visual = (FrameLayout) view.findViewById(R.id.visual);
		out = (FrameLayout) view.findViewById(R.id.out);
		visitTypeGroup = (RadioGroup) view.findViewById(R.id.visitType);
		workWith = (RadioGroup) view.findViewById(R.id.workWith);
		isAddGroup = (RadioGroup) view.findViewById(R.id.isAdd);
		remarks = (EditText) view.findViewById(R.id.doctorRemarks);

		// Assigning Values to Controls
		RadioButton mrButton = new RadioButton(context);
		if (Info.ISMGR) {
			mrButton.setText("With MR");
			mrButton.setTextColor(getResources().getColor(R.color.text_color));
			mrButton.setButtonDrawable(R.drawable.radio_button);
			mrId = findUnusedId();
			mrButton.setId(mrId);
			workWith.addView(mrButton);

		}
		RadioButton wMGRButton = new RadioButton(context);
		wMGRButton.setText("With MGR");
		wMGRButton.setTextColor(getResources().getColor(R.color.text_color));
		wMGRButton.setButtonDrawable(R.drawable.radio_button);
		wMGRId = findUnusedId();
		wMGRButton.setId(wMGRId);
		workWith.addView(wMGRButton);
		wMGR = (RadioButton) view.findViewById(wMGRId);
		// Outside manager mode mrId is 0, so this lookup is not tied to an added button, and wMR
		// gets a listener only in manager mode.
		wMR = (RadioButton) view.findViewById(mrId);

		// The day's report id is looked up for the logged-in user even in manager mode; every row
		// written from this screen carries it.
		dcrId = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);

		// Starts with no next-visit date; doctorOut stores whatever text the view holds at that
		// point, including the empty string.
		nDate.setText("");

		slDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment picker = new DatePicker();
				picker.show(getActivity().getFragmentManager(), "datePicker");
			}
		});
		nProduct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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

			@Override
			public void onClick(View v) {
				// The level text is passed as it stands to ds.getTeamMember; the MR button below
				// passes "1" instead.
				showWorkWithDialog("2','3','4','5','6','7");
			}
		});
		if (Info.ISMGR) {
			wMR.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showWorkWithDialog("1");
				}
			});
		}

		out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new tracker and a new fix are taken on every click, before validation, and the
				// fix is kept in the location field that doctorOut reads.
				gps = new GPSTracker(context);
				location = gps.getLocation();
				// Checks run in this order: doctor name, station name, GPS availability, then
				// Utility.validateLocation. Only a false result from the last check reaches
				// doctorOut; a true result shows the settings alert instead.
				if (doctorName.getText() == null
						|| "".equals(doctorName.getText().toString())) {
					Toast.makeText(context, "Please Enter Doctor Name",
							Toast.LENGTH_LONG).show();
				} else if (stationName.getText() == null
						|| "".equals(stationName.getText().toString())) {
					Toast.makeText(context, "Please Enter Station Name",
							Toast.LENGTH_LONG).show();
				} else {
					if (!gps.canGetLocation()) {
						gps.showSettingsAlert();
					} else {
						if (Utility.validateLocation(context, location)) {
							gps.showSettingsAlert();
						} else {
							doctorOut();
						}
					}
				}
			}
		});

		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only starts the activity; doctorOut picks up a photo from Info.CAPTURED_IMAGE,
				// not from an activity result.
				Intent intent = new Intent(getActivity(), CameraAction.class);
				startActivity(intent);

			}
		});
		sign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		visual.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The visual dialog is scoped to this visit by doctorId and dcrId, with the fixed
				// type label "UNLISTED CLIENT".
				new VisitDialog(context, Info.USER_ID).visualDialog(doctorId,
						"UNLISTED CLIENT", dcrId).show();

			}
		});

		// The key listener fires only while the root view has focus, so focusable-in-touch-mode
		// and requestFocus are set before it is attached.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Acting on ACTION_UP and returning true consumes the back press and navigates to
				// DCRHomeFragment without saving the visit; ACTION_DOWN falls through as
				// unhandled.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					Sender.sendTo(new DCRHomeFragment(),
							getFragmentManager().beginTransaction(),
							null, false);
					return true;

				}
				return false;
			}
		});
		return view;
	}

	/**
	 * Builds the product form and inserts one DCR product row per save, straight away and whether
	 * or not the visit is later saved by doctorOut.
	 */
	void showProductDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.product_selection);
		FrameLayout dialogButton = (FrameLayout) dialog
				.findViewById(R.id.saveProduct);
		FrameLayout cancelButton = (FrameLayout) dialog
				.findViewById(R.id.cancel);
		dialog.findViewById(R.id.cp).setOnClickListener(
				new DialogCloseClickListener(dialog));

		product = (Spinner) dialog.findViewById(R.id.product);
		pQty = (EditText) dialog.findViewById(R.id.pqty);
		pob = (EditText) dialog.findViewById(R.id.pob);
		productDetail = (RadioGroup) dialog.findViewById(R.id.pdetails);
		productRemark = (EditText) dialog.findViewById(R.id.pRemarks);

		// A null list from the database is treated as empty.
		pList = ds.getProductList();
		if (pList == null) {
			pList = new ArrayList<ProductBean>();
		}

		ArrayList<String> prod = new ArrayList<String>();

		// Each spinner label is "position-name - pack", and the save handler relies on that
		// leading position. Example: the third product gets "3-" and maps back to pList index 2.
		for (int p = 0; p < pList.size(); p++) {
			prod.add((p + 1) + "-" + pList.get(p).getProductName() + " - "
					+ pList.get(p).getProductPack());
		}

		// With no products the only entry is "No Product" and the save button is disabled, keeping
		// that label away from the index parsing below.
		if (prod.size() == 0) {
			prod.add("No Product");
			dialogButton.setEnabled(false);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, prod);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		product.setAdapter(dataAdapter);

		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				float pobAmt;
				int pobQty;
				HashMap<String, String> values = new HashMap<String, String>();
				int id = productDetail.getCheckedRadioButtonId();
				// No selection counts as not detailed; dYes gives "Yes" and dNo gives "No".
				if (id == -1) {
					pDetail = "No";
				} else {
					if (id == R.id.dYes) {
						pDetail = "Yes";
					}
					if (id == R.id.dNo) {
						pDetail = "No";
					}
				}
				// A blank POB amount or quantity becomes 0; any other text is parsed, so
				// non-numeric input throws NumberFormatException.
				if (pob.getText().toString() == null
						|| "".equals(pob.getText().toString())) {
					pobAmt = 0;
				} else {
					pobAmt = Float.parseFloat(pob.getText().toString());
				}
				if (pQty.getText().toString() == null
						|| "".equals(pQty.getText().toString())) {
					pobQty = 0;
				} else {
					pobQty = Integer.parseInt(pQty.getText().toString());
				}

				// spinner entries start with their 1-based position
				int index = Integer.parseInt(String.valueOf(product
						.getSelectedItem()).split("-")[0]) - 1;

				// The row's emp_id is the logged-in user, and given_to_id ties the row to this
				// visit's doctorId so the list and delete dialogs can find it.
				values.put("dcr_id", dcrId);
				values.put("emp_id", Info.USER_ID);
				values.put("product_id", pList.get(index).getProductId());
				values.put("product_name", pList.get(index).getProductName());
				values.put("qty", "" + pobQty);
				values.put("pob", "" + pobAmt);
				values.put("remarks", productRemark.getText().toString());
				values.put("given_to_id", doctorId);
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
	 * Follows the showProductDialog pattern for gifts, but the quantity is required and stored as
	 * typed without parsing, and remarks are stored blank.
	 */
	void showGiftDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.gift_selection);
		FrameLayout dialogButton = (FrameLayout) dialog
				.findViewById(R.id.saveGift);
		FrameLayout cancelButton = (FrameLayout) dialog
				.findViewById(R.id.cancel);
		dialog.findViewById(R.id.cp).setOnClickListener(
				new DialogCloseClickListener(dialog));

		gift = (Spinner) dialog.findViewById(R.id.gift);
		gQty = (EditText) dialog.findViewById(R.id.gQty);
		gList = ds.getGiftList();
		if (gList == null) {
			gList = new ArrayList<GiftBean>();
		}
		ArrayList<String> giftList = new ArrayList<String>();
		for (int p = 0; p < gList.size(); p++) {
			giftList.add((p + 1) + "-" + gList.get(p).getGiftName());
		}
		// As with products, the "No Gift" placeholder disables save so its label never reaches the
		// index parsing.
		if (giftList.size() == 0) {
			giftList.add("No Gift");
			dialogButton.setEnabled(false);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, giftList);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gift.setAdapter(dataAdapter);

		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an empty quantity is rejected; any other text, including non-numeric text,
				// is stored.
				if (gQty.getText().toString() == null
						|| "".equals(gQty.getText().toString())) {
					Toast.makeText(context, "Please enter gift quantity.",
							Toast.LENGTH_SHORT).show();
				} else {
					HashMap<String, String> values = new HashMap<String, String>();

					// spinner entries start with their 1-based position
					int index = Integer.parseInt(String.valueOf(gift
							.getSelectedItem()).split("-")[0]) - 1;

					values.put("dcr_id", dcrId);
					values.put("emp_id", Info.USER_ID);
					values.put("gift_id", gList.get(index).getGiftId());
					values.put("gift_name", gList.get(index).getGiftName());
					values.put("qty", gQty.getText().toString());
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
	 * Lists the products already saved for this dcrId and doctorId. Ticks collect product ids, and
	 * Delete passes them to deleteProduct. A null or empty result shows a toast instead of the
	 * dialog.
	 */
	void showProductListDialog() {
		List<CharSequence> list = new ArrayList<CharSequence>();
		final ArrayList<DCRProductListBean> productList = ds.getDCRProduct(
				Info.USER_ID, dcrId, doctorId, 1);
		if (productList == null || productList.size() == 0) {
			Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT)
					.show();
		} else {
			for (int p = 0; p < productList.size(); p++) {
				list.add(productList.get(p).getProductName());
			}
			final CharSequence[] items = list.toArray(new String[list.size()]);
			final ArrayList<String> selectedItems = new ArrayList<String>();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("List Of Given Product");
			builder.setMultiChoiceItems(items, null,
					new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int indexSelected, boolean isChecked) {
							// Ticking adds the row's product id and unticking removes one matching
							// id by value, so the list follows the current ticks.
							if (isChecked) {
								selectedItems.add(productList
										.get(indexSelected).getProductId());
							} else if (selectedItems.contains(productList
									.get(indexSelected).getProductId())) {
								selectedItems.remove(productList
										.get(indexSelected).getProductId());
							}
						}
					})
					.setPositiveButton("Delete",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// Cancel, or dismissing without pressing Delete, leaves the
									// rows untouched.
									deleteProduct(selectedItems);
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Gift counterpart of showProductListDialog: it shows gift names, collects gift ids and hands
	 * them to deleteGift on Delete.
	 */
	void showGiftListDialog() {
		List<CharSequence> list = new ArrayList<CharSequence>();
		final ArrayList<DCRGiftListBean> giftList = ds.getDCRGift(
				Info.USER_ID, dcrId, doctorId, 1);
		if (giftList == null || giftList.size() == 0) {
			Toast.makeText(context, "No Record Found.", Toast.LENGTH_SHORT)
					.show();
		} else {
			for (int p = 0; p < giftList.size(); p++) {
				list.add(giftList.get(p).getGiftName());
			}
			final CharSequence[] items = list.toArray(new String[list.size()]);
			final ArrayList<String> selectedItems = new ArrayList<String>();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("List Of Given Gift");
			builder.setMultiChoiceItems(items, null,
					new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int indexSelected, boolean isChecked) {
							if (isChecked) {
								selectedItems.add(giftList.get(indexSelected)
										.getGiftId());
							} else if (selectedItems.contains(giftList
									.get(indexSelected).getGiftId())) {
								selectedItems.remove(giftList
										.get(indexSelected).getGiftId());
							}
						}
					})
					.setPositiveButton("Delete",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									deleteGift(selectedItems);
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Shows the team members returned for the given level as a multi-choice list and passes the
	 * ticked TeamMemberBean objects to saveWorkWith on Save. The list from ds.getTeamMember must
	 * be non-null here.
	 */
	void showWorkWithDialog(String level) {
		List<CharSequence> list = new ArrayList<CharSequence>();
		final ArrayList<TeamMemberBean> team = ds.getTeamMember(level);
		for (int p = 0; p < team.size(); p++) {
			list.add(team.get(p).getEmpName());
		}
		final CharSequence[] items = list.toArray(new String[list.size()]);
		final ArrayList<TeamMemberBean> selectedItems = new ArrayList<TeamMemberBean>();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Select Visit With");
		builder.setMultiChoiceItems(items, null,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int indexSelected, boolean isChecked) {
						if (isChecked) {
							selectedItems.add(team.get(indexSelected));
						} else if (selectedItems.contains(team.get(indexSelected))) {
							selectedItems.remove(team.get(indexSelected));
						}
					}
				})
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						saveWorkWith(selectedItems);
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * @param sDate
	 *            set selected date to textview
	 */
	public static void setnDate(String sDate) {
		// Writes into the static nDate, so it changes the view of the most recently created
		// instance and needs onCreateView to have run first.
		nDate.setText(sDate);

	}

	/**
	 * Saves the visit and leaves the screen. In order it writes an updated-location row when both
	 * Info.UPDATED coordinates are nonzero, then the doctor row, then a send-status update on the
	 * day's report, then a location row. After that it clears CAPTURED_IMAGE and navigates to
	 * DCRHomeFragment.
	 */
	void doctorOut() {
		String signature = "";
		String image = "";
		// A missing signature or photo is stored as an empty string in the doctor row.
		if (Info.SIGNATURE_VISITED != null) {
			signature = Info.SIGNATURE_VISITED;
		}
		if (Info.CAPTURED_IMAGE != null) {
			image = Info.CAPTURED_IMAGE;
		}
		if ((Info.UPDATED_LATITUDE != 0.0 && Info.UPDATED_LONGITUDE != 0.0)) {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("LATITUDE", "" + Info.UPDATED_LATITUDE);
			data.put("LONGITUDE", "" + Info.UPDATED_LONGITUDE);
			data.put("visited_to_id", doctorId);
			data.put("visited_to_type", "1");
			data.put("emp_id", Info.USER_ID);
			data.put("s_date", DateTool.getCurrentDate("yyyy-MM-dd"));
			data.put("s_time", DateTool.getCurrentTime());
			data.put("dcr_id", dcrId);
			di.insertUpdatedLocation(data);
		}
		String callType = "";
		int isAdd = 1;
		// A fresh random station id is made on every save, so the station is keyed by a new id
		// rather than looked up by the typed name.
		stationId = IDGenerator.trimUUID();
		// The coordinates come from the fix taken in the out click handler and serve as both the
		// in and the out position below.
		String lat = location.getLatitude() + "";
		String lon = location.getLongitude() + "";

		// An unselected visit type defaults to "Call".
		int id = visitTypeGroup.getCheckedRadioButtonId();
		if (id == -1) {
			callType = "Call";
		} else {
			if (id == R.id.visitTypeCall) {
				callType = "Call";
			}
			if (id == R.id.visitTypeReminder) {
				callType = "Reminder";
			}
		}
		id = workWith.getCheckedRadioButtonId();
		if (id == -1) {

		} else {
			// When "With MR" is the checked button, empId replaces any list saved from the
			// work-with dialog. Otherwise the dialog's list, if any, is used.
			if (id == mrId) {
				workWithIds = empId;
			}
			if (id == wMGRId) {

			}
		}
		// The stored flag runs opposite to the button: "yes" stores 0, while "no" or no choice
		// stores 1, in is_list.
		id = isAddGroup.getCheckedRadioButtonId();
		if (id == -1) {
			isAdd = 1;
		} else {
			if (id == R.id.yes) {
				isAdd = 0;
			}
			if (id == R.id.no) {
				isAdd = 1;
			}
		}

		HashMap<String, String> values = new HashMap<String, String>();
		values.put("dcr_id", dcrId);
		values.put("emp_id", Info.USER_ID);
		values.put("doctor_name", doctorName.getText().toString());
		values.put("doctor_id", doctorId);
		values.put("station_id", stationId);
		values.put("station_name", stationName.getText().toString());
		values.put("remarks", remarks.getText().toString());
		values.put("doctor_speciality", specialization.getText().toString());
		// In and out times come from two successive clock reads, so they are equal or a moment
		// apart.
		values.put("in_time", DateTool.getCurrentTime());
		values.put("out_time", DateTool.getCurrentTime());
		values.put("call_type", callType);
		// Null and empty both become "".
		if (workWithIds == null || "".equals(workWithIds)) {
			values.put("work_with_id", "");
		} else {
			values.put("work_with_id", workWithIds);
		}
		values.put("next_visit", nDate.getText().toString());
		values.put("is_list", "" + isAdd);
		values.put("send_status", "1");
		values.put("signature", signature);
		values.put("image", image);
		values.put("DEGREE", degree.getText().toString());
		values.put("CONTACT_NO", contactNo.getText().toString());
		di.insertDCRDoctor(values);
		// Marks the day's report with the same send_status "1" that the new rows carry.
		HashMap<String, String> statusValues = new HashMap<String, String>();
		statusValues.put("send_status", "1");
		statusValues.put("dcr_id", dcrId);
		statusValues.put("emp_id", Info.USER_ID);
		di.updateDCRSendStatus(statusValues);
		HashMap<String, String> locationValues = new HashMap<String, String>();
		locationValues.put("dcr_id", dcrId);
		locationValues.put("emp_id", Info.USER_ID);
		locationValues.put("visited_to_id", doctorId);
		locationValues.put("visited_to_type", "1");
		locationValues.put("in_latitude", lat);
		locationValues.put("in_longitude", lon);
		locationValues.put("out_latitude", lat);
		locationValues.put("out_longitude", lon);
		// Takes Info.SIGNATURE_VISITED as it is, so the value may be null, while the doctor row
		// gets "" in that case.
		locationValues.put("signature", Info.SIGNATURE_VISITED);
		locationValues.put("image", "");
		locationValues.put("send_status", "1");
		di.insertDCRLocation(locationValues);
		// Only the photo is cleared here; the signature stays in Info until the next onCreateView
		// resets it.
		Info.CAPTURED_IMAGE = null;
		Sender.sendTo(new DCRHomeFragment(), getFragmentManager()
				.beginTransaction(), null, false);
	}

	/**
	 * Issues one delete on dcr_product_master for each selected id, limited to this dcrId and
	 * doctorId, so the same product given to other doctors is kept. An empty list deletes nothing.
	 */
	private void deleteProduct(ArrayList<String> list) {
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> cond = new HashMap<String, String>();
			cond.put("dcr_id", dcrId);

			cond.put("product_id", list.get(i));
			cond.put("given_to_id", doctorId);
			di.deleteData("dcr_product_master", cond);
		}
	}

	/**
	 * Does the same as deleteProduct on dcr_gift_master, matching gift_id.
	 */
	private void deleteGift(ArrayList<String> list) {
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> cond = new HashMap<String, String>();
			cond.put("dcr_id", dcrId);

			cond.put("gift_id", list.get(i));
			cond.put("given_to_id", doctorId);
			di.deleteData("dcr_gift_master", cond);
		}
	}

	/**
	 * Joins the ticked members' employee ids with commas in tick order. Example: ids "11" then
	 * "12" give "11,12". An empty list leaves workWithIds as it was.
	 */
	private void saveWorkWith(ArrayList<TeamMemberBean> list) {
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				workWithIds = list.get(i).getEmpId();
			} else {
				workWithIds = workWithIds + "," + list.get(i).getEmpId();
			}

		}
	}
}
