/*
 * Lets a user enter one or more serial ranges, by typing or by barcode scan, and allocate them to
 * a dealer through two server calls. onCreate builds a TransactionRequest from the city, area, GPS
 * location and search result passed in the launching Intent, and shows an editable list that
 * starts with one empty row. Pressing save adds the stored POS id, the dealer id and the rows,
 * checks the rows locally, then asks the server for a preview that is shown in an
 * AllocateAlertDialog. That dialog is given this activity as its click listener, and onClick
 * submits the same request when btn_negative is clicked. Server error bodies and transport
 * failures both end in a dialog, routed through the OnResponseReady methods this activity
 * implements.
 */
package com.velberio.umniah.controller.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.client.android.CaptureActivity;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.server.controller.OnResponseReady;
import com.velberio.umniah.controller.server.model.AllocateModel;
import com.velberio.umniah.controller.server.model.ConfirmWrapper;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.SearchResponse;
import com.velberio.umniah.controller.server.model.TransactionRequest;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.AllocationWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.AllocateAdapter;
import com.velberio.umniah.view.customcontrols.AllocateAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.io.IOException;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.ResponseBody;

import org.springframework.web.client.RestClientException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllocationActivity extends AppCompatActivity
        implements View.OnClickListener, OnResponseReady {

    private LinearLayout contentDialog;
    private LinearLayout linearLayout;
    private LinearLayout container;
    /**
     * Created anew by each request method and dismissed in that request's callbacks, so both
     * requests share this one field.
     */
    protected ProgressDialog progressDialog;
    /**
     * Holds the message dialog most recently shown, so its OK listener can dismiss it; each result
     * path replaces it with a new one.
     */
    protected CustomDialog errorDialog;
    /**
     * Rows of the on-screen list, each with a from and a to serial; passed to the adapter, and on
     * save to the request as its serial intervals, while prepareCondition reads and may update its
     * rows.
     */
    private List<AllocateModel> allocateModelLists;
    /**
     * Preview dialog built from the server's answer in sendRequestGetData; clicking btn_positive
     * dismisses it.
     */
    private AllocateAlertDialog confirmDialog;
    /**
     * Launch extras, copied into transactionRequest in onCreate.
     */
    private String location, city, area;
    private AllocateAdapter allocateAdapter;
    private ListView inboxListView;
    /**
     * Set to this activity in onCreate; the network callbacks report results and errors through
     * this field.
     */
    protected OnResponseReady onResponseReady;
    /**
     * Built once in onCreate and completed by prePareRequest; the preview call and the final
     * submit both send this same object.
     */
    private TransactionRequest transactionRequest;
    /**
     * Dealer passed in under the "search" extra; when null, prePareRequest sets no ids or
     * intervals and the preview message has no corporate name.
     */
    private SearchResponse searchResponse;
    /**
     * Row index read from the clicked view's Integer tag; set before a scan starts and read again
     * in onActivityResult to pick the row that receives the scanned serial.
     */
    private int indexClick;
    /**
     * Retrofit service created when the activity instance is created and used by both sendRequest
     * and sendRequestGetData.
     */
    private AllocationWebService AllocationApiService = RetrofitBuilder.createRetrofitService().create(AllocationWebService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allocation);
        // Extras are read from the launching Intent; a missing string extra leaves its field null.
        searchResponse = (SearchResponse) getIntent().getSerializableExtra("search");
        city = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");
        location = getIntent().getStringExtra("location");
        String s = location + "city : " + city + " area : " + area;
        // The request starts with location data only; ids and serial ranges are added later in
        // prePareRequest.
        transactionRequest = new TransactionRequest();
        transactionRequest.setArea(area);
        transactionRequest.setCity(city);
        transactionRequest.setDealerGpsLocation(location);

        allocateModelLists = new ArrayList<>();
        AppUtils.getLayoutDirection(AllocationActivity.this);
        initToolbar();
        // Must be set before any request is sent, because the callbacks call through this field.
        onResponseReady = this;
        // If init throws ExceptionHandling, the seed row and the adapter are both skipped.
        try {
            init();
            // Seeds the list with one blank row so the screen opens with a row to fill in.
            allocateModelLists.add(new AllocateModel());
            fillData();
        } catch (ExceptionHandling e) {
        }
    }

    public void init() throws ExceptionHandling {
        // btn_save is routed to onClick, which starts validation and the preview request.
        findViewById(R.id.btn_save).setOnClickListener(this);
        inboxListView = (ListView) findViewById(R.id.lst_inbox);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends a blank row through the adapter; allocateAdapter is only set once
                // fillData has run.
                allocateAdapter.add(new AllocateModel());
            }
        });

    }

    private void fillData() {
        // Builds a new adapter over the same list each time, wiring in the icon-click and
        // long-click listeners below; it is run again after a row is removed.
        allocateAdapter = new AllocateAdapter(AllocationActivity.this, R.layout.item_inbox,
                allocateModelLists, onIconClicked, onLongClicked);
        inboxListView.setAdapter(allocateAdapter);
    }

    /**
     * A long press on a row's start or end serial opens the barcode scanner; request code 100
     * marks a start serial and 200 an end serial, and onActivityResult uses the code to choose the
     * setter.
     */
    private View.OnLongClickListener onLongClicked = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            indexClick = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.start_serial:
                    // Start barcode scan activity
                    Intent intent = new Intent(AllocationActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 100);

                    break;
                case R.id.end_serial:
                    // Start barcode scan activity
                    Intent intentEnd = new Intent(AllocationActivity.this, CaptureActivity.class);
                    startActivityForResult(intentEnd, 200);
                    break;

            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };
    private View.OnClickListener onIconClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The view tag is used as the index into allocateModelLists, so it has to match the
            // row's position there.
            indexClick = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.remove_item:
                    allocateModelLists.remove(indexClick);
                    // Rebuilding the adapter redraws the list without the removed row.
                    fillData();
                    allocateAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // use request code to filter
        if (intent != null) {
            // The scanned text comes back in the "SCAN_RESULT" extra and is written to the row
            // remembered in indexClick; resultCode is not checked, so any returned intent with
            // code 100 or 200 is applied.
            if (requestCode == 100) {
                allocateAdapter.getItem(indexClick).setFromSerail(intent.getStringExtra("SCAN_RESULT"));
                allocateAdapter.notifyDataSetChanged();
                Log.i("SCAN_RESULT", "SCAN_RESULT: " + intent.getStringExtra("SCAN_RESULT"));
            } else if (requestCode == 200) {
                allocateAdapter.getItem(indexClick).setToSerial(intent.getStringExtra("SCAN_RESULT"));
                allocateAdapter.notifyDataSetChanged();
                Log.i("SCAN_RESULT", "SCAN_RESULT: " + intent.getStringExtra("SCAN_RESULT"));
            }
        }
    }

    private void initToolbar() {
        String title = getResources().getString(R.string.fragment_main_stock_allocation_title);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The back icon is mirrored for right-to-left layouts; for any other direction string
            // the default indicator stays.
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

    public void launchCameraActivity(int index) {
        // Starts a scanner through an implicit intent in QR mode, with index as the request code;
        // onActivityResult only acts on codes 100 and 200.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("com.google.zxing.client.android.SCAN.SCAN_MODE", "QR_CODE_MODE");
        startActivityForResult(intent, index);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar back arrow closes the screen without sending anything.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onClick(View view) {
        // Handles the save button and the buttons of the preview dialog, since this activity is
        // passed to AllocateAlertDialog as its listener.
        switch (view.getId()) {
            case R.id.btn_save:
                prePareRequest();
                break;
            // btn_negative submits the previewed allocation; an ExceptionHandling from request
            // setup is caught here and nothing further happens.
            case R.id.btn_negative:
                try {
                    sendRequest();
                } catch (ExceptionHandling e) {
                }
                break;
            // btn_positive only closes the preview; no request is sent.
            case R.id.btn_positive:
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                break;
        }

    }

    public void prePareRequest() {
        // Ids and intervals are set only when a dealer was passed in; in either case the local
        // checks in displayConfirmDialog run next.
        if (searchResponse != null) {
            // The POS profile is kept as JSON in preferences and parsed here for the POS id, while
            // the dealer id comes from the search result.
            PosProfileWrapper salesManProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(AllocationActivity.this), PosProfileWrapper.class);
            transactionRequest.setPosId(salesManProfile.getPosId());
            transactionRequest.setDealerId(searchResponse.getPosId());
            transactionRequest.setSerialInterval(allocateModelLists);
        }
        displayConfirmDialog();
    }

    public void sendRequest() throws ExceptionHandling {
        // Sends the final allocation. A 200 shows the response body text in a dialog whose OK
        // button also closes the activity; any other code has its error body parsed into a
        // ResponseWrapper for onResponseReady.
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            Call<ResponseBody> call = AllocationApiService.addTransactionAllocation(transactionRequest);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Dismissed first, so each outcome below runs with the spinner already gone.
                    progressDialog.dismiss();
                    try {
                        if (response.code() == 200) {
                            errorDialog = new CustomDialog(AllocationActivity.this);
                            errorDialog.setTitle(getResources().getString(R.string.titles_allocation_activity));
                            errorDialog.setMessage(response.body().string());
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    errorDialog.dismiss();
                                    finish();
                                }
                            });
                        } else {
                            try {
                                Gson gson = new Gson();
                                // If the error body cannot be parsed as a ResponseWrapper, the
                                // exception is shown through exceptionHandler instead.
                                ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onResponseReady.onResponseReady(responseWrapper);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onResponseReady.exceptionHandler(e);
                            }
                        }
                    } catch (IOException e) {
                        // Reading the success body as a string can throw IOException; that is only
                        // logged, and no dialog appears.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    // Transport failures such as timeouts or unreachable hosts arrive here and are
                    // turned into a message by exceptionHandler.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            // Errors while building the spinner or the call are rethrown as ExceptionHandling
            // carrying the original exception's text.
            throw new ExceptionHandling(e.toString());
        }


    }

    public void sendRequestGetData() throws ExceptionHandling {
        // Sends the same request to the preview endpoint and shows the returned rows for
        // confirmation; the final submit happens later, in sendRequest.
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            Call<List<ConfirmWrapper>> call = AllocationApiService.getTransactionAllocation(transactionRequest);
            call.enqueue(new Callback<List<ConfirmWrapper>>() {
                @Override
                public void onResponse(Call<List<ConfirmWrapper>> call, Response<List<ConfirmWrapper>> response) {
                    progressDialog.dismiss();
                    if (response.code() == 200) {
                        List<ConfirmWrapper> confirmWrapperList = response.body();
                        if (confirmWrapperList != null) {
                            // An empty list leads to nothing more: the spinner is already gone and
                            // no dialog opens.
                            if (confirmWrapperList.size() > 0) {
                                List<ConfirmWrapper> allocateModelListsToDialog = new ArrayList<ConfirmWrapper>();

                                // A header row holding the localized start and end serial labels
                                // goes first, with the server rows after it; for example, two
                                // server rows give the dialog three entries.
                                ConfirmWrapper allocateModelListsToDialog1 = new ConfirmWrapper();
                                allocateModelListsToDialog1.setFromSerial(getResources().getString(R.string.titles_allocation_activity_start_serial));
                                allocateModelListsToDialog1.setToSerial(getResources().getString(R.string.titles_allocation_activity_end_serial));
                                allocateModelListsToDialog.add(allocateModelListsToDialog1);
                                if (confirmWrapperList != null) {
                                    if (confirmWrapperList.size() > 0) {
                                        allocateModelListsToDialog.addAll(confirmWrapperList);
                                    }
                                }
                                // The message is the confirm text plus a space, followed by the
                                // dealer's corporate name when a search result exists.
                                String message = (getString(R.string.titles_dialog_gps_confirm_allocate))+" ";
                                if (searchResponse != null) {
                                    message += searchResponse.getCorporateName();
                                }
                                confirmDialog = new AllocateAlertDialog(AllocationActivity.this, R.string.titles_dialog_gps_confirm,
                                        message,
                                        allocateModelListsToDialog
                                        , R.string.titles_dialog_gps_confirm, R.string.titles_dialog_gps_cancel, AllocationActivity.this);
                                confirmDialog.show();
                            }
                        } else {
                            // A 200 whose body is null is treated as an unknown error.
                            errorDialog = new CustomDialog(AllocationActivity.this);
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    errorDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            // Same error-body handling as in sendRequest.
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }

                }

                @Override
                public void onFailure(Call<List<ConfirmWrapper>> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }


    }

    /**
     * Exception handler
     *
     * @param e Exception that could be thrown from client side, SocketTimeoutException, ConnectException
     *          or other general unchecked exceptions
     */
    @Override
    public void exceptionHandler(Exception e) {
        final CustomDialog dialog = new CustomDialog(AllocationActivity.this);
        dialog.setTitle(getString(R.string.titles_dialog_connectivity));
        int msgId;

        // A Spring RestClientException wraps the real failure, so its cause is inspected; any
        // other exception is matched on its own type.
        if (e instanceof RestClientException) {
            if (e.getCause() instanceof SocketTimeoutException) {
                msgId = R.string.messages_error_dialog_connectivity_timeout;
            } else if (e.getCause() instanceof ConnectException) {
                msgId = R.string.messages_error_dialog_internet_connectivity;
            } else {
                msgId = R.string.messages_error_server;
            }
        } else {
            // For example, an UnknownHostException thrown directly gets the internet connectivity
            // message, while the same exception as the cause of a RestClientException gets the
            // generic server message, because that branch checks only timeout and connect causes.
            if (e instanceof SocketTimeoutException) {
                msgId = R.string.messages_error_dialog_connectivity_timeout;
            } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
                msgId = R.string.messages_error_dialog_internet_connectivity;
            } else if (e instanceof SSLPeerUnverifiedException) {
                // Certificate errors and unrecognised errors replace the connectivity title set
                // above.
                dialog.setTitle(getString(R.string.security_error_title));
                msgId = R.string.security_error;
            } else {
                dialog.setTitle(getString(R.string.titles_dialog_general_error));
                msgId = R.string.unknown_error;
            }
        }
        dialog.setMessage(getString(msgId));
        // Not cancelable, so the user has to press OK to close it.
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
     * On server response ready
     *
     * @param output Generic object parsed from json Response
     */
    @Override
    public void onResponseReady(Object output) {
        String msg = "";
        // Only a ResponseWrapper is handled; any other object is ignored.
        if (output instanceof ResponseWrapper) {
            errorDialog = new CustomDialog(this);
            // Gson decodes the untyped response field as a LinkedTreeMap. errorMsg1 is shown when
            // the language setting contains "ar" and errorMsg2 when it contains "en"; any other
            // language leaves msg empty and the dialog opens with no text.
            LinkedTreeMap error = (LinkedTreeMap) ((ResponseWrapper) output).getResponse();
            if (AppPrefs.getLanguage(this).languge.contains("ar")) {
                msg = error.get("errorMsg1").toString();
            } else if (AppPrefs.getLanguage(this).languge.contains("en")) {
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


    /**
     * method that shows pop up dialog
     */
    public void displayConfirmDialog() {
        // An empty list, or a first row with no start serial, gets the required-data Snackbar.
        // Only after these pass does prepareCondition check every row, and the preview request is
        // sent only if it returns true.
        if (allocateModelLists.size() == 0) {
            Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_search_data, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else if (allocateModelLists.size() > 0) {
            if (TextUtils.isEmpty(allocateModelLists.get(0).getFromSerail())) {
                Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_search_data, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            } else {
                if (prepareCondition()) {
                    try {
                        // An ExceptionHandling from request setup is caught here and nothing
                        // further happens.
                        sendRequestGetData();
                    } catch (ExceptionHandling e) {
                    }

                }
            }
        }


    }

    /**
     * Returns true only when each row has a numeric start serial, an end that is not below its
     * start, and a start that falls inside no other row's range. On failure a validation message
     * is shown in a Snackbar.
     */
    private boolean prepareCondition() {
        String msg = "";
        boolean isValid = true;
        try {
        if (allocateModelLists.size() > 0) {
            for (int index = 0; index < allocateModelLists.size(); index++) {
                // Serials are parsed as BigInteger, so values longer than a long still compare
                // correctly. A serial that is not a plain integer throws NumberFormatException,
                // which is caught below and fails validation.
                if (!TextUtils.isEmpty(allocateModelLists.get(index).getFromSerail())) {
                    if (!TextUtils.isEmpty(allocateModelLists.get(index).getToSerial())) {
                        BigInteger end = new BigInteger(allocateModelLists.get(index).getToSerial());
                        BigInteger start = new BigInteger(allocateModelLists.get(index).getFromSerail());
                        if (end.compareTo(start) < 0) {
                            msg = getResources().getString(R.string.toast_allocate_validation_condition1) + " ";
                            msg += allocateModelLists.get(index).getFromSerail() + " " + allocateModelLists.get(index).getToSerial();
                            isValid = false;
                            break;
                        }
                    } else {

                        // An empty end serial turns the row into a single-serial range by copying
                        // the start into it, and the change stays in allocateModelLists; the
                        // comparison below then sees equal values.
                        allocateModelLists.get(index).setToSerial(allocateModelLists.get(index).getFromSerail());
                        BigInteger end = new BigInteger(allocateModelLists.get(index).getToSerial());
                        BigInteger start = new BigInteger(allocateModelLists.get(index).getFromSerail());
                        if (end.compareTo(start) < 0) {
                            msg = getResources().getString(R.string.toast_allocate_validation_condition1) + " ";
                            msg += allocateModelLists.get(index).getFromSerail() + " " + allocateModelLists.get(index).getToSerial();
                            isValid = false;
                            break;
                        }

                    }
                } else {
                    // A row with no start serial fails, but the loop goes on, so a later row's
                    // range error can replace this message.
                    isValid = false;
                    msg = getResources().getString(R.string.toast_allocate_validation_condition1) + " ";
                }
            }
        }
        } catch (NumberFormatException e) {
            // The catch sits outside the loop, so the first non-numeric serial stops the checks on
            // all remaining rows.
            isValid = false;
            msg = getResources().getString(R.string.toast_allocate_validation_condition1) + " ";
        }

        // Overlap check, run only when every row has passed; by this point each row has both
        // serials, because empty ends were filled above. Each row's start is tested against every
        // other row's inclusive range.
        boolean isDublicate = false;
        if (isValid && allocateModelLists.size() > 0) {
            for (int searchIndex = 0; searchIndex < allocateModelLists.size(); searchIndex++) {
                // The break below leaves only the inner loop; this check then stops the outer loop
                // after a match.
                if (isDublicate) {
                    break;
                }
                for (int index = 0; index < allocateModelLists.size(); index++) {
                    if (searchIndex != index) {
                        String from = allocateModelLists.get(searchIndex).getFromSerail();
                        BigInteger end = new BigInteger(allocateModelLists.get(index).getToSerial());
                        BigInteger start = new BigInteger(allocateModelLists.get(index).getFromSerail());
                        BigInteger fromInt = new BigInteger(from);
                        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(allocateModelLists.get(index).getFromSerail()) && !TextUtils.isEmpty(allocateModelLists.get(index).getToSerial())) {
                            // Example: with rows 100–200 and 150–160, searchIndex 0 finds 100
                            // outside 150–160, then searchIndex 1 finds 150 inside 100–200, so
                            // condition3 is shown. With rows 100–200 and 100–100, searchIndex 0
                            // matches at once with equal start strings and gives condition2
                            // followed by "100 100".
                            if (fromInt.compareTo(start) >= 0 && fromInt.compareTo(end) <= 0) {
                                isDublicate = true;
                                // The starts are compared as text here, so "07" against a row
                                // starting at "7" falls in range numerically but takes the
                                // condition3 branch.
                                if (from.equals(allocateModelLists.get(index).getFromSerail())) {
                                    msg = getResources().getString(R.string.toast_allocate_validation_condition2) + " ";
                                    msg += from + " " + allocateModelLists.get(index).getFromSerail();
                                } else {
                                    msg = getResources().getString(R.string.toast_allocate_validation_condition3) + " ";

                                }
                                isValid = false;
                                break;
                            }
                        }
                    }
                }

            }
        }
        // A Snackbar appears only when a message was set; a passing check shows nothing and
        // returns true.
        if (!TextUtils.isEmpty(msg)) {
            Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }

        return isValid;


    }

    /**
     * helper method to fix localization
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // ContextWrapper.wrap is given the base context and a Locale built from
        // UmniahApplication.lang, and its result is attached in place of the base context.
        final Locale newLocale = new Locale(UmniahApplication.lang);
        final Context cw = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(cw);
    }

}
