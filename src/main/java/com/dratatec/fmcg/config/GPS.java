/*
 * Immutable latitude and longitude pair; GPSTracker puts 0,0 in it when no fix is known.
 */
package com.dratatec.fmcg.config;

/** One location fix. */
public class GPS
{
    private double latitude;
    private double longitude;

    public GPS(double latitude, double longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }
}
