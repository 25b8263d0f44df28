package com.dratatec.fmcg.config;

import ajs.server.bean.LocationBean;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.online.action.CheckEmployeeStatus;

import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/** Repeating alarm: tracks the location and checks the employee status of the logged-in user. */
public class BootBroadcast extends BroadcastReceiver
{
    private static final long INTERVAL = 60 * 1000;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            SetAlarm(context);
            return;
        }
        if (Info.USER_ID == null)
        {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (++Info.LOCATION_COUNT >= Info.LOCATION_TIME_INTERVAL)
        {
            Info.LOCATION_COUNT = 0;
            trackLocation(appContext);
        }
        if (++Info.STATUS_CHECK_COUNT >= Info.STATUS_CHECK_TIME_INTERVAL)
        {
            Info.STATUS_CHECK_COUNT = 0;
            new CheckEmployeeStatus(appContext).execute();
        }
    }

    public void SetAlarm(Context context)
    {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, BootBroadcast.class), flags);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL, INTERVAL, pi);
    }

    private void trackLocation(Context context)
    {
        final DBController controller = new DBController(context);
        final String empId = Info.USER_ID;
        GPS location = new GPSTracker(context).getLocation();
        if (!Utility.validateLocation(context, location))
        {
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("LATITUDE", "" + location.getLatitude());
            values.put("LONGITUDE", "" + location.getLongitude());
            values.put("emp_id", empId);
            values.put("s_date", DateTool.getCurrentDate("yyyy-MM-dd"));
            values.put("s_time", DateTool.getCurrentTime());
            new DBInsertMethods(controller).insertLocation(values);
        }
        if (!Utility.isInternetConnected(context))
        {
            return;
        }
        new Thread()
        {
            @Override
            public void run()
            {
                ArrayList<LocationBean.LocationDetails> list = new DBSelectMethods(controller).getLocationList();
                if (list.isEmpty())
                {
                    return;
                }
                LocationBean bean = new LocationBean();
                bean.setLocationList(list);
                try
                {
                    HttpURLConnection conn = (HttpURLConnection) new URL(Info.LOCATION_TRACK_URL).openConnection();
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("empId", empId);
                    ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream());
                    out.writeObject(bean);
                    out.close();
                    int code = conn.getResponseCode();
                    Log.i("LocationTrack", "HTTP Response is : " + code);
                    if (code == 200)
                    {
                        controller.deleteData("LOCATION_TABLE");
                    }
                }
                catch (Exception e)
                {
                    Log.i("LocationTrack", "" + e);
                }
            }
        }.start();
    }
}
