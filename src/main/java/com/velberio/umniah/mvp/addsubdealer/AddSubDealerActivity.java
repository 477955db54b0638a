/*
 * Runs the screen for registering a sub dealer. The save button copies the form into one shared
 * AddSubDealerRequest, adds the shop type, takes a GPS fix and reverse-geocodes it into a city and
 * area, then asks the presenter to validate. Submission takes two passes through the presenter.
 * The first pass, with confirm false, only validates and ends in a dialog showing the city and
 * area; clicking that dialog's btn_negative view calls callConfirm, which runs the pass that sends
 * the request. A successful response is turned into a SearchResponse and handed to
 * AllocationActivity.
 */
package com.velberio.umniah.mvp.addsubdealer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.LocationUtil.LocationHelper;
import com.velberio.umniah.controller.activities.AllocationActivity;
import com.velberio.umniah.controller.server.model.AddSubDealerRequest;
import com.velberio.umniah.controller.server.model.AddSubDealerResponse;
import com.velberio.umniah.controller.server.model.SearchResponse;
import com.velberio.umniah.controller.server.model.ShopTypeModel;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.GPSLocation;
import com.velberio.umniah.controller.utils.GPSTracker;
import com.velberio.umniah.controller.utils.GetShopType;
import com.velberio.umniah.view.adapters.ShopTypeAdapter;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.List;

/**
 * Acts as the MVP view, as the click listener for the confirm dialog's buttons, and as the
 * receiver of Google API client and permission callbacks.
 */
