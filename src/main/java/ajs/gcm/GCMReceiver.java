package ajs.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dratatec.fmcg.async.CurrentLocationSync;
import com.dratatec.fmcg.bean.NotificationBean;
import com.dratatec.fmcg.config.GPS;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.UserNotification;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.online.action.NotificationSync;

import java.util.HashMap;
import java.util.List;

/*
 * Push receiver: sends the registration id to the server, answers location requests and fetches notifications.
 * */
public class GCMReceiver extends BroadcastReceiver {

	public static final String LOCATION_MESSAGE = "location";

	@Override
	public void onReceive(final Context context, Intent intent) {
		final String empId = Info.USER_ID != null ? Info.USER_ID : context.getSharedPreferences(
				DeviceRegistation.PREFS, Context.MODE_PRIVATE).getString(DeviceRegistation.EMP_ID, null);
		if (empId == null) {
			return;
		}
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			final String regId = intent.getStringExtra("registration_id");
			if (regId != null) {
				final PendingResult result = goAsync();
				new Thread() {
					@Override
					public void run() {
						ServerUtilities.register(context, empId, regId);
						if (result != null) {
							result.finish();
						}
					}
				}.start();
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			String msgId = intent.getStringExtra("msgId");
			if (LOCATION_MESSAGE.equalsIgnoreCase(intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE)) && msgId != null) {
				GPS location = new GPSTracker(context).getLocation();
				new CurrentLocationSync(context, msgId, empId, location.getLatitude(), location.getLongitude()).execute();
			} else {
				Info.USER_ID = empId;
				final PendingResult result = goAsync();
				new Thread() {
					@Override
					public void run() {
						try {
							showNotifications(context, NotificationSync.getNotification());
						} catch (Exception e) {
							Log.e(CommonUtilities.TAG, "" + e);
						}
						if (result != null) {
							result.finish();
						}
					}
				}.start();
			}
		}
	}

	private void showNotifications(Context context, List<NotificationBean> list) {
		if (list == null) {
			return;
		}
		DBController controller = new DBController(context);
		DBSelectMethods ds = new DBSelectMethods(controller);
		DBInsertMethods di = new DBInsertMethods(controller);
		int count = 0;
		for (NotificationBean n : list) {
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("heading", n.getHeading());
			values.put("msg", n.getMsg());
			if (ds.isRecordExist("id", "notification_master", values)) {
				continue;
			}
			values.put("status", "1");
			di.insertNotification(values);
			new UserNotification().showNotification(context, n.getHeading(), n.getMsg(), n.getHeading(), ++count, n.getId());
			CommonUtilities.displayMessage(context, n.getMsg());
		}
	}

}
