package com.dratatec.fmcg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratatec.fmcg.config.GPS;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Utility;

/**
 * Shows the current location fix; Save keeps it in Info.UPDATED_LATITUDE/UPDATED_LONGITUDE for the visit.
 */
public class MapLocationPudate extends Activity {
    GPSTracker gps;
    GPS location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location_pudate);
        gps = new GPSTracker(this);
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }
        show();

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                if (Utility.validateLocation(MapLocationPudate.this, location)) {
                    gps.showSettingsAlert();
                } else {
                    Info.UPDATED_LATITUDE = location.getLatitude();
                    Info.UPDATED_LONGITUDE = location.getLongitude();
                    finish();
                }
            }
        });
        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void show() {
        location = gps.getLocation();
        ((TextView) findViewById(R.id.lat)).setText("Latitude : " + location.getLatitude());
        ((TextView) findViewById(R.id.lon)).setText("Longitude : " + location.getLongitude());
    }
}
