/*
 * Lets a user look up the services offered for a mobile number and activate one through a passcode
 * step, using Retrofit calls to a remote API. A search validates the number, converts it to
 * international form and fills the list through sendRequest and prepareListView, and tapping a row
 * stores the chosen service. Save calls sendPasscode, whose success stores the transaction reply
 * and opens a PassCodeDialog. That dialog's OK and cancel clicks come back through onClick to
 * verifyPasscode or cancelTrxId, and both of those need the stored transaction. Each request shows
 * a blocking progress dialog, and non-200 replies and transport failures are passed to
 * onResponseReady and exceptionHandler.
 */
package com.velberio.umniah.controller.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.server.controller.OnResponseReady;
import com.velberio.umniah.controller.server.model.CVMAddServiceWrapperRequest;
import com.velberio.umniah.controller.server.model.CVMWrapperRequest;
import com.velberio.umniah.controller.server.model.CvmVerifyPasscodeWrapperRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ProductSendPasscodeWrapperResponse;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.UmAvailableServiceResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.CVMWebService;
import com.velberio.umniah.controller.server.service.ProductWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.CvmAdapter;
import com.velberio.umniah.view.customcontrols.CustomDialog;
import com.velberio.umniah.view.customcontrols.PassCodeDialog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.ResponseBody;

import org.springframework.web.client.RestClientException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own OnResponseReady, so the error paths of all four requests end in the two
 * handler methods below. As a View.OnClickListener it is also passed to the PassCodeDialog
 * constructor, and its onClick handles the dialog_ok_btn and dialog_cancel_btn ids.
 */
public class CVMActivity extends AppCompatActivity implements OnResponseReady, View.OnClickListener {

    private EditText msisdnEditText;

    /**
     * Parsed from stored preferences in onCreate. Only its POS id is used, as the logged user of
     * the activation request, and it is skipped when null.
     */
    private PosProfileWrapper posProfile;
    /**
     * Created once in onCreate and reused for every search; only its msisdn is overwritten each
     * time.
     */
    private CVMWrapperRequest cvmWrapperRequest;
    private CVMAddServiceWrapperRequest cvmAddServiceWrapperRequest;

    private ListView listView;
    private CvmAdapter cvmAdapter;

    /**
     * Both Retrofit services are built when the activity object is constructed, before onCreate
     * runs. cvmApiService carries the search, send and verify calls, and productApiService carries
     * only the cancel.
     */
    private CVMWebService cvmApiService = RetrofitBuilder.createRetrofitService().create(CVMWebService.class);
    private ProductWebService productApiService = RetrofitBuilder.createRetrofitService().create(ProductWebService.class);

    /**
     * The service row the user last tapped. Null means nothing is chosen, which blocks Save, and
     * verifyPasscode also reads its service code.
     */
    private UmAvailableServiceResponse cvmWrapperResponseSelected;

    /**
     * Reply of sendPasscode, kept so verifyPasscode can send its transaction id and cancelTrxId
     * can send the whole object. Every 200 reply replaces it, and a 200 with no body sets it to
     * null.
     */
    private ProductSendPasscodeWrapperResponse productSendPasscodeWrapperResponse;

    private CvmVerifyPasscodeWrapperRequest cvmVerifyPasscodeWrapperRequest;

    /**
     * Created anew for each successful sendPasscode; onClick ignores the dialog buttons while it
     * is null.
     */
    private PassCodeDialog passCodeDialog;