public class AddSubDealerActivity extends AppCompatActivity implements View.OnClickListener,AddSubDealerView
        ,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,
        ActivityCompat.OnRequestPermissionsResultCallback{
    private EditText name,msisdn,desc;
    private Spinner shopTypeSpinner;
    private AddSubDealerPresenter presenter;
    private ProgressDialog progressDialog;
    private CustomDialog errorDialog;
    private CustomAlertDialog confirmDialog;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    /**
     * Set to false on the first save pass and to true in callConfirm; the interactor uses it to
     * choose between asking for confirmation and sending.
     */
    private boolean confirm;
    /**
     * Overwritten on every successful geocode, even with null values; string concatenation then
     * shows the word null in the confirm dialog, and the allocation extras carry null.
     */
    private String city,area;
    /**
     * One request object is reused for every save attempt, so a location from an earlier
     * successful fix stays on it even if a later fix fails.
     */
    private AddSubDealerRequest addNewSubDealerRequest;
    private GPSTracker gpsTracker;
    private CustomDialog dialogGPS;
    private ShopTypeAdapter shopTypeAdapter;
    LocationHelper locationHelper ;
    double latitude;
    double longitude;
    /**
     * Gates the fused-location lookup in getLocation; a boolean field starts false.
     */
    boolean isPermissionGranted;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_seub_dealer);
        locationHelper = new LocationHelper(this);
        // LocationHelper is created and asked to check permissions before the views are set up,
        // and checkPlayServices decides whether its Google API client is built.
        locationHelper.checkpermission();

        if(locationHelper.checkPlayServices()){
            locationHelper.buildGoogleApiClient();
        }

        dialogGPS = new CustomDialog(AddSubDealerActivity.this);
        // The request must exist before init runs, because the save click handler writes into it.
        addNewSubDealerRequest = new AddSubDealerRequest();
        AppUtils.getLayoutDirection(AddSubDealerActivity.this);
        initToolbar();
        init();
        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        // The activity serves as both the view and the context for the presenter, which builds its
        // interactor from that context.
        presenter = new AddSubDealerPresenterImpl(this,this);


    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view is detached first, so later network callbacks become no-ops instead of touching
        // a destroyed activity; dismissing the progress dialog releases its window.
        presenter.onDestroy();
        progressDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Returns true only when GPS is on and a location was obtained; in that case latitude,
     * longitude, city, area and possibly the request's location are refreshed. When GPS is off it
     * shows the enable-GPS dialog and returns false, and the request's earlier location is left as
     * it was.
     */
    public boolean checkGPS() {
        boolean isEnabled = false;
        if (GPSLocation.isGPSAvilable(
                AddSubDealerActivity.this)) {

            mLastLocation = locationHelper.getLocation();
            // getLocation may replace the helper's location with the fused provider's last known
            // location when isPermissionGranted is set; a null from the provider then overwrites a
            // non-null fix from the helper.
            getLocation();

            if (mLastLocation != null) {
                    latitude = mLastLocation.getLatitude();
                    longitude = mLastLocation.getLongitude();
                    getAddress();
                    isEnabled = true;
            }

        } else {
            showGpsDialog();
        }

        return isEnabled;
    }


    /**
     * A SecurityException is only printed, and mLastLocation keeps its previous value.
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
     * Reverse-geocodes the current coordinates through LocationHelper. The request receives only
     * non-empty city and area values, and the location is written as "lat,long", so 31.95 and
     * 35.91 become "31.95,35.91". With no address found, nothing on the request changes, and the
     * interactor can still report the GPS error.
     */
    public void getAddress() {
        Address locationAddress = locationHelper.getAddress(latitude,longitude);

        if(locationAddress != null)
        {
            city = locationAddress.getAdminArea();
            area = locationAddress.getFeatureName();

            if(!TextUtils.isEmpty(city)){
                addNewSubDealerRequest.setCity(city);
            }

            if(!TextUtils.isEmpty(area)){
                addNewSubDealerRequest.setArea(area);
            }
            addNewSubDealerRequest.setLocation(latitude+","+longitude);
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 50, the code showGpsDialog uses, is handled. With a fresh fix, the
        // confirm dialog opens directly without a new validation pass, so the request keeps the
        // fields copied by the last save click.
        switch (requestCode) {
            // returning from the location settings screen
            case 50:
               if(checkGPS()){
                   showGpsConfirmDialog();
               }
                break;

        }
    }

    /**
     * Second submission pass: with confirm true, the interactor skips the dialog and sends the
     * request. Any exception here is swallowed.
     */
    public void callConfirm(){
        try {
            confirm = true;
            presenter.validateFields(addNewSubDealerRequest, confirm);
        }catch(Exception e) {

        }
    }


    @Override
    public void onClick(View view) {
        // These ids belong to the confirm dialog's buttons, because this activity is the listener
        // passed to it.
        switch (view.getId()) {
            //confirm sub dealer
            case R.id.btn_negative:
                callConfirm();
                confirmDialog.dismiss();
                break;
            // Closes the dialog and hides the progress indicator that the first pass left showing.
            case R.id.btn_positive:
                confirmDialog.dismiss();
                hideProgress();
                break;
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // hide keeps the dialog so later passes can show it again; onDestroy dismisses it.
        progressDialog.hide();
    }

    @Override
    public void setNameError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_sub_dealer_name, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        name.requestFocus();
    }

    @Override
    public void setMobileNumberError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_mobile, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        msisdn.requestFocus();
    }

    @Override
    public void setMobileNumberLengthError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_mobile_length, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        msisdn.requestFocus();
    }

    @Override
    public void setShopTypeError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_shop_type, Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    @Override
    public void setGpsError() {
    }

    @Override
    public void showGpsDialog() {
        dialogGPS.setTitle(getString(R.string.titles_dialog_gps_enabling));
        dialogGPS.setMessage(getString(R.string.messages_warning_dialog_gps_enabling));
        dialogGPS.show();
        dialogGPS.getOkButton().setText(getString(R.string.button_labels_enableGPS));
        // The enable button opens the system location settings with request code 50, which
        // onActivityResult matches to retry the fix.
        dialogGPS.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 50);

                dialogGPS.dismiss();
            }
        });
    }

    @Override
    public void showGpsConfirmDialog() {

        // Builds the prompt from three string resources placed around the city and the area, each
        // part followed by a space.
        String msg = getString(R.string.titles_dialog_gps_confirm_desc) +" ";
        msg += city+" ";
        msg += getString(R.string.titles_dialog_gps_confirm_desc1)+" ";
        msg += area+" ";
        msg += getString(R.string.titles_dialog_gps_confirm_desc2);

        // A new dialog is created on each call, and the field keeps only the latest one for
        // onClick to dismiss.
        confirmDialog = new CustomAlertDialog(AddSubDealerActivity.this,
                R.string.titles_dialog_gps_confirm,
                msg,
                R.string.titles_dialog_gps_confirm,
                R.string.titles_dialog_gps_cancel,
                AddSubDealerActivity.this);
        confirmDialog.show();

    }

    @Override
    public void reset() {
        // Clears only the visible form and moves the spinner to its first item; the shared request
        // keeps its location, city and area.
        name.setText("");
        msisdn.setText("");
        desc.setText("");
        shopTypeSpinner.setSelection(0);
    }

    @Override
    public void navigateToAllocation(Object response) {

        // Null responses are ignored. A failed cast or any other exception is caught silently, and
        // the screen stays open.
        if(response != null){
            try{
                AddSubDealerResponse addSubDealerResponse = (AddSubDealerResponse)response;
                Intent intent = new Intent(AddSubDealerActivity.this, AllocationActivity.class);
                SearchResponse searchResponse = new SearchResponse();
                // The new sub dealer's id becomes the posId, and the typed name becomes the
                // corporate name, so AllocationActivity receives the new entry under the "search"
                // extra.
                searchResponse.setPosId(addSubDealerResponse.getId());
                searchResponse.setCorporateName(name.getText().toString().trim());
                intent.putExtra("search", searchResponse);
                intent.putExtra("city", city);
                intent.putExtra("area", area);
                intent.putExtra("location", addNewSubDealerRequest.getLocation());
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                // finish removes this screen, so pressing back from allocation does not return to
                // the filled form.
                finish();

            }catch (Exception e){

            }
        }

    }


    private void initToolbar() {
        // The title comes from the launching intent's "title" extra. The back-arrow drawable
        // follows the layout-direction string; any other value leaves the default indicator.
        String title = getIntent().getStringExtra("title");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            if(AppUtils.getLayoutDirection(AddSubDealerActivity.this).equals("RIGHT_TO_LEFT")){
                ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);

            }else
            if(AppUtils.getLayoutDirection(AddSubDealerActivity.this).equals("LEFT_TO_RIGHT")){
                ab.setHomeAsUpIndicator(R.drawable.ic_back);
            }
            ab.setDisplayHomeAsUpEnabled(true);// show back button
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);
        }
    }
    public void init() {
        name = (EditText) findViewById(R.id.txt_name);
        name.requestFocus();
        msisdn = (EditText) findViewById(R.id.txt_msisdn);
        desc = (EditText) findViewById(R.id.txt_desc);
        shopTypeSpinner = (Spinner) findViewById(R.id.spinner_shopType);
        // Save handler: hides the keyboard, copies the trimmed fields into the shared request,
        // then runs the unconfirmed pass.
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(name, msisdn, desc);
                addNewSubDealerRequest.setDescription(desc.getText().toString().trim());
                addNewSubDealerRequest.setMsisdn(msisdn.getText().toString().trim());
                addNewSubDealerRequest.setName(name.getText().toString().trim());
                ShopTypeModel shopTypeModel = (ShopTypeModel)shopTypeSpinner.getSelectedItem();
                // A null item means the spinner has no adapter or no items, for example when
                // loading shop types failed below; no progress is shown in this case.
                if (shopTypeModel == null) {
                    setShopTypeError();
                    return;
                }
                addNewSubDealerRequest.setShopType(shopTypeModel.getId());
                // Runs before validation so that a fresh location can reach the request. Its
                // result is ignored, because the interactor reads the request's location to decide
                // whether to raise the GPS error.
                checkGPS();
                confirm = false;
                presenter.validateFields(addNewSubDealerRequest, confirm);
            }
        });

        // get Shop type
        try {
            // If loading fails, the spinner gets no adapter, and the save handler then reports a
            // shop type error.
            List<ShopTypeModel> shopTypeModelList = GetShopType.getShopType(AddSubDealerActivity.this);
            fillSpinner(shopTypeModelList);
        } catch (Exception e) {

        }

        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
    }

    /**
     * The adapter is created once and refilled on later calls; a null list leaves the spinner
     * unchanged.
     */
    private void fillSpinner(List<ShopTypeModel> shopTypeList){
        if (shopTypeList != null) {
            if (shopTypeAdapter == null) {
                shopTypeAdapter = new ShopTypeAdapter(AddSubDealerActivity.this,
                        R.layout.item_nationality,
                        shopTypeList);
            }else {
                shopTypeAdapter.clear();
                shopTypeAdapter.addAll(shopTypeList);
                shopTypeAdapter.notifyDataSetChanged();
            }
            shopTypeSpinner.setAdapter(shopTypeAdapter);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs the error code; no retry is attempted here.
        Log.i("Connection failed:", " ConnectionResult.getErrorCode() = "+ connectionResult.getErrorCode());

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Asks LocationHelper to reconnect the API client after a suspension.
        locationHelper.connectApiClient();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Caches the helper's location as soon as the client connects.
        mLastLocation = locationHelper.getLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to LocationHelper, whose checkpermission runs in onCreate.
        locationHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

}
