/*
 * Posts a status-bar notification that opens the Start activity when tapped and clears itself
 * after the tap.
 */
package com.dratatec.fmcg.config;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.Start;

public class UserNotification
{
    public void showNotification(Context ctx ,String title, String displayText , String alertMsg , int msgCount,int notificationID)
    {


        PendingIntent contentIntent = PendingIntent.getActivity(ctx,0,new Intent(ctx,Start.class),0);

        // Both values are fixed at "ON", so both checks below always pass and every notification
        // gets the default vibration and sound.
        String isSound="ON";
        String isVibration="ON";

        NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.dratatec).setContentTitle(title).setContentText(displayText).setTicker(alertMsg);
        mBuilder.setNumber(msgCount);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);
        Notification note=mBuilder.build();

        // The flags are OR'ed into the built Notification, adding to any defaults bits already set
        // rather than replacing them.
        if ("ON".equalsIgnoreCase(isVibration))
            note.defaults |= Notification.DEFAULT_VIBRATE;

        if ("ON".equalsIgnoreCase(isSound))
            note.defaults |= Notification.DEFAULT_SOUND;


        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with a notificationID already in use replaces the earlier notification instead
        // of adding a second one.
        mNotificationManager.notify(notificationID, note);


   }
}
