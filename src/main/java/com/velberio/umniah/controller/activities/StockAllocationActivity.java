/*
 * Lets a user look up points of sale by name, by a 10-character number or by a scanned barcode,
 * and pages the results into a list 100 rows at a time. Tapping a row takes a location fix, turns
 * it into a city, an area and a "lat,lon" string, and opens the allocation screen with the row and
 * those values. A daily visiting count is fetched at start-up and shown in a header view. Shared
 * fields tie the flow together: the profile loaded in onCreate supplies ids, the reused
 * searchRequest plus currentPage and prevTotal drive paging, and server errors or transport
 * failures come back through onResponseReady and exceptionHandler as dialogs.
 */
package com.velberio.umniah.controller.activities;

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
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.client.android.CaptureActivity;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.LocationUtil.LocationHelper;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.constants.MainFragmentCategories;
import com.velberio.umniah.controller.enums.MainAppEnum;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.server.controller.OnResponseReady;
import com.velberio.umniah.controller.server.model.AllocationCheckInRequest;
import com.velberio.umniah.controller.server.model.AllocationDailyVisitingCountRequest;
import com.velberio.umniah.controller.server.model.AllocationDailyVisitingCountResponse;
import com.velberio.umniah.controller.server.model.CVMAddServiceWrapperRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.PrivilegeWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.SearchRequest;
import com.velberio.umniah.controller.server.model.SearchResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.AllocationWebService;
import com.velberio.umniah.controller.server.service.POSWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.GPSLocation;
import com.velberio.umniah.controller.utils.GPSTracker;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.survey.kpi.KpiRequest;
import com.velberio.umniah.mvp.addsubdealer.AddSubDealerActivity;
import com.velberio.umniah.mvp.visitsurvey.kpi.KpiPresenter;
import com.velberio.umniah.mvp.visitsurvey.kpi.KpiPresenterImpl;
import com.velberio.umniah.mvp.visitsurvey.kpi.KpiView;
import com.velberio.umniah.view.adapters.SearchNameAdapter;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.springframework.web.client.RestClientException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own OnResponseReady, list click listener, view for the KPI presenter and
 * location-client callback target, so results from every async call come back into the methods of
 * this class.
 */
