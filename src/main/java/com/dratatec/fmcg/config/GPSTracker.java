/*
 * Gets a location fix from the network and GPS providers through LocationManager. getLocation
 * subscribes this object for updates on each enabled provider and takes their last known
 * positions; onLocationChanged later stores a live fix and unsubscribes, so the location field is
 * shared between a call and later callbacks. canGetLocation and isGPSEnabled only check provider
 * switches, and showSettingsAlert offers the system location settings.
 */
package com.dratatec.fmcg.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

/** Reads the device location from the GPS and network providers. */
public class GPSTracker implements LocationListener
{
    /**
     * Updates are asked for at most once a minute and after 10 metres of movement.
     */
    private static final long MIN_TIME = 60 * 1000;
    private static final float MIN_DISTANCE = 10;

    private Context context;
    private LocationManager locationManager;
    /**
     * Last fix seen; kept between calls, so a later getLocation with no new data still returns the
     * older position.
     */
    private Location location;

    public GPSTracker(Context context)
    {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public GPS getLocation()
    {
        // GPS is read after network, so when both have a last known fix the GPS one wins.
        String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : providers)
        {
            try
            {
                if (locationManager.isProviderEnabled(provider))
                {
                    // Registering on the main looper makes callbacks arrive there even when
                    // getLocation runs on another thread.
                    locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this, Looper.getMainLooper());
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null)
                    {
                        location = last;
                    }
                }
            }
            catch (Exception e)
            {
                // A failure on one provider, such as a missing location permission, is logged and
                // the other provider is still tried.
                Log.i("GPSTracker", "" + e);
            }
        }
        if (location == null)
        {
            // 0,0 marks no fix; Utility.validateLocation treats a zero coordinate as unusable.
            return new GPS(0, 0);
        }
        return new GPS(location.getLatitude(), location.getLongitude());
    }

    public boolean canGetLocation()
    {
        return isGPSEnabled() || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isGPSEnabled()
    {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void showSettingsAlert()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("GPS Settings");
        alertDialog.setMessage("Location is not available. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location)
    {
        this.location = location;
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }
}