    /**
     * Overwritten by each request; a callback dismisses whatever dialog this field holds when the
     * reply arrives.
     */
    protected ProgressDialog progressDialog;
    /**
     * Points at this activity. The callbacks reach the two handler methods through it.
     */
    protected OnResponseReady onResponseReady;
    /**
     * Holds the latest error dialog so its OK listener can dismiss it; a newer error replaces the
     * reference.
     */
    protected CustomDialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_cvm);

        AppUtils.getLayoutDirection(this);
        initToolbar();
        // Must be set before any request can be sent, because every callback's error path calls
        // through this field.
        onResponseReady = this;
        cvmWrapperRequest = new CVMWrapperRequest();

        try {
            // init runs only when the stored POS profile converts without throwing
            // ExceptionHandling; otherwise search, Save and list taps get no listeners.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);
            init();
        }catch (ExceptionHandling ex){

        }

    }

    private void init() throws ExceptionHandling{

        msisdnEditText = (EditText) findViewById(R.id.cvm_mobile_number);

        // Search hides the keyboard first, then validation decides whether sendRequest runs.
        findViewById(R.id.cvm_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(msisdnEditText);
                validation();
            }
        });

        findViewById(R.id.btn_cvm_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a row has been tapped, Save only shows a prompt to select a service.
                if (cvmWrapperResponseSelected!=null){
                    try {
                        sendPasscode();
                    } catch (ExceptionHandling exceptionHandling) {
                        // Any exception inside sendPasscode lands here. An empty number field is
                        // one case: "".substring(1) throws, so prompting for the mobile number
                        // fits.
                        Snackbar.make(findViewById(android.R.id.content), R.string.fill_enter_mobile, Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                }else{
                    Snackbar.make(findViewById(android.R.id.content), R.string.select_service, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });

        listView = (ListView) findViewById(R.id.cvm_list_view);
        // Single choice mode lets the list mark one row at a time, in line with the single stored
        // selection.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setSelector(R.drawable.item_store_category_selector);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection stays until another row is tapped, the list is reloaded, or an
                // activation succeeds.
                cvmWrapperResponseSelected = (UmAvailableServiceResponse) parent.getItemAtPosition(position);
            }
        });
    }
    /**
     * A null list leaves the screen untouched. Otherwise the selection is reset, because the old
     * row object may no longer be in the list. The adapter is created on the first call and
     * refilled in place on later calls, then set on the list again.
     */
    private void prepareListView(List<UmAvailableServiceResponse> umAvailableServiceResponseList) {

        if (umAvailableServiceResponseList != null) {
            cvmWrapperResponseSelected = null;
            if (cvmAdapter == null) {
                cvmAdapter = new CvmAdapter(this, R.layout.item_cvm, umAvailableServiceResponseList, CVMActivity.this);
            } else {
                //Clear and prepare list view
                cvmAdapter.clear();
                cvmAdapter.addAll(umAvailableServiceResponseList);
                cvmAdapter.notifyDataSetChanged();
            }

            listView.setAdapter(cvmAdapter);
        }

    }

    /**
     * Checks run in order on the trimmed text, and only the first failure shows its message:
     * empty, shorter than 10 characters, then not starting with 078. For example, " 0780000001 "
     * trims to 10 characters starting with 078 and is sent, while "0790000001" fails the prefix
     * check. Longer input passes the length check.
     */
    public void validation(){

        if (TextUtils.isEmpty(msisdnEditText.getText().toString().trim())) {

            Snackbar.make(findViewById(android.R.id.content), R.string.fill_enter_mobile, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else if (msisdnEditText.getText().toString().trim().length() < 10) {
            Snackbar.make(findViewById(android.R.id.content), R.string.req_enter_mobile_length, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

        } else if (!msisdnEditText.getText().toString().trim().startsWith("078")) {
            Snackbar.make(findViewById(android.R.id.content), R.string.req_enter_mobile_formate, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

        } else {
            try {
                sendRequest();
            } catch (ExceptionHandling exceptionHandling) {
            }
        }

    }

    /**
     * Initialize toolbar
     */
    private void initToolbar() {
        // The title comes from the launching intent's "title" extra; when the extra is absent, the
        // title is set to null.
        String title = getIntent().getStringExtra("title");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Only these two direction strings pick an icon; any other value keeps the default up
            // indicator.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected;
        switch (item.getItemId()) {
            // The up arrow only finishes the activity.
            case android.R.id.home:
                finish();
                onOptionsItemSelected = true;
                break;
            default:
                onOptionsItemSelected = super.onOptionsItemSelected(item);
                break;
        }

        return onOptionsItemSelected;
    }

    @Override
    public void onClick(View v) {

        // OK proceeds only when the dialog reports valid inputs, and cancel only when a dialog
        // exists. Other ids fall through with no effect. Setup exceptions from either request are
        // dropped, and the passcode dialog stays as it is.
        switch (v.getId()) {
            case R.id.dialog_ok_btn:
                if (passCodeDialog != null && passCodeDialog.isValidInputs()) {
                    try {
                        verifyPasscode();
                    } catch (ExceptionHandling exceptionHandling) {

                    }
                }

                break;

            case R.id.dialog_cancel_btn:
                if (passCodeDialog != null) {
                    try {
                        cancelTrxId();
                    } catch (ExceptionHandling exceptionHandling) {

                    }
                }
                break;
        }
    }

    @Override
    public void exceptionHandler(Exception e){
        // The title defaults to the connectivity heading and is replaced only for certificate
        // failures and unrecognised exceptions.
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(getString(R.string.titles_dialog_connectivity));
        int msgId;
        // Picks the message for a timeout or no connection, raised directly or as the cause of a
        // RestClientException, or any other server error. A certificate failure and any other
        // exception each get their own title and message.
        if (e instanceof SocketTimeoutException) {
            msgId = R.string.messages_error_dialog_connectivity_timeout;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msgId = R.string.messages_error_dialog_internet_connectivity;
        } else if (e instanceof RestClientException) {
            // Only SocketTimeoutException and ConnectException causes are mapped; an
            // UnknownHostException cause falls to the server message.
            if (e.getCause() instanceof SocketTimeoutException) {
                msgId = R.string.messages_error_dialog_connectivity_timeout;
            }else if (e.getCause() instanceof ConnectException) {
                msgId = R.string.messages_error_dialog_internet_connectivity;
            } else {
                msgId = R.string.messages_error_server;
            }
        } else if (e instanceof SSLPeerUnverifiedException) {
            dialog.setTitle(getString(R.string.security_error_title));
            msgId = R.string.security_error;
        } else {
            dialog.setTitle(getString(R.string.titles_dialog_general_error));
            msgId = R.string.unknown_error;
        }
        dialog.setMessage(getString(msgId));
        // Non-cancelable, so back presses and outside taps leave it open; only its OK button,
        // which dismisses it, closes it.
        dialog.setCancelable(false);
        dialog.show();

        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResponseReady(Object o) {
        // Only ResponseWrapper values are handled; any other object is ignored. The wrapper's
        // response is cast to LinkedTreeMap, the map type Gson builds for a JSON object when no
        // concrete class is given.
        if (o instanceof ResponseWrapper) {
            errorDialog = new CustomDialog(this);
            LinkedTreeMap json = (LinkedTreeMap)((ResponseWrapper) o).getResponse();
            String er="";
            // The message key follows the stored language: one containing "ar" reads errorMsg1,
            // one containing "en" reads errorMsg2, and any other leaves the message empty. A
            // missing key makes toString throw.
            if(AppPrefs.getLanguage(this).languge.contains("ar")){
                er=json.get("errorMsg1").toString();
            }else if(AppPrefs.getLanguage(this).languge.contains("en")){
                er=json.get("errorMsg2").toString();
            }
            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
            errorDialog.setMessage(er);
            errorDialog.show();
            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                }
            });
        }
    }

    public void sendRequest() throws ExceptionHandling {
        try {
            // Converts the local number to international form: "0780000001" loses its leading 0
            // and gains the 962 prefix, giving "962780000001".
            String value = "962";

            value += msisdnEditText.getText().toString().trim().substring(1);

            cvmWrapperRequest.setMsisdn(value);

            // A fresh non-cancelable dialog is made for each request, and both callbacks below
            // dismiss it before anything else.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Call<List<UmAvailableServiceResponse>> call = cvmApiService.postCVM(cvmWrapperRequest);
            call.enqueue(new Callback<List<UmAvailableServiceResponse>>() {
                @Override
                public void onResponse(Call<List<UmAvailableServiceResponse>> call, Response<List<UmAvailableServiceResponse>> response) {
                    progressDialog.dismiss();

                    // Only status 200 counts as success; any other status is read as an error
                    // body.
                    if (response.code() == 200) {

                        List<UmAvailableServiceResponse> umAvailableServiceResponseList = response.body();

                        if (umAvailableServiceResponseList != null) {
                            // An empty list also refills the adapter, so earlier results are
                            // cleared.
                            prepareListView(umAvailableServiceResponseList);

                        } else {
                            // A 200 with no body is reported as an unknown error, and the list
                            // keeps its earlier rows.
                            errorDialog = new CustomDialog(CVMActivity.this);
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
                            // Non-200 replies are expected to carry a ResponseWrapper JSON body. A
                            // body that is missing or unparsable is logged and reported through
                            // exceptionHandler.
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            // An exception thrown while showing the server message, such as one
                            // from a missing errorMsg key, is caught below as well and shown
                            // through exceptionHandler.
                            onResponseReady.onResponseReady(responseWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<UmAvailableServiceResponse>> call, Throwable t) {
                    progressDialog.dismiss();
                    // Transport failures arrive here instead of in onResponse, and
                    // exceptionHandler picks their message.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            // Setup failures are rethrown as ExceptionHandling carrying the original's text, and
            // no request is queued. An example is substring on an empty field.
            throw new ExceptionHandling(e.toString());
        }
    }

    /**
     * The Save listener calls this only with a selected service. The request carries the POS id
     * when a profile was loaded, the selected service object, and the number as the field holds it
     * now, which may differ from the one searched.
     */
    public void sendPasscode() throws ExceptionHandling {
        try {
            cvmAddServiceWrapperRequest = new CVMAddServiceWrapperRequest();
            if (posProfile != null)
                cvmAddServiceWrapperRequest.setLoggedUser(posProfile.getPosId());
            cvmAddServiceWrapperRequest.setSelectedService(cvmWrapperResponseSelected);

            String value = "962";

            // Same 962 conversion as sendRequest, with no validation run again, so the field's
            // current text is used as it is.
            value += msisdnEditText.getText().toString().trim().substring(1);
            cvmAddServiceWrapperRequest.setMsisdn(value);

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Call<ProductSendPasscodeWrapperResponse> call = cvmApiService.sendPasscode(cvmAddServiceWrapperRequest);
            call.enqueue(new Callback<ProductSendPasscodeWrapperResponse>() {
                @Override
                public void onResponse(Call<ProductSendPasscodeWrapperResponse> call, Response<ProductSendPasscodeWrapperResponse> response) {
                    progressDialog.dismiss();

                    if (response.code() == 200) {
                        // Stored before the null check, so a 200 with an empty body also clears
                        // any earlier transaction.
                        productSendPasscodeWrapperResponse = response.body();

                        if (productSendPasscodeWrapperResponse != null) {
                            try {
                                // The dialog opens only when a transaction came back, so its OK
                                // and cancel buttons have a transaction to refer to. A failure
                                // while opening it is ignored.
                                passCodeDialog = new PassCodeDialog(CVMActivity.this, CVMActivity.this, CVMActivity.this);
                                passCodeDialog.setCancelable(false);
                                passCodeDialog.show();

                            } catch (Exception e) {

                            }
                        } else {
                            errorDialog = new CustomDialog(CVMActivity.this);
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
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProductSendPasscodeWrapperResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    /**
     * Sends the trimmed passcode typed in the dialog, the transaction id from the last
     * sendPasscode reply, and the selected service's code. With no stored reply, getTrxId throws
     * before the progress dialog appears, and the caller gets ExceptionHandling.
     */
    public void verifyPasscode() throws ExceptionHandling{
        try{
            cvmVerifyPasscodeWrapperRequest = new CvmVerifyPasscodeWrapperRequest();
            if(passCodeDialog!=null)  cvmVerifyPasscodeWrapperRequest.setPasscode(passCodeDialog.getPassCodeEditText().getText().toString().trim());
            cvmVerifyPasscodeWrapperRequest.setTrxId(productSendPasscodeWrapperResponse.getTrxId());
            if(cvmWrapperResponseSelected!=null) cvmVerifyPasscodeWrapperRequest.setServiceCode(cvmWrapperResponseSelected.getServiceCode());

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Call<ResponseBody> call = cvmApiService.verifyPasscode(cvmVerifyPasscodeWrapperRequest);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();

                    try {
                        if (response.code() == 200) {
                            // The success body is read as plain text and shown to the user as it
                            // is. Reading it can throw IOException, which the outer catch only
                            // logs, after the progress dialog is already gone.
                            String responseSuccessText = response.body().string();

                            if (responseSuccessText != null) {
                                try {
                                    // Resets the screen for the next customer: an empty number, no
                                    // selection and an empty list. The adapter object is kept, so
                                    // the next search refills it.
                                    msisdnEditText.setText("");
                                    cvmWrapperResponseSelected = null;

                                    if(cvmAdapter!=null){
                                        //Clear List View
                                        cvmAdapter.clear();
                                        cvmAdapter.notifyDataSetChanged();
                                    }

                                    // The keyboard is hidden for both fields before the passcode
                                    // dialog closes, then once more for the number field.
                                    AppUtils.hideKeyboard(msisdnEditText, passCodeDialog.getPassCodeEditText());
                                    passCodeDialog.dismiss();
                                    AppUtils.hideKeyboard(msisdnEditText);
                                    Snackbar.make(findViewById(android.R.id.content), responseSuccessText, Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();

                                } catch (Exception e) {

                                }

                            } else {
                                errorDialog = new CustomDialog(CVMActivity.this);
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
                                ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onResponseReady.onResponseReady(responseWrapper);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onResponseReady.exceptionHandler(e);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });

        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    /**
     * Sends the whole stored passcode reply to the product service to cancel its transaction. The
     * selected service and the list are left alone, so Save can be pressed again afterwards.
     */
    public void cancelTrxId() throws ExceptionHandling{
        try{
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Call<ResponseBody> call = productApiService.cancelTrxId(productSendPasscodeWrapperResponse);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();

                    try {
                        if (response.code() == 200) {

                            String responseSuccessText = response.body().string();

                            if (responseSuccessText != null) {

                                // The passcode dialog closes only on a 200 reply; on an error it
                                // stays open behind the error dialog, and the stored transaction
                                // reply is kept either way.
                                if (passCodeDialog != null){
                                    passCodeDialog.dismiss();
                                }

                                Snackbar.make(findViewById(android.R.id.content), responseSuccessText, Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();

                            } else {
                                errorDialog = new CustomDialog(CVMActivity.this);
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
                                // Same error-body path as the other requests: the parsed wrapper
                                // goes to onResponseReady, and parse failures go to
                                // exceptionHandler.
                                ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onResponseReady.onResponseReady(responseWrapper);

                            } catch (Exception e) {
                                e.printStackTrace();
                                onResponseReady.exceptionHandler(e);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });

        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with a locale built from UmniahApplication.lang before the
        // activity uses it. This runs before onCreate, so the strings loaded later come through
        // that wrapped context.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(base, newLocale);
        super.attachBaseContext(context);
    }
}
