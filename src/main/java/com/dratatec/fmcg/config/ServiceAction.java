/*
 * Reports whether a BootBroadcast service is running by scanning the running-service list for its
 * fully qualified class name. It returns true on the first match, or false if there is none.
 */
package com.dratatec.fmcg.config;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceAction
{
    public boolean isMyServiceRunning(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if(BootBroadcast.class.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

}
