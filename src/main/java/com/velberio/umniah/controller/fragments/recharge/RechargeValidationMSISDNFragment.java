/*
 * Validates either a typed subscriber number or a scanned kit code, then opens the recharge screen
 * for the validated line. The "kit_type" argument picks the mode once in onViewCreated, and the
 * same kitType value later steers the validate click and isValidInputs. A valid input is turned
 * into a request that carries the POS id from the stored profile. The request is sent
 * asynchronously through Retrofit, and a SUCCESS reply leads to nextFragment, which passes the
 * number, transaction id, SIM type and package name on in a Bundle. In barcode mode the scan icon
 * goes through a camera-permission check, launches the ZXing CaptureActivity, and the result comes
 * back through onActivityResult into the same edit text.
 */
package com.velberio.umniah.controller.fragments.recharge;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.client.android.CaptureActivity;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.interfaces.ImageController;
import com.velberio.umniah.controller.server.model.KitCodeValidationRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.ValidateResponse;
import com.velberio.umniah.controller.server.model.ValidationMSISDNRequest;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.RechargeWebService;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing ImageController lets the host activity forward activity results into this fragment
 * through onMyActivityResult; onAttach registers the fragment for that.
 */
public class RechargeValidationMSISDNFragment extends BaseFragment implements ImageController {
    public static final String TAG = RechargeValidationMSISDNFragment.class.getSimpleName();
    private EditText msisdnEditText;
    private PosProfileWrapper posProfile;
    private Button validateButton;
    /**
     * Number handed to the next screen by nextFragment. The manual path sets it from the edit text
     * in prepareMSISDNRequest, and the barcode path sets it from the server reply just before
     * navigating.
     */
    private String MSISDN;
    private TextView subTitle;
    private ImageView scanBarcode;
    private LinearLayout layoutCapture;
    /**
     * Read from the arguments once. If the value is neither MANUAL nor BARCODE, or is missing, the
     * layout keeps its defaults and a validate click sends nothing, because neither branch in the
     * click handler matches.
     */
    private String kitType;
    private Bundle bundle;
    private ValidationMSISDNRequest validationMSISDNRequest;
    private KitCodeValidationRequest kitCodeValidationRequest;
    private RechargeWebService rechargeApiService;
    /**
     * onRequestPermissionsResult matches on this code, and results carrying any other code are
     * passed to super.
     */
    private final int PERMISSIONS_REQUEST = 1;
    /**
     * Only the camera permission is ever requested, even though checkPermission also tests both
     * storage permissions.
     */
    private static String[] PERMISSIONS_REQ = {Manifest.permission.CAMERA};

