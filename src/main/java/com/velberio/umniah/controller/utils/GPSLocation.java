package com.velberio.umniah.controller.utils;

import android.content.Context;
import android.location.LocationManager;

public class GPSLocation {

    /**
     * True when the GPS provider is switched on in the device settings. Callers ask the user to
     * enable it otherwise.
     */
    public static boolean isGPSAvilable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
