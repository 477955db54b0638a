/*
 * Lets a user identify a survey participant either by typing a number in MsisdnActivity (request
 * 100) or by scanning a barcode with CaptureActivity (request 200). It then asks the KpiPresenter
 * to find the profile, and viewProfile opens DetailesActivity on success. The barcode path only
 * goes ahead when checkGPS finds GPS on and obtains a location, which is reverse-geocoded into
 * barcodeRequest. Separately, getTotalSurvey fetches the daily visiting count on create and on
 * every resume and shows it in totalSurvey. Server error bodies go through onResponseReady, which
 * shows a localized error dialog. posProfile is read from preferences in onCreate before the first
 * count request needs its POS id.
 */
package com.velberio.umniah.mvp.visitsurvey;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.zxing.client.android.CaptureActivity;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.LocationUtil.LocationHelper;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.constants.MainFragmentCategories;
import com.velberio.umniah.controller.server.controller.OnResponseReady;
import com.velberio.umniah.controller.server.model.AllocationDailyVisitingCountRequest;
import com.velberio.umniah.controller.server.model.AllocationDailyVisitingCountResponse;
import com.velberio.umniah.controller.server.model.BarcodeUserProfile;
import com.velberio.umniah.controller.server.model.ErrorResponse;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.SurveyWebService;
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

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class SurveyActionTypeActivity extends AppCompatActivity implements OnResponseReady, KpiView, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    private KpiPresenter presenter;
    private KpiRequest request;
    /**
     * Set by whichever scan button was pressed and later passed as the "scan_type" extra, so it is
     * null until a button is tapped.
     */
    private Integer actionType;
    /**
     * A single instance is reused across scans, so city, area and GPS values from an earlier scan
     * stay in place when a later address lookup returns empty fields.
     */
    private BarcodeUserProfile barcodeRequest;
    private CustomDialog dialogGPS;

    private GPSTracker gpsTracker;
    LocationHelper locationHelper;
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    double latitude;
    double longitude;
    private String city, area;
    private String location;
    boolean isPermissionGranted;
    /**
     * Points back at this activity so the anonymous Retrofit callback can route errors to
     * onResponseReady and exceptionHandler.
     */
    private OnResponseReady onResponseReady;
    private PosProfileWrapper posProfile;
    TextView totalSurvey;
    protected CustomDialog errorDialog;
    private AllocationDailyVisitingCountRequest dailyVisitingCountRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_action_type);
        AppUtils.getLayoutDirection(this);
        initToolbar();
        locationHelper = new LocationHelper(this);
        // Permission is checked before the Google API client is built, so the helper can report a
        // location once connected.
        locationHelper.checkpermission();
        if (locationHelper.checkPlayServices()) {
            // Building the GoogleApi client
            locationHelper.buildGoogleApiClient();
        }
        barcodeRequest = new BarcodeUserProfile();
        request = new KpiRequest();
        presenter = new KpiPresenterImpl(this, this);
        findViewById(R.id.btn_scan_by_msisdn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Remembered so the profile screen opened later knows the participant came from a
                // typed number.
                actionType = new Integer(AppConstants.BY_MSISDN);

                Intent intent = new Intent(SurveyActionTypeActivity.this, MsisdnActivity.class);
                // Request code 100 selects the typed-number branch in onActivityResult.
                startActivityForResult(intent, 100);

            }
        });
        findViewById(R.id.btn_scan_by_barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionType = new Integer(AppConstants.BY_BARCODE);
                Intent intent = new Intent(SurveyActionTypeActivity.this, CaptureActivity.class);
                // Request code 200 selects the barcode branch, which also requires GPS.
                startActivityForResult(intent, 200);
            }
        });

        onResponseReady = this;
        try {
            // The empty catch leaves posProfile null when the stored value is missing or
            // unparsable, and the barcode path checks for that before using it.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);
        } catch (Exception e) {
        }
        totalSurvey = (TextView) findViewById(R.id.forTotalDailyAllocation);
        try {
            // onResume also calls this, so on first start the count is requested twice.
            getTotalSurvey();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            getTotalSurvey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the logged-in POS id and enqueues the call asynchronously. If posProfile is null,
     * reading its id throws inside the try, so no request is sent and the label keeps its old
     * text.
     */
    public void getTotalSurvey() {
        dailyVisitingCountRequest = new AllocationDailyVisitingCountRequest();
        try {
            dailyVisitingCountRequest.setLoggedUser(posProfile.getPosId());
            SurveyWebService surveyApiService = RetrofitBuilder.createRetrofitService().create(SurveyWebService.class);
            retrofit2.Call<AllocationDailyVisitingCountResponse> call = surveyApiService.getTotalSurvey(dailyVisitingCountRequest);
            call.enqueue(new retrofit2.Callback<AllocationDailyVisitingCountResponse>() {
                @Override
                public void onResponse(retrofit2.Call<AllocationDailyVisitingCountResponse> call, Response<AllocationDailyVisitingCountResponse> response) {
                    // On HTTP 200 with a body, the label shows the server count; with an empty
                    // body it shows "0". Any other status clears the label after the error body is
                    // shown in a dialog.
                    if (response.code() == 200) {
                        AllocationDailyVisitingCountResponse body = response.body();
                        if (body != null) {
                            String value = body.getVisitingCount();
                            totalSurvey.setText(value);
                        } else {
                            totalSurvey.setText("0");
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            // The error body is parsed as a ResponseWrapper so onResponseReady can
                            // pick the Arabic or English message. A parse or read failure falls
                            // through to exceptionHandler instead.
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);
                            System.out.println("onResponseReady(response) has been done");
                            totalSurvey.setText("");

                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllocationDailyVisitingCountResponse> call, Throwable t) {
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * resultCode is not checked; each branch acts only when the returned Intent carries the
     * expected extra. The Intent built first is used only by the offline barcode path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent(SurveyActionTypeActivity.this, DetailesActivity.class);
        intent.putExtra("index", MainFragmentCategories.SURVEY.getIndex());
        switch (requestCode) {

            case 100: {
                if (data != null) {
                    if (data.getStringExtra("msisdn") != null) {
                        Log.e("MSISDN", "MSISDN: " + data.getStringExtra("msisdn"));
                        // Stored on request because viewProfile reads the number back from
                        // request.getMsisdn() when opening the profile screen.
                        request.setMsisdn(data.getStringExtra("msisdn"));
                        // The agent id is sent as an empty string on both lookup paths.
                        request.setAgentId("");
                        presenter.findProfile(request);
                    }
                }
                break;
            }
            case 200: {
                if (data != null) {
                    if (data.getStringExtra("SCAN_RESULT") != null) {
                        AppUtils.writeExceptionsFile("SCAN_RESULT: " + data.getStringExtra("SCAN_RESULT"));
                        Log.e("SCAN_RESULT", "SCAN_RESULT: " + data.getStringExtra("SCAN_RESULT"));
                        // The scanned value is also written to request, so viewProfile passes it
                        // as the "msisdn" extra even though the online lookup is sent with
                        // barcodeRequest.
                        request.setMsisdn(data.getStringExtra("SCAN_RESULT"));
                        request.setAgentId("");
                        // When checkGPS returns false, nothing further happens for this scan. If
                        // GPS is off, the enable-GPS dialog is already showing by then.
                        if (checkGPS()) {
                            AppUtils.writeExceptionsFile("GPS ON");
                            barcodeRequest.setParticipant(data.getStringExtra("SCAN_RESULT"));
                            if (posProfile != null) {
                                barcodeRequest.setSurvoyer(posProfile.getPosId());
                            }
                            // Online, the presenter looks up the profile with participant,
                            // surveyor and location fields. Offline, DetailesActivity opens
                            // directly with the scanned value and scan type and no lookup.
                            if (UmniahApplication.IS_CONNECTED) {
                                presenter.findProfile(barcodeRequest);
                            } else {
                                intent.putExtra("msisdn", data.getStringExtra("SCAN_RESULT"));
                                intent.putExtra("scan_type", actionType);
                                AppUtils.writeExceptionsFile("Activity Opened");
                                startActivity(intent);

                            }

                        }

                    }
                }
                break;
            }
            case 300: {
                if (data != null) {
                    if (data.getStringExtra("SCAN_RESULT") != null) {

                    }
                }
                break;
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_checkout:
                // The checkout scan uses request code 300, which onActivityResult handles
                // separately from participant scans.
                Intent intent = new Intent(SurveyActionTypeActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 300);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    private void initToolbar() {
        // The action bar title comes from the launching Intent's "title" extra; the back arrow
        // drawable is picked by layout direction.
        String title = getIntent().getStringExtra("title");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            if (AppUtils.getLayoutDirection(this).equals("RIGHT_TO_LEFT")) {
                ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);
            } else if (AppUtils.getLayoutDirection(this).equals("LEFT_TO_RIGHT")) {
                ab.setHomeAsUpIndicator(R.drawable.ic_back);
            }
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void viewProfile(Object response) {
        Intent intent = new Intent(SurveyActionTypeActivity.this, DetailesActivity.class);
        intent.putExtra("index", MainFragmentCategories.SURVEY.getIndex());
        intent.putExtra("msisdn", request.getMsisdn());
        intent.putExtra("scan_type", actionType);
        startActivity(intent);


    }

    @Override
    public void onResponseReady(Object output) {
        if (output instanceof ResponseWrapper) {

            // A new dialog is created per error, and the OK button only dismisses it.
            errorDialog = new CustomDialog(this);
            ResponseWrapper<ErrorResponse> responseWrapper = (ResponseWrapper) output;
            String msg = "";
            if (AppPrefs.getLanguage(this).languge.contains("ar")) {
                msg = responseWrapper.getResponse().getErrorMsg1();
            } else if (AppPrefs.getLanguage(this).languge.contains("en")) {
                msg = responseWrapper.getResponse().getErrorMsg2();
            }
            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));

            errorDialog.setMessage(msg);
            errorDialog.show();
            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();

                }
            });
        }

    }

    @Override
    public void exceptionHandler(Exception e) {
        System.out.println("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_survey, menu);
        return false;
    }


    /**
     * Returns true only when the GPS provider is available and a location was obtained; only then
     * are latitude, longitude and the address fields filled. With GPS on but no location, it
     * returns false without any dialog.
     */
    public boolean checkGPS() {

        boolean check = false;

        if (GPSLocation.isGPSAvilable(this)) {
            mLastLocation = locationHelper.getLocation();
            // Replaces the helper's location with the fused provider's last location, but only
            // when isPermissionGranted is set.
            getLocation();
            if (mLastLocation != null) {
                latitude = mLastLocation.getLatitude();
                longitude = mLastLocation.getLongitude();
                getAddress();
                check = true;
            }

        } else {
            displayDialog();
        }

        return check;
    }

    /**
     * Reads the last known location from the fused location API when permission was granted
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

    /**
     * Copies the helper's address into barcodeRequest: the admin area becomes the city and the
     * feature name becomes the area, each only if not empty. The GPS string is
     * "latitude,longitude", for example 31.95 and 35.93 give "31.95,35.93". With no address found,
     * none of these fields change.
     */
    public void getAddress() {
        Address locationAddress = locationHelper.getAddress(latitude, longitude);
        if (locationAddress != null) {
            city = locationAddress.getAdminArea();
            area = locationAddress.getFeatureName();

            if (!TextUtils.isEmpty(city)) {
                barcodeRequest.setCity(city);
            }

            if (!TextUtils.isEmpty(area)) {
                barcodeRequest.setArea(area);
            }


            location = latitude + "," + longitude;
            barcodeRequest.setGpsLocation(location);

        }
    }

    public void displayDialog() {
        dialogGPS = new CustomDialog(this);
        dialogGPS.setTitle(getString(R.string.titles_dialog_gps_enabling));
        dialogGPS.setMessage(getString(R.string.messages_warning_dialog_gps_enabling));
        dialogGPS.show();
        dialogGPS.getOkButton().setText(getString(R.string.button_labels_enableGPS));
        dialogGPS.getOkButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 50 has no branch in onActivityResult, so coming back from settings
                // does nothing until the user scans again.
                startActivityForResult(i, 50);
                dialogGPS.dismiss();
            }
        });
    }


    public void getAddress(double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            city = list.get(0).getAdminArea();
            area = list.get(0).getFeatureName();
        } catch (Exception e) {

        }
    }


    @Override
    public void finishActivity() {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i("Connection failed:", " ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int i) {

        // A suspended connection is handed back to the helper to reconnect.
        locationHelper.connectApiClient();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Caches the helper's location as soon as the client connects, so checkGPS may already
        // have a value.
        mLastLocation = locationHelper.getLocation();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the app-wide language locale before any resources load, so
        // strings and layout direction match the chosen language.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to locationHelper, which did the permission request.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
