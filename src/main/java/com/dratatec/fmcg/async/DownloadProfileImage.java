package com.dratatec.fmcg.async;

import android.os.AsyncTask;
import android.util.Log;

import com.dratatec.fmcg.config.Info;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadProfileImage extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(Info.PROFILE_IMAGE_URL + "?empId=" + Info.USER_ID).openConnection();
            if (conn.getResponseCode() == 200) {
                File dir = new File(Info.DATA_FILE_PATH);
                dir.mkdirs();
                File tmp = new File(dir, "userImage.tmp");
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(tmp);
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                if (tmp.length() > 0) {
                    tmp.renameTo(new File(dir, "userImage.jpg"));
                }
            }
            conn.disconnect();
        } catch (Exception ex) {
            Log.i("ex", ex.toString());
        }
        return null;
    }
}