public class StockAllocationActivity extends AppCompatActivity implements View.OnClickListener,
        OnResponseReady, AdapterView.OnItemClickListener, KpiView, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * The checked state of these three buttons is the only record of the search mode;
     * searchRequest and alertMesgOnBarcodeError read it to choose the search type.
     */
    private RadioButton searchByNameRadioButton;
    private RadioButton searchByNumberRadioButton;
    private RadioButton searchByBarcodeRadioButton;
    private EditText search;
    /**
     * A new dialog is created on each sendRequest call, and that call's callback dismisses it.
     */
    protected ProgressDialog progressDialog;
    protected CustomDialog errorDialog;
    private ListView searchByNameList;
    private SearchNameAdapter adapter;
    private LinearLayout headerLinearLayout;
    private Integer actionType;
    private GPSTracker gpsTracker;
    protected OnResponseReady onResponseReady;
    private CustomAlertDialog confirmDialog;
    /**
     * The row picked last in onItemClick; callConfirm hands it to launchAllocate.
     */
    private SearchResponse item;

    /**
     * Created once in onCreate and filled in pieces: getAddress sets city, area and GPS string,
     * and onItemClick sets participant and salesman before passing it to the presenter.
     */
    private AllocationCheckInRequest allocationCheckInRequest;
    private CustomDialog dialogGPS;
    /**
     * The "lat,lon" text built by getAddress; it stays null until the first successful reverse
     * lookup and keeps its old value when a lookup returns no address.
     */
    private String location;
    private String area;
    private String city;
    private KpiPresenter presenter;
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Serves as both the page size sent to the server and the row count below which onScroll never
     * asks for more.
     */
    public static final int PAGING_CHUNCK_SIZE = 100;
    /**
     * One-based page number sent with the next search; searchRequest and mode changes reset it to
     * 1, and the scroll listener increments it.
     */
    private int currentPage = 1;
    /**
     * Row count at which the last next-page request fired, so that reaching the end of the same
     * list again sends no second request.
     */
    private int prevTotal = 0;

    LocationHelper locationHelper;
    /**
     * getLocation queries the fused provider only while this is true; otherwise mLastLocation
     * keeps the value taken from locationHelper.
     */
    boolean isPermissionGranted;
    double latitude;
    double longitude;

    TextView totalAllocation;

    /**
     * Set to this activity in onCreate; onResponseReady reads the saved language through it.
     */
    Context context;

    /**
     * Parsed from saved preferences in onCreate; if parsing fails it stays null, and searches then
     * go out without user type or POS id.
     */
    private PosProfileWrapper posProfile;
    private SearchRequest searchRequest;
    /**
     * Holds only the page last received; the adapter holds every row shown so far.
     */
    private List<SearchResponse> searchResponse;

    private AllocationDailyVisitingCountRequest dailyVisitingCountRequest;
    private CVMAddServiceWrapperRequest cvmAddServiceWrapperRequest;
    private KpiRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound in init before totalAllocation is looked up, and both
        // exist before getTotalAllocation's callback writes to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_allocation);
        AppUtils.getLayoutDirection(this);
        initToolbar();
        // The helper first checks the location permission, then builds its API client, but only
        // when Play services are available.
        locationHelper = new LocationHelper(this);
        locationHelper.checkpermission();
        if (locationHelper.checkPlayServices())
            locationHelper.buildGoogleApiClient();
        this.onResponseReady = (OnResponseReady) this;
        context = this;
        init();
        dialogGPS = new CustomDialog(this);
        // Must exist before any tap, because getAddress and onItemClick write into it.
        allocationCheckInRequest = new AllocationCheckInRequest();
        presenter = new KpiPresenterImpl(this, this);
        try {
            // A failed parse is swallowed, so posProfile stays null and later code falls back on
            // its null checks.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);
        } catch (Exception e) {  }
        totalAllocation = (TextView)findViewById(R.id.forTotalDailyAllocation);
        try {
            // If posProfile is null, getPosId throws inside getTotalAllocation and its own catch
            // swallows it, so no count is requested and the view keeps its layout text.
            getTotalAllocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the allocation service for the logged-in user's daily visiting count without blocking.
     * A 200 with a body shows the count and a 200 without one shows "0". Any other status parses
     * the error body into a ResponseWrapper and shows its message. A transport failure goes to
     * exceptionHandler.
     */
    public void getTotalAllocation(){
        dailyVisitingCountRequest = new AllocationDailyVisitingCountRequest();
        try {
            dailyVisitingCountRequest.setLoggedUser(posProfile.getPosId());
            AllocationWebService allocationApiService = RetrofitBuilder.createRetrofitService().create(AllocationWebService.class);
            Call<AllocationDailyVisitingCountResponse> call = allocationApiService.getTotalAllocation(dailyVisitingCountRequest);
            call.enqueue(new Callback<AllocationDailyVisitingCountResponse>() {
                @Override
                public void onResponse(Call<AllocationDailyVisitingCountResponse> call, Response<AllocationDailyVisitingCountResponse> response) {
                    String value = null;
                    // Only an exact 200 counts as success; other 2xx codes take the error-body
                    // path.
                    if (response.code() == 200) {
                        AllocationDailyVisitingCountResponse visitingCountResponse = response.body();

                        if (visitingCountResponse != null) {
                            value = visitingCountResponse.getVisitingCount();
                            System.out.println("onResponseReady(response) has been done");
                            totalAllocation.setText(value);
                        } else {
                            totalAllocation.setText("0");
                        }

                    } else {
                        try {
                            Gson gson = new Gson();
                            Log.e("Rua", response.errorBody().toString());
                            // The error body can be read only once, and here it is read as a
                            // string for Gson; the log line above prints the body object, not its
                            // content.
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);
                            System.out.println("onResponseReady(response) has been done");
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllocationDailyVisitingCountResponse> call, Throwable t) {
                    // Network failures such as a timeout or an unknown host arrive here and are
                    // mapped to a connectivity message by exceptionHandler.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a bodiless POST to the daily-count endpoint over a plain HttpURLConnection and blocks
     * until the reply is read. It then puts the raw reply text straight into the count view, with
     * no JSON parsing.
     */
    public void visitUrlgettingTotalAllocation() {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        StringBuffer buffer = null;
        try {
            URL url = new URL(AppConstants.URL_LIVE + "allocation/getdailyvisitingcount");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept-Language", "en");
            connection.connect();
            InputStream stream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            buffer = new StringBuffer();
            String line;
            // Lines are appended without separators, so a reply split over several lines becomes
            // one run of text.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        totalAllocation.setText(buffer.toString());
    }

    /**
     * Binds the search widgets once, and the search layout doubles as the search button. The
     * scroll listener is attached here so paging works for every later result set.
     */
    public void init() {
        search = (EditText) findViewById(R.id.seatch_txt);
        searchByNameRadioButton = (RadioButton) findViewById(R.id.searchByName);
        searchByNumberRadioButton = (RadioButton) findViewById(R.id.searchByNumber);
        searchByBarcodeRadioButton = (RadioButton) findViewById(R.id.searchByBarcode);
        searchByNameList = (ListView) findViewById(R.id.searchByNamelistView);
        searchByNameList.setOnItemClickListener(this);
        searchByNameList.setOnScrollListener((AbsListView.OnScrollListener) new StockAllocationActivity.EndlessScrollListener());
        findViewById(R.id.search_linear_layout).setOnClickListener(this);
        headerLinearLayout = (LinearLayout) findViewById(R.id.header);
    }

    /**
     * Page 1 replaces the adapter with a new one built on the received list. Later pages are
     * appended to the existing adapter and do nothing if no adapter exists yet. A null response
     * leaves the list untouched.
     */
    public void prepareSearchListViewItems(List<SearchResponse> response) {
        if (response != null) {
            try {
                searchResponse = response;

                // searchRequest sets currentPage to 1 before sending, and the scroll listener
                // raises it before each later page, so the value here tells which page just
                // arrived.
                if (currentPage == 1) {

                    adapter = new SearchNameAdapter(this, R.layout.item_stock_allocate, searchResponse);
                    searchByNameList.setAdapter(adapter);
                    headerLinearLayout.setVisibility(View.VISIBLE);

                } else {
                    if (adapter != null) {
                        adapter.addAll(searchResponse);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // Any failure while filling the list is discarded, and the list keeps what it
                // showed before.
                e.getMessage();
            }
        }
    }

    /**
     * Takes the screen title from the "title" extra and picks the back-arrow drawable to match the
     * layout direction; if the direction string is neither value, the default indicator stays.
     */
    private void initToolbar() {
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The add action appears only when the profile's module list holds a module key that maps to
     * ADD_NEW_SUB_DEALER. Any exception while scanning stops the loop, and isFound keeps whatever
     * it had reached.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isFound = false;
        try {
            if (posProfile != null && posProfile.getModuleList() != null && posProfile.getModuleList().size() > 0) {
                for (PrivilegeWrapper item : posProfile.getModuleList()) {
                    MainAppEnum mainAppEnum = MainAppEnum.getByName(item.getModuleKey());
                    switch (mainAppEnum) {
                        case ADD_NEW_SUB_DEALER:
                            isFound =true;
                            break;
                    }
                }
            }
        } catch (Exception e) {

        }
        if(isFound) {
            getMenuInflater().inflate(R.menu.activity_stock_allocation_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen, and the add action opens the sub-dealer form.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                launchAddActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void launchAddActivity() {
        Intent intent = new Intent(StockAllocationActivity.this, AddSubDealerActivity.class);
        // The new screen reads its title from "title", so the "addNewSubDealertitle" extra of this
        // screen is passed on under that key.
        intent.putExtra("title", getIntent().getStringExtra("addNewSubDealertitle"));
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * Each branch checks one button and unchecks the other two by hand. It sets input type, hint
     * and length limit (200 for name and barcode, 10 for number), empties the current results,
     * hides the header and resets paging to page 1.
     */
    public void onRadioButtonClicked(View view) {
        EditText editText = (EditText) findViewById(R.id.seatch_txt);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.search_linear_layout);
        // Clearing first keeps a query typed for one mode from being sent under another.
        search.setText("");
        switch (view.getId()) {
            case R.id.searchByName:
                searchByNumberRadioButton.setChecked(false);
                searchByNameRadioButton.setChecked(true);
                searchByBarcodeRadioButton.setChecked(false);
                editText.setEnabled(true);
                linearLayout.setVisibility(View.VISIBLE);
                search.setInputType(InputType.TYPE_CLASS_TEXT);
                search.setHint(getResources().getString(R.string.hint_search_name));
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(200);
                search.setFilters(FilterArray);
                // Both are null until the first search fills the list, so the clear is skipped
                // then.
                if (searchResponse != null && adapter != null) {
                    searchResponse.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                headerLinearLayout.setVisibility(View.GONE);
                currentPage = 1;
                break;

            case R.id.searchByNumber:
                searchByNameRadioButton.setChecked(false);
                searchByNumberRadioButton.setChecked(true);
                searchByBarcodeRadioButton.setChecked(false);
                editText.setEnabled(true);
                linearLayout.setVisibility(View.VISIBLE);
                search.setInputType(InputType.TYPE_CLASS_PHONE);
                search.setHint(getResources().getString(R.string.hint_search_number));
                InputFilter[] FilterArray1 = new InputFilter[1];
                FilterArray1[0] = new InputFilter.LengthFilter(10);
                search.setFilters(FilterArray1);
                if (searchResponse != null && adapter != null) {
                    searchResponse.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                headerLinearLayout.setVisibility(View.GONE);
                currentPage = 1;
                break;

            case R.id.searchByBarcode:
                searchByNumberRadioButton.setChecked(false);
                searchByNameRadioButton.setChecked(false);
                searchByBarcodeRadioButton.setChecked(true);
                editText.setEnabled(false);
                // In barcode mode the search button is hidden and the text box disabled, so the
                // only input is the scanner result.
                linearLayout.setVisibility(View.GONE);
                search.setInputType(InputType.TYPE_CLASS_TEXT);
                search.setHint(getResources().getString(R.string.hint_search_barcode));
                InputFilter[] FilterArray2 = new InputFilter[1];
                FilterArray2[0] = new InputFilter.LengthFilter(200);
                search.setFilters(FilterArray2);
                if (searchResponse != null && adapter != null) {
                    searchResponse.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                headerLinearLayout.setVisibility(View.GONE);
                currentPage = 1;
                actionType = new Integer(AppConstants.BY_BARCODE);
                Intent intent = new Intent(this, CaptureActivity.class);
                // Request code 200 is matched in onActivityResult, which puts the scanned text
                // into the search box and runs the search.
                startActivityForResult(intent, 200);
                break;
        }
    }

    /**
     * Beside the search button, this also receives the two button clicks of confirmDialog, because
     * displayConfirmDialog registers this activity as that dialog's listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_linear_layout:
                AppUtils.hideKeyboard(search);
                searchRequest();
                break;
            case R.id.btn_negative:
                // btn_negative goes on to allocation with the last tapped row, and btn_positive
                // only closes the dialog.
                callConfirm();
                confirmDialog.dismiss();
                break;
            case R.id.btn_positive:
                confirmDialog.dismiss();
                break;
        }
    }

    /**
     * Uses the row kept by onItemClick; if no row was tapped yet, launchAllocate shows a snackbar
     * instead.
     */
    public void callConfirm() {

        launchAllocate(item);
    }

    /**
     * Clears the shown results, then validates the text for the current mode. If the text is
     * valid, it builds a fresh first-page request and sends it.
     */
    public void searchRequest() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.search_linear_layout);
        EditText editText = (EditText) findViewById(R.id.seatch_txt);
        if (searchResponse != null) {
            searchResponse.clear();
        }
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        // An empty or blank query sends nothing and shows a mode-specific snackbar; barcode mode
        // also uses the number message.
        if (TextUtils.isEmpty(search.getText().toString().trim())) {
            if (searchByNameRadioButton.isChecked()) {
                Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_search_name, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            } else if (searchByNumberRadioButton.isChecked()) {
                Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_search_number, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            } else if (searchByBarcodeRadioButton.isChecked()) {
                // In barcode mode with no scanned text, the field is switched to 10-character
                // phone input and both barcode and number buttons are unchecked.
                Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_search_number, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                searchByBarcodeRadioButton.setChecked(false);
                searchByNumberRadioButton.setChecked(false);
                editText.setEnabled(true);
                linearLayout.setVisibility(View.VISIBLE);
                search.setInputType(InputType.TYPE_CLASS_PHONE);
                search.setHint(getResources().getString(R.string.hint_search_number));
                InputFilter[] FilterArray1 = new InputFilter[1];
                FilterArray1[0] = new InputFilter.LengthFilter(10);
                search.setFilters(FilterArray1);
                if (searchResponse != null && adapter != null) {
                    searchResponse.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                headerLinearLayout.setVisibility(View.GONE);
                currentPage = 1;
                editText.getText().clear();
            }
        } else {
            // Number mode accepts only exactly 10 characters; a 9-character entry shows the
            // validation snackbar and sends nothing.
            if (searchByNumberRadioButton.isChecked() && search.getText().length() != 10) {
                Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_mobile_number_validation, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            } else {
                try {
                    // Resetting both counters lets the scroll listener fire again for the new
                    // result set even if the old one reached the same row count.
                    currentPage = 1;
                    prevTotal = 0;
                    searchRequest = new SearchRequest();
                    // The search type follows whichever button is checked; when the profile is
                    // missing, type and text are sent without user type or POS id.
                    if (searchByNameRadioButton.isChecked()) {

                        searchRequest.setSearchType(AppConstants.SEARCH_BY_NAME);
                        searchRequest.setSearchText(search.getText().toString().trim());
                        if (posProfile != null) {

                            searchRequest.setUserType(posProfile.getUserType());
                            searchRequest.setPosId(posProfile.getPosId());

                        }
                    } else if (searchByNumberRadioButton.isChecked()) {

                        searchRequest.setSearchType(AppConstants.SEARCH_BY_NUMBER);
                        searchRequest.setSearchText(search.getText().toString().trim());
                        if (posProfile != null) {
                            Integer userType = posProfile.getUserType();
                            String posId = posProfile.getPosId();
                            searchRequest.setUserType(userType);
                            searchRequest.setPosId(posId);

                        }
                    } else if (searchByBarcodeRadioButton.isChecked()) {

                        searchRequest.setSearchType(AppConstants.SEARCH_BY_BARCODE);
                        searchRequest.setSearchText(search.getText().toString().trim());

                        if (posProfile != null) {
                            Integer userType = posProfile.getUserType();
                            String posId = posProfile.getPosId();
                            searchRequest.setUserType(userType);
                            searchRequest.setPosId(posId);

                        }
                    }
                    sendRequest();
                    System.out.println("sendRequest() is done");

                } catch (ExceptionHandling exceptionHandling) {

                }
            }
        }

    }

    /**
     * Rebuilds the request from the current buttons and text and sends it without the empty-text
     * or 10-character checks. It also leaves prevTotal as it was; its caller has already set
     * currentPage to 1.
     */
    public void alertMesgOnBarcodeError() {
        try {
            searchRequest = new SearchRequest();
            if (searchByNameRadioButton.isChecked()) {

                searchRequest.setSearchType(AppConstants.SEARCH_BY_NAME);
                searchRequest.setSearchText(search.getText().toString().trim());
                if (posProfile != null) {

                    searchRequest.setUserType(posProfile.getUserType());
                    searchRequest.setPosId(posProfile.getPosId());

                }
            } else if (searchByNumberRadioButton.isChecked()) {

                searchRequest.setSearchType(AppConstants.SEARCH_BY_NUMBER);
                searchRequest.setSearchText(search.getText().toString().trim());
                if (posProfile != null) {
                    Integer userType = posProfile.getUserType();
                    String posId = posProfile.getPosId();
                    searchRequest.setUserType(userType);
                    searchRequest.setPosId(posId);

                }
            } else if (searchByBarcodeRadioButton.isChecked()) {

                searchRequest.setSearchType(AppConstants.SEARCH_BY_BARCODE);
                searchRequest.setSearchText(search.getText().toString().trim());

                if (posProfile != null) {
                    Integer userType = posProfile.getUserType();
                    String posId = posProfile.getPosId();
                    searchRequest.setUserType(userType);
                    searchRequest.setPosId(posId);

                }
            }
            sendRequest();
            System.out.println("sendRequest() is done");

        } catch (ExceptionHandling exceptionHandling) {

        }
    }

    /**
     * Switches the screen to number mode with an empty query, clears results and paging, then
     * sends a number search with that empty text through alertMesgOnBarcodeError.
     */
    public void doJobResetBarecode() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.search_linear_layout);
        EditText editText = (EditText) findViewById(R.id.seatch_txt);
        searchByBarcodeRadioButton.setChecked(false);
        searchByNumberRadioButton.setChecked(true);
        editText.setEnabled(true);
        linearLayout.setVisibility(View.VISIBLE);
        search.setInputType(InputType.TYPE_CLASS_PHONE);
        search.setHint(getResources().getString(R.string.hint_search_number));
        InputFilter[] FilterArray1 = new InputFilter[1];
        FilterArray1[0] = new InputFilter.LengthFilter(10);
        search.setFilters(FilterArray1);
        if (searchResponse != null && adapter != null) {
            searchResponse.clear();
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        headerLinearLayout.setVisibility(View.GONE);
        currentPage = 1;
        editText.getText().clear();
        alertMesgOnBarcodeError();
    }

    /**
     * Writes the current page and size into the shared searchRequest, so later pages reuse the
     * criteria of the first. A 200 with rows fills the list. A 200 with an empty list clears the
     * query and the barcode button. A 200 with a null body resets the page to 1. Any other status
     * shows the server's error message.
     */
    public void sendRequest() throws ExceptionHandling {
        try {
            searchRequest.setPageNumber(currentPage);
            searchRequest.setPageSize(PAGING_CHUNCK_SIZE);


            // The dialog cannot be cancelled, which keeps the user from scrolling or searching
            // again while this page is loading.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            POSWebService posApiService = RetrofitBuilder.createRetrofitService().create(POSWebService.class);
            Call<List<SearchResponse>> call = posApiService.searchPos(searchRequest);
            call.enqueue(new Callback<List<SearchResponse>>() {
                @Override
                public void onResponse(Call<List<SearchResponse>> call, Response<List<SearchResponse>> response) {
                    progressDialog.dismiss();
                    if (response.code() == 200) {
                        List<SearchResponse> searchResponseList = response.body();

                        if (searchResponseList != null) {
                            if (searchResponseList.size() > 0) {
                                prepareSearchListViewItems(searchResponseList);
                            } else {
                                // onResponseReady acts only on ResponseWrapper, so passing an
                                // empty list shows no message; the visible effect is the cleared
                                // field and unchecked barcode button.
                                onResponseReady.onResponseReady(searchResponseList);
                                System.out.println("onResponseReady(response) has been done");
                                EditText editText = (EditText) findViewById(R.id.seatch_txt);
                                editText.getText().clear();
                                searchByBarcodeRadioButton.setChecked(false);
                            }

                        } else {
                            // A null body sends paging back to page 1.
                            currentPage = 1;
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);
                            System.out.println("onResponseReady(response) has been done");
                            EditText editText = (EditText) findViewById(R.id.seatch_txt);
                            editText.getText().clear();
                            searchByBarcodeRadioButton.setChecked(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SearchResponse>> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);

                }
            });
        } catch (Exception e) {
            // Setup failures, such as searchRequest not yet built, are rethrown as
            // ExceptionHandling for the caller's catch.
            throw new ExceptionHandling(e.toString());
        }
    }

    @Override
    public void exceptionHandler(final Exception exception) {
        // A new dialog is built for each failure, starting with the connectivity title; its OK
        // button only dismisses it.
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(getString(R.string.titles_dialog_connectivity));
        int msgId;

        // A timeout or no connection, raised directly by Retrofit or as the cause of a
        // RestClientException, gets its own message; any other RestClientException the server
        // message. An unverified TLS peer gets the security message. Everything else gets the
        // general error.
        if (exception instanceof SocketTimeoutException) {
            msgId = R.string.messages_error_dialog_connectivity_timeout;
        } else if (exception instanceof ConnectException || exception instanceof UnknownHostException) {
            msgId = R.string.messages_error_dialog_internet_connectivity;
        } else if (exception instanceof RestClientException) {

            if (exception.getCause() instanceof SocketTimeoutException) {
                msgId = R.string.messages_error_dialog_connectivity_timeout;
            } else if (exception.getCause() instanceof ConnectException) {
                msgId = R.string.messages_error_dialog_internet_connectivity;
            } else {
                msgId = R.string.messages_error_server;
            }
        } else if (exception instanceof SSLPeerUnverifiedException) {
            dialog.setTitle(getString(R.string.security_error_title));
            msgId = R.string.security_error;
        } else {
            dialog.setTitle(getString(R.string.titles_dialog_general_error));
            msgId = R.string.unknown_error;
        }
        dialog.setMessage(getString(msgId));
        dialog.setCancelable(false);
        dialog.show();
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Only ResponseWrapper results produce output: the localized error message is shown in a
     * dialog, and every other object is ignored.
     */
    @Override
    public void onResponseReady(Object output) {

        if (output instanceof ResponseWrapper) {
            errorDialog = new CustomDialog(this);
            // Gson turns a JSON object in an Object-typed field into a LinkedTreeMap, which is why
            // the payload is read as a map by key.
            LinkedTreeMap error = (LinkedTreeMap) ((LinkedTreeMap<String, Object>) ((ResponseWrapper) output).getResponse());
            String msg = "";
            // An Arabic language setting shows "errorMsg1" and an English one "errorMsg2"; any
            // other language leaves the message empty.
            if (AppPrefs.getLanguage(context).languge.contains("ar")) {
                msg = error.get("errorMsg1").toString();
            } else if (AppPrefs.getLanguage(context).languge.contains("en")) {
                msg = error.get("errorMsg2").toString();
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

    // Requests the next page once the list has been scrolled to its last item.
    public class EndlessScrollListener implements AbsListView.OnScrollListener {
        /**
         * Scroll-state changes have no effect; paging depends only on positions in onScroll.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // A list shorter than one page has no further page to fetch.
            if (totalItemCount < PAGING_CHUNCK_SIZE) {
                return;
            }
            // Fires once when the last row comes into view on a list taller than the screen. For
            // example, with 100 rows, 6 visible and the first at 94, 94 + 6 = 100 and prevTotal 0
            // differs, so prevTotal becomes 100 and page 2 is requested. If page 2 adds 40 rows,
            // reaching row 140 requests page 3; an empty page 3 leaves the total at 140, equal to
            // prevTotal, so no more requests follow.
            if (visibleItemCount < totalItemCount && (firstVisibleItem + visibleItemCount == totalItemCount) && (prevTotal != totalItemCount)) {

                prevTotal = totalItemCount;
                currentPage++;
                try {
                    // The request goes out with the same criteria and the raised page number; a
                    // setup failure is ignored and currentPage stays raised.
                    sendRequest();

                } catch (ExceptionHandling exceptionHandling) {

                }
            }
        }
    }

    /**
     * Code 50 is the return from the location settings screen, where checkGPS runs again to
     * refresh the stored location fields. Code 200 is the scanner, whose text becomes the query; a
     * cancelled scan returns no SCAN_RESULT and changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent i = new Intent(StockAllocationActivity.this, DetailesActivity.class);
        i.putExtra("index", MainFragmentCategories.SURVEY.getIndex());
        switch (requestCode) {
            case 50:
                if (checkGPS()) {

                }
                break;
            case 200:
                if (data != null && data.getStringExtra("SCAN_RESULT") != null) {
                    Log.e("SCAN_RESULT", "SCAN_RESULT: " + data.getStringExtra("SCAN_RESULT"));
                    EditText editText = (EditText) findViewById(R.id.seatch_txt);
                    editText.setText(data.getStringExtra("SCAN_RESULT"));
                    // searchRequest is reached with the barcode button still checked, so the
                    // scanned text goes out as a barcode search.
                    searchRequest();
                    System.out.println("searchRequest() is done");
                }
                break;

        }
    }

    /**
     * The message puts city and area between three localized parts; Java string concatenation
     * writes a null city or area as the text "null". This activity is passed as the dialog's click
     * listener, so its buttons arrive in onClick.
     */
    public void displayConfirmDialog() {
        String msg = getString(R.string.titles_dialog_gps_confirm_desc) + " ";
        msg += city + " ";
        msg += getString(R.string.titles_dialog_gps_confirm_desc1) + " ";
        msg += area + " ";
        msg += getString(R.string.titles_dialog_gps_confirm_desc2);


        confirmDialog = new CustomAlertDialog(this, (int) R.string.titles_dialog_gps_confirm, msg
                , (int) R.string.titles_dialog_gps_confirm, (int) R.string.titles_dialog_gps_cancel,
                this);
        confirmDialog.show();

    }

    /**
     * Passes the row with the stored city, area and location string to the allocation screen. It
     * then finishes so that Back does not return here. A null row shows a snackbar instead.
     */
    public void launchAllocate(SearchResponse searchResponse) {

        if (searchResponse != null) {
            Intent intent = new Intent(StockAllocationActivity.this, AllocationActivity.class);

            intent.putExtra("search", searchResponse);
            intent.putExtra("city", city);
            intent.putExtra("area", area);
            intent.putExtra("location", location);
            startActivity(intent);

            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            finish();
        } else {
            Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_search_data, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Kept in a field so callConfirm can reach the same row later.
        item = (SearchResponse) parent.getItemAtPosition(position);

        // The flag is set just before it is tested, so every tap takes the GPS branch.
        item.setGpsRequired(true);
        if (item.isGpsRequired()) {
            // Without a location fix nothing further happens; if GPS is off, checkGPS has already
            // shown the enable dialog.
            if(checkGPS()) {
                allocationCheckInRequest.setParticipant(item.getPosId());
                if (posProfile != null) {
                    allocationCheckInRequest.setSalesman(posProfile.getPosId());
                }
                // The presenter call is only started; launchAllocate runs at once without waiting,
                // and the KpiView callbacks in this class are empty.
                presenter.findAllocation(allocationCheckInRequest);
                // The location string comes from the getAddress run inside checkGPS just above.
                item.setLocation(location);
                launchAllocate(item);
            }

        }
    }

    /**
     * Returns true only when the GPS provider is on and a location was found. In that case
     * latitude, longitude and the address fields are refreshed as side effects.
     */
    public boolean checkGPS() {
        boolean check = false;
        if (GPSLocation.isGPSAvilable(this)) {
            // Starts from the helper's location, which getLocation may replace with the fused
            // provider's last known location; a null from either leaves the check false.
            mLastLocation = locationHelper.getLocation();
            getLocation();
            if (mLastLocation != null) {
                latitude = mLastLocation.getLatitude();
                longitude = mLastLocation.getLongitude();
                getAddress();
                check=true;

            }

        } else {
            // With GPS off the method returns false, and the dialog lets the user open location
            // settings.
            displayDialog();
        }
        return check;
    }

    /**
     * The SecurityException catch covers a permission that was withdrawn at run time;
     * mLastLocation then keeps its earlier value.
     */
    private void getLocation() {

        if (isPermissionGranted) {
            try {
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Relabels the shared GPS dialog's OK button to open the system location settings with request
     * code 50, so that onActivityResult re-runs checkGPS on return.
     */
    public void displayDialog() {
        dialogGPS.setTitle(getString(R.string.titles_dialog_gps_enabling));
        dialogGPS.setMessage(getString(R.string.messages_warning_dialog_gps_enabling));
        dialogGPS.show();
        dialogGPS.getOkButton().setText(getString(R.string.button_labels_enableGPS));
        dialogGPS.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 50);
                dialogGPS.dismiss();
            }
        });
    }

    /**
     * Reverse-geocodes the stored coordinates through the helper, taking the admin area as city
     * and the feature name as area. Blank values do not overwrite earlier ones in the check-in
     * request. Latitude 12.5 and longitude 40.25 give the location string "12.5,40.25".
     */
    public void getAddress() {
        Address locationAddress = locationHelper.getAddress(latitude, longitude);

        if (locationAddress != null) {

            city = locationAddress.getAdminArea();
            area = locationAddress.getFeatureName();
            if (!TextUtils.isEmpty(city)) {
                allocationCheckInRequest.setCity(city);
            }
            if (!TextUtils.isEmpty(area)) {
                allocationCheckInRequest.setArea(area);
            }
            location = String.valueOf(latitude) + "," + String.valueOf(longitude);
            allocationCheckInRequest.setGpsLocation(location);
        }

    }

    /**
     * The KPI view callbacks are empty, so presenter progress and results cause no visible change
     * here.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void viewProfile(Object profile) {

    }

    @Override
    public void finishActivity() {

    }


    /**
     * A failed connection is only logged with its error code; location then relies on what the
     * helper can provide.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i("Connection failed:", " ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
    }

    /**
     * A suspended client is reconnected through the helper instead of being left idle.
     */
    @Override
    public void onConnectionSuspended(int i) {
        locationHelper.connectApiClient();
    }

    /**
     * Caches the helper's location as soon as the client connects, so the first tap may already
     * have a fix.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mLastLocation = locationHelper.getLocation();
    }

    /**
     * Runs before onCreate and wraps the base context in the app's chosen locale, so strings and
     * layout direction follow that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Locale locale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, locale);
        super.attachBaseContext(context);
    }

    /**
     * Forwards the result to the helper, which asked for the permission in onCreate and handles
     * the outcome itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
