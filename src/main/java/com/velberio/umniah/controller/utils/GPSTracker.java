package com.velberio.umniah.controller.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the newest last-known fix of the platform LocationManager when it is created. Without a
 * fix, or without the location permission, latitude and longitude stay 0.
 */
public class GPSTracker {

    private Location location;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                // The newest fix among the enabled providers wins, whichever provider gave it.
                for (String provider : locationManager.getProviders(true)) {
                    Location lastKnown = locationManager.getLastKnownLocation(provider);
                    if (lastKnown != null && (location == null || lastKnown.getTime() > location.getTime())) {
                        location = lastKnown;
                    }
                }
            } catch (SecurityException e) {
                // no permission: no fix
            }
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * Null when no provider had a fix.
     */
    public Location getLocation() {
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
