/*
 * Sends one location report to the server in the background. The constructor stores the employee
 * id, message id and coordinates, and doInBackground posts them as a URL-encoded form and reads
 * the reply into text. The result is always null and onPostExecute does nothing, so callers get no
 * success or failure signal, and errors only reach the log under the "ex" tag.
 */
package com.dratatec.fmcg.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dratatec.fmcg.config.GPS;
import com.dratatec.fmcg.config.GPSTracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class CurrentLocationSync extends AsyncTask<String, String, String>{

	private Context context;
	private String empId,msgId;
	private double lat , lon;
	String text = null;
	GPS location;
	GPSTracker gps;

	public CurrentLocationSync(Context context,String msgId,String empId, double lat, double lon){
		
		this.context = context;
		this.msgId=msgId;
		this.empId = empId;
		this.lat = lat;
		this.lon = lon;
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		BufferedReader reader = null;
		try {
			Log.i("location", lat + "-------" + lon);
			// Each key and value is encoded as UTF-8 form data; a null empId or msgId makes
			// URLEncoder throw, the outer catch logs it, and nothing is sent.
			String data  = URLEncoder.encode("empId", "UTF-8") + "=" + URLEncoder.encode(empId, "UTF-8");
			// Appending an empty string gives the double's string form, e.g. 23.78 becomes
			// "23.78".
			data += "&" + URLEncoder.encode("Latitude", "UTF-8") + "=" + URLEncoder.encode(lat+"", "UTF-8");
			data += "&" + URLEncoder.encode("Longitude", "UTF-8") + "=" + URLEncoder.encode(lon+"", "UTF-8");
			data += "&" + URLEncoder.encode("msgId", "UTF-8") + "=" + URLEncoder.encode(msgId, "UTF-8");
			URL url = new URL("https://crm-server.example:8094/AWS_FMCG/CurrentLocation");
			URLConnection conn = url.openConnection();
			// Enabling output makes the HTTP connection send the body as a POST.
			conn.setDoOutput(true);


			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write( data );
			wr.flush();

			// Getting the input stream completes the request; an HTTP error status throws here and
			// ends up in the outer catch.
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			try {
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
				{
					sb.append(line + "\n");
				}
				// Every line, including the last, ends with "\n".
				text = sb.toString();

			}catch (Exception ex){
				Log.i("ex",ex.toString());
			}
			finally
			{
				try
				{
					reader.close();
				}
				catch (Exception ex) {
				}
			}
		}catch(Exception ex){
			Log.i("ex",ex.toString());
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		
	}

	@Override
	protected void onPostExecute(String result) {
	
	}

}
