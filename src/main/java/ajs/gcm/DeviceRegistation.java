package ajs.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/*
 * Asks the push service for a registration id; GCMReceiver sends it to the server for the kept empId.
 * */
public class DeviceRegistation {

	static final String PREFS = "gcm";
	static final String EMP_ID = "empId";

	private Context context;

	public DeviceRegistation(Context context) {
		this.context = context;
	}

	public void registerDevice(String empId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(EMP_ID, empId).apply();
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gms");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", CommonUtilities.SENDER_ID);
		context.startService(intent);
	}

}
