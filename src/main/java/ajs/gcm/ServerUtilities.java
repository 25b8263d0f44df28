package ajs.gcm;

import android.content.Context;
import android.util.Log;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/*
 * Registers and unregisters the device's push id with the server.
 * */
public final class ServerUtilities {

	public static void register(Context context, String empId, String regId) {
		Log.i(CommonUtilities.TAG, "register " + empId + ": " + post(empId, regId, "register"));
	}

	public static void unregister(Context context, final String empId) {
		context.getSharedPreferences(DeviceRegistation.PREFS, Context.MODE_PRIVATE).edit()
				.remove(DeviceRegistation.EMP_ID).apply();
		new Thread() {
			@Override
			public void run() {
				Log.i(CommonUtilities.TAG, "unregister " + empId + ": " + post(empId, "", "unregister"));
			}
		}.start();
	}

	private static boolean post(String empId, String regId, String action) {
		try {
			String data = "empId=" + URLEncoder.encode(empId, "UTF-8")
					+ "&regId=" + URLEncoder.encode(regId, "UTF-8")
					+ "&action=" + action;
			HttpURLConnection conn = (HttpURLConnection) new URL(CommonUtilities.SERVER_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.close();
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == 200;
		} catch (Exception e) {
			Log.e(CommonUtilities.TAG, "" + e);
			return false;
		}
	}

}
