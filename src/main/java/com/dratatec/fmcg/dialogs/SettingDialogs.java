/*
 * Builds five small settings dialogs (change PIN, about, device status, feedback and notification
 * list) on one Dialog created in the constructor. Each builder fills a layout and returns that
 * dialog for the caller to show. Every builder wires R.id.cp to ClickListener so that this view
 * closes the dialog. The PIN dialog keeps its three inputs in fields that changePin reads on save;
 * changePin checks them against the last stored PIN before writing the new one through
 * DBInsertMethods. Because requestWindowFeature must run before setContentView on a dialog, one
 * instance should serve one builder only.
 */
package com.dratatec.fmcg.dialogs;

import ajs.server.bean.FeedbackSubmitServerBean;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.adapter.NotificationAdapter;
import com.dratatec.fmcg.bean.NotificationListBean;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.online.action.SubmitFeedback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SettingDialogs {
	private Context context;
	private Dialog dialog;
	/**
	 * Set only by changePIN and read by changePin, so changePin relies on changePIN having
	 * inflated the PIN layout first.
	 */
	EditText oldPin, newPin, rePin;
	GPSTracker gps;
	DBController controller;
	DBSelectMethods ds;
	DBInsertMethods di;

	/**
	 * Creates the shared dialog and the database helpers up front; DBSelectMethods and
	 * DBInsertMethods share one DBController.
	 */
	public SettingDialogs(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		controller = new DBController(context);
		ds = new DBSelectMethods(controller);
		di = new DBInsertMethods(controller);
		gps = new GPSTracker(context);
	}

	public Dialog changePIN() {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fragment_change_pin);
		// Width comes from Info.WIDTH, while the height wraps the layout's content.
		dialog.getWindow().setLayout(Info.WIDTH, LayoutParams.WRAP_CONTENT);

		dialog.findViewById(R.id.cp).setOnClickListener(
				new ClickListener(dialog));
		oldPin = (EditText) dialog.findViewById(R.id.oldPin);
		newPin = (EditText) dialog.findViewById(R.id.newPin);
		rePin = (EditText) dialog.findViewById(R.id.rePin);

		Button save = (Button) dialog.findViewById(R.id.save);
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changePin();
			}
		});
		return dialog;
	}	

	public Dialog about() {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.about_dialog);
		dialog.getWindow().setLayout(Info.WIDTH, LayoutParams.WRAP_CONTENT);

		dialog.findViewById(R.id.cp).setOnClickListener(
				new ClickListener(dialog));
		TextView ver = (TextView) dialog.findViewById(R.id.version);
		// Shows text such as "Version 1.2 - 5", built from the app's version name and version
		// code.
		ver.setText("Version " + Utility.getAppVersionName(context) + " - "
				+ Utility.getAppVersionCode(context));
		return dialog;
	}

	public Dialog setting() {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.setting_dialog);
		dialog.getWindow().setLayout(Info.WIDTH, LayoutParams.WRAP_CONTENT);

		dialog.findViewById(R.id.cp).setOnClickListener(
				new ClickListener(dialog));
		ImageView gp = (ImageView) dialog.findViewById(R.id.gps);
		ImageView inte = (ImageView) dialog.findViewById(R.id.internet);
		// The icons show GPS and network state at the moment the dialog is built; they are not
		// refreshed while it stays open.
		if (gps.isGPSEnabled()) {
			Picasso.with(context).load(R.drawable.on).into(gp);
		} else {
			Picasso.with(context).load(R.drawable.off).into(gp);
		}
		if (Utility.isInternetConnected(context)) {
			Picasso.with(context).load(R.drawable.on).into(inte);
		} else {
			Picasso.with(context).load(R.drawable.off).into(inte);
		}

		gp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap opens the system location settings and closes this dialog only when GPS is
				// off; with GPS on the tap does nothing.
				if (!gps.isGPSEnabled()) {
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					context.startActivity(intent);
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}

	public Dialog feedback() {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.feedback_dialog);
		dialog.getWindow().setLayout(Info.WIDTH, LayoutParams.WRAP_CONTENT);

		dialog.findViewById(R.id.cp).setOnClickListener(
				new ClickListener(dialog));

		final EditText subject = (EditText) dialog.findViewById(R.id.subject);
		final EditText msg = (EditText) dialog.findViewById(R.id.msg);
		final EditText email = (EditText) dialog.findViewById(R.id.emailId);
		Button send = (Button) dialog.findViewById(R.id.send);
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are checked in the order subject, message, email, and only the first
				// empty one gets an error; text is not trimmed, so spaces count as input.
				if (subject.getText() == null
						|| "".equals(subject.getText().toString())) {
					subject.setError("Please enter subject.");
				} else if (msg.getText() == null
						|| "".equals(msg.getText().toString())) {
					msg.setError("Please enter message.");
				} else if (email.getText() == null
						|| "".equals(email.getText().toString())) {
					email.setError("Please enter Email ID.");
				} else {
					// The bean carries the user id, email, subject, message, app version name,
					// Android version and the version code turned into a string.
					FeedbackSubmitServerBean bean = new FeedbackSubmitServerBean(
							Info.USER_ID, email.getText().toString(), subject
									.getText().toString(), msg.getText()
									.toString(), Utility
									.getAppVersionName(context), Utility
									.getAndroidVersion(), Utility
									.getAppVersionCode(context) + "");
					new SubmitFeedback(context, bean).execute();
					// The dialog closes straight after SubmitFeedback is started, without waiting
					// for its result.
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}

	public Dialog notification() {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.notification_dialog);
		// Height is 90 percent of Info.HEIGHT in integer math, so 1000 becomes 900 and 1005
		// becomes 904.
		dialog.getWindow().setLayout(Info.WIDTH, (Info.HEIGHT * 90) / 100);

		dialog.findViewById(R.id.cp).setOnClickListener(
				new ClickListener(dialog));
		ArrayList<NotificationListBean> noti = ds.getNotificationList("1");
		// With no rows, the nd text is shown and the list view gets no adapter.
		if (noti == null || noti.size() == 0) {
			TextView nd = (TextView) dialog.findViewById(R.id.nd);
			nd.setVisibility(View.VISIBLE);
		} else {
			NotificationAdapter boxAdapter = new NotificationAdapter(context,
					noti);
			ListView lvMain = (ListView) dialog.findViewById(R.id.lvMain);
			lvMain.setAdapter(boxAdapter);
		}
		return dialog;
	}

	/**
	 * Dismisses the dialog it was given; every builder attaches it to the R.id.cp view.
	 */
	class ClickListener implements OnClickListener {
		Dialog dialog;

		public ClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	private void changePin() {
		List<String> pins = ds.getOneColumn("pin", "user_master");
		// The last value of the pin column in user_master is taken as the current PIN; the column
		// must hold at least one row, because get(size - 1) is called on it.
		String pin = pins.get(pins.size() - 1);
		// Each input is rejected when empty or when it holds the literal text "null"; checks run
		// in the order old, new, re-entered.
		if (oldPin.getText() == null || "".equals(oldPin.getText().toString())
				|| "null".equals(oldPin.getText().toString())) {
			Toast.makeText(context, "Please Enter Old PIN.", Toast.LENGTH_SHORT)
					.show();
		} else if (newPin.getText() == null
				|| "".equals(newPin.getText().toString())
				|| "null".equals(newPin.getText().toString())) {
			Toast.makeText(context, "Please Enter New PIN.",
					Toast.LENGTH_SHORT).show();
		} else if (rePin.getText() == null
				|| "".equals(rePin.getText().toString())
				|| "null".equals(rePin.getText().toString())) {
			Toast.makeText(context, "Please Enter Re-PIN.", Toast.LENGTH_SHORT)
					.show();
		} else if (!rePin.getText().toString()
				.equalsIgnoreCase(newPin.getText().toString())) {
			Toast.makeText(context, "New and Re-PIN Not Matched.", Toast.LENGTH_SHORT).show();
		} else if (!pin.equalsIgnoreCase(oldPin.getText().toString())) {
			Toast.makeText(context, "Old PIN Not Matched.", Toast.LENGTH_SHORT).show();
		} else if (newPin.getText().toString().length() <= 4
				&& newPin.getText().toString().length() >= 4) {
			// Only after all checks pass is the new PIN written and the dialog closed; every
			// failure leaves the dialog open for another try.
			di.updatePin(newPin.getText().toString());
			Toast.makeText(context, "PIN Changed Successfully.", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		} else {
			Toast.makeText(context, "PIN Must Be Four Digit.", Toast.LENGTH_SHORT).show();
		}
	}
}
