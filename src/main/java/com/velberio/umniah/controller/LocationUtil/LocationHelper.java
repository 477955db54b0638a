package com.velberio.umniah.controller.LocationUtil;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.velberio.umniah.controller.utils.GPSTracker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Location for the check-in and survey screens: the fused provider of Google Play services when
 * the device has them and the client is connected, else the platform LocationManager's newest
 * fix (GPSTracker).
 */
public class LocationHelper {

    public static final int PERMISSION_REQUEST_CODE = 1001;
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private Activity activity;
    private GoogleApiClient googleApiClient;

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the location permission when it is not granted yet. The answer comes back through
     * the activity's onRequestPermissionsResult, which hands it to onRequestPermissionsResult here.
     */
    public void checkpermission() {
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    public boolean checkPlayServices() {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The activity gets the connection callbacks when it implements them, and the client starts
     * connecting at once.
     */
    public void buildGoogleApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity).addApi(LocationServices.API);
        if (activity instanceof GoogleApiClient.ConnectionCallbacks) {
            builder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) activity);
        }
        if (activity instanceof GoogleApiClient.OnConnectionFailedListener) {
            builder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) activity);
        }
        googleApiClient = builder.build();
        googleApiClient.connect();
        final GoogleApiClient client = googleApiClient;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    client.disconnect();
                    destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    public void connectApiClient() {
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * Null when neither source has a fix.
     */
    public Location getLocation() {
        Location location = null;
        if (hasPermission() && googleApiClient != null && googleApiClient.isConnected()) {
            try {
                location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            } catch (SecurityException e) {
                location = null;
            }
        }
        if (location == null) {
            location = new GPSTracker(activity).getLocation();
        }
        return location;
    }

    /**
     * The first address the geocoder knows for the point, or null.
     */
    public Address getAddress(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(activity, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            // no address for this point
        }
        return null;
    }

    /**
     * Once the permission is granted, a built client that is not connected yet is connected, so
     * getLocation can use it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && hasPermission()
                && googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