    /**
     * The Retrofit service is built once per fragment instance and shared by both validation
     * calls.
     */
    public RechargeValidationMSISDNFragment() {
        rechargeApiService = RetrofitBuilder.createRetrofitService().create(RechargeWebService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recharge_validation_msisdn, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // If the stored POS JSON cannot be parsed, the error is only printed and posProfile
            // stays null, so later requests go out without a POS or user id.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
        } catch (Exception exception) {
            System.out.print(exception.toString());
        }
        // Each send method builds its own dialog and replaces this field; the callbacks dismiss
        // whichever dialog the field holds at that moment.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        validateButton = (Button) view.findViewById(R.id.btn_validate);
        msisdnEditText = (EditText) view.findViewById(R.id.edit_msisdn);
        subTitle=(TextView) view.findViewById(R.id.textview_sub_title);
        scanBarcode=(ImageView) view.findViewById(R.id.capture_image_view);
        layoutCapture=(LinearLayout)view.findViewById(R.id.layout_capture);
        bundle = getArguments();
        if (bundle != null) {
            kitType = bundle.getString("kit_type");
        }
        if (AppConstants.MANUAL.equals(kitType)) {
            msisdnEditText.setEnabled(true);
            // Focus and the soft keyboard are posted so they run after the view is attached to its
            // window, not during onViewCreated itself.
            msisdnEditText.post(new Runnable() {
                @Override
                public void run() {
                    msisdnEditText.requestFocus();
                    InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.showSoftInput(msisdnEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            layoutCapture.setVisibility(View.GONE);
            subTitle.setText(getActivity().getResources().getString(R.string.label_enter_msisdn));
        }else if (AppConstants.BARCODE.equals(kitType)) {
            // In barcode mode the field is disabled for typing, so its text arrives only through
            // setText in onActivityResult after a scan.
            msisdnEditText.setEnabled(false);
            layoutCapture.setVisibility(View.VISIBLE);
            subTitle.setText(getActivity().getResources().getString(R.string.title_dialog_survey_alert_by_bar_code));
        }


        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permissions exist only from API 23 (M). On older devices permissions are
                // granted at install, so the scanner opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission();
                } else {
                    scanBarcode();
                }


            }
        });
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isValidInputs already shows its own snackbar when it fails, so a failed check
                // simply ends the click.
                if (isValidInputs()) {
                    if(AppConstants.MANUAL.equals(kitType)){
                        // The prepare step must run first, because the send step reads the request
                        // field it fills.
                        prepareMSISDNRequest();
                        sendMSISDNRequest();
                    }else if(AppConstants.BARCODE.equals(kitType)){
                        prepareKitCodeRequest();
                        sendKitCodeRequest();
                    }
                }
            }
        });


    }

    /**
     * Builds the manual request and records the typed number for nextFragment. The user id comes
     * from the POS profile and is left unset when the profile failed to load.
     */
    private void prepareMSISDNRequest() {
        MSISDN = msisdnEditText.getText().toString();
        validationMSISDNRequest = new ValidationMSISDNRequest();
        if (posProfile != null) {
            validationMSISDNRequest.setLoggedUserId(posProfile.getPosId());
        }
        validationMSISDNRequest.setMsisdn(msisdnEditText.getText().toString());
    }

    /**
     * Shows a non-cancelable progress dialog and enqueues the call. Retrofit on Android runs the
     * callbacks on the main thread, so they can touch the views and dialogs directly.
     */
    private void sendMSISDNRequest() {
        try {

            try {
                // A fresh dialog is created for each request, so repeated sends never reuse one
                // that has already been dismissed.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getResources().getString(R.string.wait_msg));
                progressDialog.setCancelable(false);
                progressDialog.show();
                Call<ValidateResponse> call = rechargeApiService.validationMSISDN(validationMSISDNRequest);
                call.enqueue(new Callback<ValidateResponse>() {
                    @Override
                    public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                        progressDialog.dismiss();
                        // The dialog is dismissed first. If the fragment is no longer attached
                        // (getContext is null), the reply is dropped so no dialog or navigation
                        // runs on a detached fragment.
                        if (getContext() == null) {
                            return;
                        }
                        // Only HTTP 200 is read as a ValidateResponse. Any other status has its
                        // error body parsed as a ResponseWrapper and passed to onResponseReady. If
                        // that parse fails, it goes to exceptionHandler.
                        if (response.code() == 200) {
                            ValidateResponse validateResponse = response.body();
                            if (validateResponse != null) {
                                String code = validateResponse.getCode();
                                // Only a code equal to AppConstants.SUCCESS moves forward. Any
                                // other code shows the server's own message in an error dialog,
                                // and the user stays on this screen to try again.
                                if (AppConstants.SUCCESS.equals(code)) {
                                    nextFragment(validateResponse.getTrxId(), validateResponse.getSimType(),validateResponse.getPackageName());
                                } else {
                                    errorDialog = new CustomDialog(getActivity());
                                    errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                                    errorDialog.setMessage(validateResponse.getMessage());
                                    errorDialog.show();
                                    errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            errorDialog.dismiss();
                                        }
                                    });
                                }
                            } else {
                                // A 200 reply with no parsed body falls back to the generic
                                // unknown_error text.
                                errorDialog = new CustomDialog(getActivity());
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
                                // errorBody().string() consumes the error stream. A null error
                                // body or unparsable JSON throws here and ends in the catch below,
                                // which hands the failure to exceptionHandler.
                                ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onResponseReady.onResponseReady(responseWrapper);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onResponseReady.exceptionHandler(e);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ValidateResponse> call, Throwable t) {
                        // On a network failure the dialog is closed and the failure goes to
                        // exceptionHandler; the user stays on this screen.
                        progressDialog.dismiss();
                        onResponseReady.exceptionHandler((Exception) t);
                    }
                });
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } finally {

        }
    }



    /**
     * The kit code is whatever the scanner put into the edit text. MSISDN is not set here; in this
     * mode it comes from the validation reply.
     */
    private void prepareKitCodeRequest() {
        kitCodeValidationRequest = new KitCodeValidationRequest();
        if (posProfile != null) {
            kitCodeValidationRequest.setPosId(posProfile.getPosId());
        }
        kitCodeValidationRequest.setKitCode(msisdnEditText.getText().toString());

    }

    /**
     * Follows the same dialog, detach check and status branching as sendMSISDNRequest, but calls
     * the kit-code endpoint and takes the number from the reply.
     */
    private void sendKitCodeRequest() {
        try {

            try {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getResources().getString(R.string.wait_msg));
                progressDialog.setCancelable(false);
                progressDialog.show();
                Call<ValidateResponse> call = rechargeApiService.validationKitCode(kitCodeValidationRequest);
                call.enqueue(new Callback<ValidateResponse>() {
                    @Override
                    public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                        progressDialog.dismiss();
                        if (getContext() == null) {
                            return;
                        }

                        if (response.code() == 200) {
                            ValidateResponse validateResponse = response.body();
                            if (validateResponse != null) {
                                String code = validateResponse.getCode();
                                if (AppConstants.SUCCESS.equals(code)) {
                                    // The number must be stored before nextFragment runs, because
                                    // nextFragment reads the MSISDN field rather than taking it as
                                    // a parameter.
                                    MSISDN = validateResponse.getMsisdn();
                                    nextFragment(validateResponse.getTrxId(), validateResponse.getSimType(),validateResponse.getPackageName());
                                } else {
                                    errorDialog = new CustomDialog(getActivity());
                                    errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                                    errorDialog.setMessage(validateResponse.getMessage());
                                    errorDialog.show();
                                    errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            errorDialog.dismiss();
                                        }
                                    });
                                }
                            } else {
                                errorDialog = new CustomDialog(getActivity());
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
                    public void onFailure(Call<ValidateResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        onResponseReady.exceptionHandler((Exception) t);
                    }
                });
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } finally {

        }
    }

    /**
     * Packs the four values under fixed keys for NewRechargeFragment. Any value the server omitted
     * is stored as null rather than being left out.
     */
    private void nextFragment(String trxId, String simType,String packageName) {
        Bundle sendBundle = new Bundle();
        sendBundle.putString("msisdn", MSISDN);
        sendBundle.putString("trx_id", trxId);
        sendBundle.putString("sim_type", simType);
        sendBundle.putString("package_name", packageName);
        gotoFragment(new NewRechargeFragment(), getActivity().getSupportFragmentManager(), sendBundle);
    }

    private void scanBarcode() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Request code 300 is the value onActivityResult checks, so the two must stay in step.
        startActivityForResult(intent, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Only the presence of the SCAN_RESULT extra decides whether
        // anything changes, so a return with no data or no extra leaves the field as it was.
        if (requestCode == 300 ) {
            if (data != null) {
                if (data.getStringExtra("SCAN_RESULT") != null) {
                    msisdnEditText.setText(data.getStringExtra("SCAN_RESULT"));
                }
            }
        }
    }
    /**
     * Opens the scanner straight away only when storage read, storage write and camera are all
     * granted. If any one is missing it goes to requestPermission, which asks for the camera
     * alone.
     */
    public void checkPermission() {
        // Check if the storage and camera permissions have been granted
        Log.i(TAG, "Show button pressed. Checking permission.");
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Permissions have been granted. Open the scanner.
            Log.i(TAG, "permission has already been granted. Displaying preview.");
            scanBarcode();


        } else {
            // Permissions have not been granted yet. Request them directly.
            requestPermission();
        }
    }
    private void requestPermission() {
        // Permission has not been granted and must be requested.
        Log.i(TAG, "permission has NOT been granted. Requesting permission.");
        // Both branches make the same request; the rationale branch only adds a log line. The
        // fragment's own requestPermissions sends the answer back to this fragment's
        // onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                android.Manifest.permission.CAMERA)) {
            Log.i(TAG, " permission rationale to provide additional context.");

            requestPermissions(PERMISSIONS_REQ, PERMISSIONS_REQUEST);
        } else {

            requestPermissions(PERMISSIONS_REQ, PERMISSIONS_REQUEST);

        }
    }
    /**
     * Results forwarded by the host through ImageController are sent to onActivityResult, so both
     * delivery paths fill the field the same way.
     */
    @Override
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST) {
            // Request for  permission.
            Log.i(TAG, "Received response for  permission request.");

            // Check if the only required  permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission has been granted, preview can be displayed
                Log.i(TAG, " permission has now been granted. Showing preview.");
               // Any exception from starting the scanner is caught and ignored, so a failed launch
               // leaves the user on this screen with no message.
               try {
                    scanBarcode();
               }catch (Exception e){

               }


            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a DetailesActivity; attaching to any other activity
        // throws ClassCastException here.
        DetailesActivity detailesactivity = (DetailesActivity) activity;
        detailesactivity.setImageController(this);
    }

    /**
     * Runs its checks in order on the trimmed text and stops at the first failure, which shows a
     * snackbar and returns false. Manual mode needs the text to be non-empty, at least 10
     * characters and to start with "078". For example, "0791234567" fails only the prefix check,
     * "078123" fails the length check, and " 0781234567 " trims to 10 characters and passes.
     * Barcode mode checks only for non-empty text of at least 10 characters. Any other kitType
     * passes with no checks.
     */
    private boolean isValidInputs() {
        if (AppConstants.MANUAL.equals(kitType)){
            if (TextUtils.isEmpty(msisdnEditText.getText().toString().trim())) {
                Snackbar.make(getView(), R.string.label_enter_msisdn, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                return false;
            } else if (msisdnEditText.getText().toString().trim().length() < 10) {
                Snackbar.make(getView(), R.string.req_enter_msisdn_length, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                return false;
            } else if (!msisdnEditText.getText().toString().trim().startsWith("078")) {
                Snackbar.make(getView(), R.string.req_enter_msisdn_formate, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                return false;
            }
        }else if (AppConstants.BARCODE.equals(kitType)){
            if (TextUtils.isEmpty(msisdnEditText.getText().toString().trim())) {
                Snackbar.make(getView(), R.string.toast_requierd_kit_code, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                return false;
            } else if (msisdnEditText.getText().toString().trim().length() < 10) {
                Snackbar.make(getView(), R.string.toast_requierd_kit_code_lenght, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                return false;
            }
        }
        return true;
    }


}
