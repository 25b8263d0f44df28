/*
 * Static helpers that read app and device details, check the network, judge a location fix, and
 * turn a bitmap or a stream into a string. Each method stands alone; the only link to other code
 * is the GPS value that validateLocation inspects.
 */
package com.dratatec.fmcg.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** Device, network, location and file helpers. */
public class Utility
{
    public static String getAndroidVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // An empty string, not null, is returned when the package can't be found;
            // getAppVersionCode gives 0 in that case.
            return "";
        }
    }

    public static int getAppVersionCode(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return 0;
        }
    }

    public static String getDeviceName()
    {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getIMEI(Context context)
    {
        try
        {
            // Any exception, including the SecurityException thrown without phone state
            // permission, ends in null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch (Exception e)
        {
            Log.i("getIMEI", "" + e);
            return null;
        }
    }

    public static boolean isInternetConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no connectivity service or no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean validateLocation(Context context, GPS location)
    {
        // True means the fix is unusable: null, or either coordinate exactly 0, as GPSTracker
        // returns when it has no fix.
        return location == null || location.getLatitude() == 0 || location.getLongitude() == 0;
    }

    public static boolean checkFiles(File dir)
    {
        // list() gives null when dir is not a directory or can't be read, which counts as no
        // files.
        String[] files = dir.list();
        return files != null && files.length > 0;
    }

    public static String getConvertImageToByte(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90, then Base64 with NO_WRAP so the text has no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String convertInputStreamToString(InputStream inputStream) throws IOException
    {
        // Bytes are always decoded as UTF-8; the finally block closes the reader and with it the
        // stream.
        Reader reader = new InputStreamReader(inputStream, "UTF-8");
        try
        {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1)
            {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        }
        finally
        {
            reader.close();
        }
    }
}
