/*
 * Screen where a user enters a subscriber's mobile number to start a visit survey. A search tap
 * validates the trimmed number and requires a current GPS fix. It then fills two requests: a KPI
 * lookup by number, and a participant record holding the number, the surveyor's POS id, and the
 * city, area and coordinates. When the application reports a connection, both lookups go to the
 * KPI presenter, which answers through the KpiView callbacks. Offline, the details screen opens
 * directly with the number. Location comes from a LocationHelper built in onCreate, and
 * attachBaseContext applies the app language before any resources are read.
 */
package com.velberio.umniah.mvp.visitsurvey;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.LocationUtil.LocationHelper;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.constants.MainFragmentCategories;
import com.velberio.umniah.controller.server.model.BarcodeUserProfile;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.GPSLocation;
import com.velberio.umniah.controller.utils.GPSTracker;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.survey.kpi.KpiRequest;
import com.velberio.umniah.mvp.visitsurvey.kpi.KpiPresenter;
import com.velberio.umniah.mvp.visitsurvey.kpi.KpiPresenterImpl;
import com.velberio.umniah.mvp.visitsurvey.kpi.KpiView;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.Locale;

public class MsisdnActivity extends AppCompatActivity implements KpiView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    protected ProgressDialog progressDialog;
    private EditText msisdnEditText;
    private Button search;
    private KpiPresenter presenter;
    /**
     * Participant record for the number lookup; one instance is reused across taps, so city and
     * area from an earlier address lookup stay until a new non-empty value replaces them.
     */
    private BarcodeUserProfile barcodeRequest;
    /**
     * Reused across taps; its number is what viewProfile passes to the details screen.
     */
    private KpiRequest request;
    /**
     * Loaded at the end of onCreate; the search listener reads it only on click, after onCreate
     * has finished.
     */
    private PosProfileWrapper posProfile;
    private CustomDialog dialogGPS;
    private GPSTracker gpsTracker;
    LocationHelper locationHelper;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    /**
     * Gates getLocation: the fused-location query runs only while this is true.
     */
    boolean isPermissionGranted;
    double latitude;
    double longitude;
    private String city;
    private String area;
    private String location;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msisdn);
        AppUtils.getLayoutDirection(this);
        initToolbar();
        // Create class object
        locationHelper = new LocationHelper(this);

        // Check location permission
        locationHelper.checkpermission();

        // check availability of play services
        if (locationHelper.checkPlayServices()) {

            // Building the GoogleApi client
            locationHelper.buildGoogleApiClient();
        }
        // Not cancelable, so the user cannot dismiss the wait message while a lookup is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        request = new KpiRequest();
        presenter = new KpiPresenterImpl(this, this);
        barcodeRequest = new BarcodeUserProfile();
        msisdnEditText = (EditText) findViewById(R.id.txt_msisdn);
        search = (Button)findViewById(R.id.btn_accept);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot send the same lookups twice; every branch
                // below enables it again.
                search.setEnabled(false);
                if(TextUtils.isEmpty(msisdnEditText.getText().toString().trim())){

                    Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_mobile, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    search.setEnabled(true);
                }else if(msisdnEditText.getText().toString().trim().length()<10){
                    Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_mobile_length, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    search.setEnabled(true);
                }else{

                    // Nothing is sent without a location fix; checkGPS shows the enable-GPS dialog
                    // itself when the provider is off.
                    if(checkGPS()){

                        request.setMsisdn(msisdnEditText.getText().toString().trim());
                        request.setAgentId("");

                        barcodeRequest.setParticipant(msisdnEditText.getText().toString().trim());
                        barcodeRequest.setSurvoyer(posProfile.getPosId());

                        // Both lookups are sent with the same number. The participant record
                        // carries the address fields set by checkGPS, while the KPI request
                        // carries only the number and agent id.
                        if(UmniahApplication.IS_CONNECTED) {
                            presenter.findMSISDN(barcodeRequest);
                            presenter.findProfileByMsisdn(request);
                        } else{

                            // Offline, no lookup is sent and the details screen opens at once,
                            // using the number just stored in the request.
                            viewProfile(null);
                        }
                    }

                    search.setEnabled(true);

                }
            }
        });

        // A missing or unparseable saved profile leaves posProfile null, and the parse error is
        // swallowed.
        try {
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);
        }catch (Exception e){

        }
    }
    /**
     * Returns true only when the GPS provider is available and the helper returns a location. It
     * returns false silently when no fix is available. When the provider is off, it also shows the
     * enable-GPS dialog. As a side effect, it stores the coordinates and fills the address fields
     * on the participant record.
     */
    public boolean checkGPS(){
        boolean check=false;
        if (GPSLocation.isGPSAvilable(MsisdnActivity.this)) {
            mLastLocation = locationHelper.getLocation();
            // Overwrites the helper's location with the fused provider's last location when
            // permission is flagged; otherwise mLastLocation keeps the helper's value.
            getLocation();
            if (mLastLocation != null) {
                // Getting latitude and longitude
                latitude = mLastLocation.getLatitude();
                longitude = mLastLocation.getLongitude();

                // The check passes even if no address resolves. In that case the request keeps its
                // earlier city and area values.
                getAddress();
                check=true;




            }

        }else {

            displayDialog();

        }

        return check;
    }
    /**
     * Asks the fused location API for its last known position; a SecurityException from a revoked
     * permission is only printed, leaving mLastLocation unchanged.
     */
    private void getLocation() {

        if (isPermissionGranted) {

            try {
                mLastLocation = LocationServices.FusedLocationApi
                        .getLastLocation(mGoogleApiClient);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }
    public void displayDialog() {

        // A new dialog is built on each call, so each failed check shows a fresh one.
        dialogGPS = new CustomDialog(MsisdnActivity.this);

        dialogGPS.setTitle(getString(R.string.titles_dialog_gps_enabling));
        dialogGPS.setMessage(getString(R.string.messages_warning_dialog_gps_enabling));
        dialogGPS.show();
        dialogGPS.getOkButton().setText(getString(R.string.button_labels_enableGPS));
        dialogGPS.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the system location settings so the user can turn GPS on; 50 is the
                // request code for that launch.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 50);
                dialogGPS.dismiss();
            }
        });


    }
    /**
     * Copies the resolved province (admin area) into city and the feature name into area. Each is
     * applied to the participant record only when non-empty, so a blank value keeps what an
     * earlier tap set.
     */
    public void getAddress() {
        // Resolve the current coordinates to an address
        Address location_address = locationHelper.getAddress(latitude, longitude);



        if (location_address != null) {
            city = location_address.getAdminArea();
            area = location_address.getFeatureName();

            if(!TextUtils.isEmpty(city)) {
                barcodeRequest.setCity(city);
            }
            if(!TextUtils.isEmpty(area)) {
                barcodeRequest.setArea(area);
            }
        }



            // Coordinates are joined with a comma and no space; latitude 31.95 and longitude 35.91
            // give "31.95,35.91".
            location = latitude + ","
                    + longitude;

            barcodeRequest.setGpsLocation(location);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        final String title = getString(R.string.title_activity_msisdn);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The back arrow is mirrored for right-to-left layouts; a direction string matching
            // neither value keeps the default indicator.
            if(AppUtils.getLayoutDirection(this).equals("RIGHT_TO_LEFT")){
                ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);
            }else if(AppUtils.getLayoutDirection(this).equals("LEFT_TO_RIGHT")){
                ab.setHomeAsUpIndicator(R.drawable.ic_back);
            }
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);
        }
    }
    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Hidden rather than dismissed so the same dialog can be shown again on the next lookup;
        // onDestroy dismisses it for good.
        progressDialog.hide();
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void viewProfile(Object response) {
        Intent intent = new Intent(this, DetailesActivity.class);
        intent.putExtra("index", MainFragmentCategories.SURVEY.getIndex());
        intent.putExtra("msisdn", request.getMsisdn());
        intent.putExtra("scan_type", AppConstants.BY_MSISDN);
        startActivity(intent);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabled on return from the details screen or settings, so the button is usable again
        // even after an interrupted tap.
        search.setEnabled(true);
    }
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i("Connection failed:", " ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Reconnects right away whenever the Play services connection is suspended.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        locationHelper.connectApiClient();
    }

    /**
     * Caches the helper's location as soon as the client connects, giving checkGPS a value even
     * before the next query.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mLastLocation = locationHelper.getLocation();
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Runs before onCreate, so every string and layout loaded by this screen uses the language
        // in UmniahApplication.lang, not the device locale.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Redirects to the function which is responsible to handle permissions result.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
