/*
 * Sends a feedback bean to the server on a background thread while a progress dialog covers the
 * screen. doInBackground POSTs the bean as a Java-serialized object and sets flag only on HTTP
 * 200; onPostExecute, on the main thread, closes the dialog and toasts success or Info.ERROR_MSG.
 */
package com.dratatec.fmcg.online.action;

import ajs.server.bean.FeedbackSubmitServerBean;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dratatec.fmcg.config.Info;

import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SubmitFeedback extends AsyncTask<String, String, String> {

    private Context context;
    private FeedbackSubmitServerBean bean;
    /**
     * Stays false if the request throws or the server answers anything but 200.
     */
    private boolean flag;
    private ProgressDialog progressDialog;

    public SubmitFeedback(Context context, FeedbackSubmitServerBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "Sending Feedback", "Please Wait...");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(Info.FEEDBACK_SUBMIT_URL).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            // The connection settings above must come before getOutputStream, which opens the
            // request; the server has to read Java serialization of the bean's class.
            ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream());
            out.writeObject(bean);
            out.close();
            flag = conn.getResponseCode() == 200;
        } catch (Exception ex) {
            Log.i("ex", ex.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        Toast.makeText(context, flag ? "Feedback Sent." : Info.ERROR_MSG, Toast.LENGTH_LONG).show();
    }
}
