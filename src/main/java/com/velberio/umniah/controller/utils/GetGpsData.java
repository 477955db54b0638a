package com.velberio.umniah.controller.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.velberio.umniah.model.GpsDataWrapper;

import java.util.List;
import java.util.Locale;

public class GetGpsData {

    private Context context;
    private GPSTracker gpsTracker;
    private GpsDataWrapper gpsDataWrapper;

    public GetGpsData(Context context) {
        this.context = context;
        gpsDataWrapper =new GpsDataWrapper();
    }

    /**
     * Each call creates a new GPSTracker, but the wrapper is shared, so a failed lookup clears the
     * city and area set by an earlier call.
     */
    public GpsDataWrapper getData() {
        gpsTracker = new GPSTracker(context);
        double latitude = gpsTracker.getLatitude();
        double longitude = gpsTracker.getLongitude();
        getAddress(latitude,longitude);
        // Double.toString always uses a dot, e.g. 1.5 and 2.25 give "1.5,2.25" in every locale.
        gpsDataWrapper.setGpsLocation(latitude + "," + longitude);
        return gpsDataWrapper;
    }

    public void getAddress(double lat , double lng){
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Only one result is requested. An empty result makes get(0) throw, and the catch
            // below absorbs it.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            gpsDataWrapper.setCity(addresses.get(0).getAdminArea());
            gpsDataWrapper.setArea(addresses.get(0).getFeatureName());
        }catch (Exception e){
            // city and area are cleared when the address lookup fails
            gpsDataWrapper.setCity(null);
            gpsDataWrapper.setArea(null);
        }
    }
}
