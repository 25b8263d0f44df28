/*
 * Asks the server in the background whether the current user is still active, and logs the user
 * out if not. doInBackground posts the user id as a form-encoded empId field and keeps the whole
 * response in the text field. onPostExecute, which runs afterwards on the UI thread, reads that
 * field rather than its result argument. A response containing "Inactive" triggers Logout for the
 * stored context.
 */
package com.dratatec.fmcg.online.action;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dratatec.fmcg.Logout;
import com.dratatec.fmcg.config.Info;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class CheckEmployeeStatus extends AsyncTask<String, String, String> {

    String text = null;
    private Context context;

    public CheckEmployeeStatus(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg) {

        BufferedReader reader = null;
        OutputStreamWriter wr = null;

        try {

            String data = URLEncoder.encode("empId", "UTF-8") + "=" + URLEncoder.encode(Info.USER_ID, "UTF-8");
            String link = "https://api.example:8094/AWS_FMCG/EmployeeStatus";
            URL url = new URL(link);
            URLConnection con = url.openConnection();
            // Enabling output lets the encoded body be written; with HTTP this turns the request
            // into a POST.
            con.setDoOutput(true);

            wr = new OutputStreamWriter(con.getOutputStream());
            wr.write(data);
            wr.flush();

            reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder sb = new StringBuilder();

            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            text = sb.toString();
        } catch (Exception ex) {
            // On any failure text stays null, so onPostExecute does not log the user out.
            Log.i("ex", ex.toString());

        } finally {
            // Each close is guarded separately because either stream may still be null if the
            // request failed before it was opened.
            try { wr.close(); } catch (Exception ex) {}
            try { reader.close(); } catch (Exception ex) {}
        }
        return null;
    }
    @Override
    protected void onProgressUpdate(String... progress) {

    }
    @Override
    protected void onPostExecute(String result) {
        Log.i("Employee Status", "" + text);
        if(text != null && text.contains("Inactive")){
            new Logout(context).logout();
        }
    }
}
