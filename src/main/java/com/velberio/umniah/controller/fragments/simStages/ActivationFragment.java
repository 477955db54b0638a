/*
 * Runs the SIM activation screen: the user types or scans a kit code, or the caller supplies an
 * MSISDN. A kit code is checked through a presenter, and the MSISDN is checked against the
 * activation web service. The service returns a stage number, and the screen routes on it to
 * registration, activation, recharge, package change, bundle or contract screens. The presenter
 * callbacks, the Retrofit callbacks and several dialog listeners pass data through the fields
 * msisdn, code, trxId, simType, simStage and sendBundle. For that reason validation has to finish
 * before the activation panel, the kit-code dialog or the activation request can use them.
 */
package com.velberio.umniah.controller.fragments.simStages;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.client.android.CaptureActivity;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.fragments.digitalArchiving.SendContractFragment;
import com.velberio.umniah.controller.fragments.registration.RegistrationFragment;
import com.velberio.umniah.controller.interfaces.ImageController;
import com.velberio.umniah.controller.server.model.ActivationMSISDNRequest;
import com.velberio.umniah.controller.server.model.GeneralStageResponse;
import com.velberio.umniah.controller.server.model.KitCodeValidationRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.UmMsisdnFromKitResponse;
import com.velberio.umniah.controller.server.model.ValidateResponse;
import com.velberio.umniah.controller.server.model.ValidationMSISDNRequest;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.ActivationWebService;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.MVPView;
import com.velberio.umniah.mvp.Presenter;
import com.velberio.umniah.mvp.PresenterImpl;
import com.velberio.umniah.mvp.simswap.validate.SimSwapValidateActivity;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with the host activity as an ImageController in onAttach, so results the host
 * receives can be handed back through onMyActivityResult.
 */
public class ActivationFragment extends BaseFragment implements ImageController {
    public static final String TAG = ActivationFragment.class.getSimpleName();
    /**
     * Holds only the camera permission, and requestPermission asks for exactly this array, while
     * checkPermission also tests the two storage permissions.
     */
    private static String[] PERMISSIONS_REQ = {Manifest.permission.CAMERA};
    private ValidationMSISDNRequest validationMSISDNRequest;
    private ActivationMSISDNRequest activationMSISDNRequest;
    private KitCodeValidationRequest kitCodeValidationRequest;
    private EditText kitCodeEditText;
    private Context context;
    private Button validateButton;
    private Button activationButton;
    private Button cancelButton;
    private TextView activationTextView;
    private LinearLayout layoutValidation;
    private LinearLayout layoutActivation;
    private LinearLayout layoutBtnActivation;
    private LinearLayout layoutCapture;
    private CustomDialog errorDialog;
    private CustomAlertDialog confirmDialog;
    private TextView subTitle;
    private ImageView scanBarcode;
    /**
     * The next-stage number from the last successful MSISDN validation, which selects the branch
     * in nextStep.
     */
    private int simStage;
    /**
     * Transaction id sent with the activation request. It is set from validation (except stage 1)
     * and from a successful activation, and a contract transaction id saved in preferences
     * replaces it once.
     */
    private String trxId;
    private String kitType;
    private String msisdn;
    /**
     * SIM type that chooses the button label after activation; it starts from preferences and is
     * replaced by the validation response.
     */
    private String simType;
    private String activityType;
    private String message;
    private String registrationType;
    private boolean USIM = false;
    private PosProfileWrapper posProfile;
    /**
     * Built when the fragment instance is created, so every validation and activation call in this
     * fragment goes through the same service object.
     */
    ActivationWebService activationApiService = RetrofitBuilder.createRetrofitService().create(ActivationWebService.class);
    /**
     * bundle holds the fragment arguments. sendBundle builds up kit type, serial number, MSISDN,
     * message, kit code and activity type across callbacks, and is handed on to the registration
     * and contract fragments.
     */
    Bundle bundle, sendBundle;
    /**
     * Request code for the camera permission request, compared in onRequestPermissionsResult.
     */
    private final int PERMISSIONS_REQUEST = 1;
    /**
     * Sends kit-code validation and reports back through MVPInterface; created in onViewCreated
     * after the MVPInterface it calls.
     */
    private Presenter validationPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_activation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // If the saved profile cannot be parsed, posProfile stays null. The activation,
            // validation and kit-code requests check for that.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
        } catch (Exception exception) {
            System.out.print(exception.toString());
        }

        // The one progress dialog is shared by the presenter callbacks and both Retrofit requests;
        // it cannot be cancelled, so the user cannot leave the screen by dismissing it while a
        // call runs.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        validateButton = (Button) view.findViewById(R.id.btn_validate);
        kitCodeEditText = (EditText) view.findViewById(R.id.kit_code);
        subTitle = (TextView) view.findViewById(R.id.textview_sub_title);
        scanBarcode = (ImageView) view.findViewById(R.id.capture_image_view);
        layoutCapture = (LinearLayout) view.findViewById(R.id.layout_capture);
        context = getActivity().getApplicationContext();
        activationButton = (Button) view.findViewById(R.id.btn_activation);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        activationTextView = (TextView) view.findViewById(R.id.textview_activation);
        layoutValidation = (LinearLayout) view.findViewById(R.id.layout_validation);
        layoutActivation = (LinearLayout) view.findViewById(R.id.layout_activation);
        layoutBtnActivation = (LinearLayout) view.findViewById(R.id.layout_btn_activation);
        // Starting state: only the kit-code form and validate button show, and the activation
        // panel stays hidden until nextStep reveals it.
        layoutValidation.setVisibility(View.VISIBLE);
        validateButton.setVisibility(View.VISIBLE);
        layoutActivation.setVisibility(View.GONE);
        layoutBtnActivation.setVisibility(View.GONE);
        bundle = getArguments();
        sendBundle = new Bundle();
        if (bundle != null) {
            kitType = bundle.getString("kit_type");
            activityType = bundle.getString("activity_type");
            message = bundle.getString("message");
            msisdn = bundle.getString("MSISDN");
            // Turns the international form into the local one, e.g. "962123456789" becomes
            // "0123456789". Since the string starts with "962", replaceFirst only touches that
            // prefix.
            if (msisdn != null && msisdn.startsWith("962")) {
                msisdn = msisdn.replaceFirst("962", "0");
            }
            // Manual entry enables the field. Focus and the soft keyboard are requested in a
            // posted Runnable, so they run after the view is laid out.
            if (AppConstants.MANUAL.equals(kitType)) {
                kitCodeEditText.setEnabled(true);
                kitCodeEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        kitCodeEditText.requestFocus();
                        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.showSoftInput(kitCodeEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                layoutCapture.setVisibility(View.GONE);
                subTitle.setText(getActivity().getResources().getString(R.string.manual_label_sub_tille));
            } else if (AppConstants.BARCODE.equals(kitType)) {
                kitCodeEditText.setEnabled(false);
                layoutCapture.setVisibility(View.VISIBLE);
                subTitle.setText(getActivity().getResources().getString(R.string.title_dialog_survey_alert_by_bar_code));
            }
        }
        // No activity type means the caller supplied an MSISDN, and a sent contract names its line.
        // The kit-code form is hidden and that number is validated at once.
        if (activityType == null || AppConstants.SEND_CONTRACT.equals(activityType)) {
            layoutValidation.setVisibility(View.GONE);
            validateButton.setVisibility(View.GONE);
            // Only the enqueue setup can throw here; the stack trace is printed and no dialog is
            // shown. The network result arrives later in the callbacks of sendValidationRequest.
            try {
                prePareValidationRequest(msisdn);
                sendValidationRequest();
            } catch (ExceptionHandling exceptionHandling) {
                exceptionHandling.printStackTrace();
            }
        }
        // Cancel closes the whole host activity, not just this fragment.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        activationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the label. A successful activation sets it to recharge_btn
                // or change_package_btn, and those labels open the matching fragment with the
                // MSISDN. Any other label, such as the default one shown in stage 2, asks to
                // confirm activation.
                String myText = activationButton.getText().toString().trim();
                Bundle args = new Bundle();
                args.putString("MSISDN", msisdn);
                if (myText.equals(getResources().getString(R.string.recharge_btn))) {
                    gotoFragment(new RechargeFragment(), getActivity().getSupportFragmentManager(), args);
                } else if (myText.equals(getResources().getString(R.string.change_package_btn))) {
                    gotoFragment(new ChangePackageFragment(), getActivity().getSupportFragmentManager(), args);
                } else {
                    displayConfirmActivationDialog();
                }
            }
        });

        // Read again here so a SIM type saved by an earlier screen is known before any validation
        // reply arrives.
        simType = AppPrefs.getSimType(getActivity());

        // The presenter reports progress and its result through this view object, so the object is
        // created first.
        MVPInterface mvpInterface = new MVPInterface();
        validationPresenter = new PresenterImpl(mvpInterface, getContext());
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A kit code that fails the checks only shows a Snackbar, and no request object is
                // built.
                if (isValidInputs()) {
                    prepareRequest();
                    sendRequest();
                }
            }
        });

        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions only exist from Android M. Older versions grant them at
                // install, so the scanner opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission();
                } else {
                    scanBarcode();
                }
            }
        });
    }

    /**
     * Opens the barcode capture activity with request code 300, which onActivityResult checks to
     * read the scanned text.
     */
    private void scanBarcode() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the kit-code request from the trimmed field text and the POS id when a profile was
     * loaded. The registration flag is set to true for REGISTRATION and false for ACTIVATION; for
     * any other activity type it is not set.
     */
    private void prepareRequest() {
        kitCodeValidationRequest = new KitCodeValidationRequest();

        kitCodeValidationRequest.setKitCode(kitCodeEditText.getText().toString().trim());
        if (posProfile != null) {
            kitCodeValidationRequest.setPosId(posProfile.getPosId());
        }

        if (AppConstants.REGISTRATION.equals(activityType)) {
            kitCodeValidationRequest.setRegistrationFlag(true);
        } else if (AppConstants.ACTIVATION.equals(activityType)) {
            kitCodeValidationRequest.setRegistrationFlag(false);
        }

    }

    /**
     * The answer does not come back here; the presenter calls MVPInterface.navigate with the kit
     * response.
     */
    private void sendRequest() {
        validationPresenter.validateCredentials(kitCodeValidationRequest);
    }

    /**
     * Rejects an empty or whitespace-only code and any code shorter than 10 characters after
     * trimming. For example, "12345" shows the length message and "1234567890" passes. No upper
     * length limit is checked.
     */
    private boolean isValidInputs() {
        boolean isValid = false;

        if (TextUtils.isEmpty(kitCodeEditText.getText().toString().trim())) {
            Snackbar.make(getView(), R.string.toast_requierd_kit_code, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

        } else if (kitCodeEditText.getText().toString().trim().length() < 10) {
            Snackbar.make(getView(), R.string.toast_requierd_kit_code_lenght, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Presenter-facing view. Its navigate method turns the kit-code response into either MSISDN
     * validation or a confirmation dialog, depending on activityType.
     */
    public class MVPInterface implements MVPView {

        @Override
        public void showProgress() {
            progressDialog.show();
        }

        @Override
        public void hideProgress() {
            // Dismissed, so its window is released; the same dialog can still be shown again for
            // the next request.
            progressDialog.dismiss();
        }

        @Override
        public void navigate(Object response) {
            // The presenter hands back a plain Object, which is cast to the kit response type.
            UmMsisdnFromKitResponse kitResponse = (UmMsisdnFromKitResponse) response;
            AppPrefs.setArchivingTrxId(getActivity(), kitResponse.getArchivingTrxId());
            // Kept in the field code, because displayConfirmActivationDialog(String) and
            // onDialogButtonsClickedKitcode choose buttons and actions from it after this method
            // returns.
            code = kitResponse.getErrorCode();
            msisdn = kitResponse.getMSISDN();
            // Filled before branching, so whichever fragment is opened later from sendBundle gets
            // the kit type, serial number and MSISDN.
            sendBundle.putString("kit_type", kitType);
            sendBundle.putString("serial_number", kitResponse.getSERIAL_NUMBER());
            sendBundle.putString("MSISDN", msisdn);

            // For activation, error code "0" means the kit maps to an MSISDN. That number is
            // normalised to its local form and validated, and the flow continues in
            // sendValidationRequest and nextStep. Any other code shows the server's error
            // description.
            if (AppConstants.ACTIVATION.equals(activityType)) {
                if (code.equals("0")) {
                    try {
                        if (msisdn.startsWith("962")) {
                            msisdn = msisdn.replaceFirst("962", "0");
                        }
                        prePareValidationRequest(msisdn);
                        sendValidationRequest();
                    } catch (ExceptionHandling exceptionHandling) {
                    }
                } else {
                    errorDialog = new CustomDialog(getActivity());
                    errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                    errorDialog.setMessage(kitResponse.getErrorDesc());
                    errorDialog.show();
                    errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDialog.dismiss();
                        }
                    });
                }
            } else if (AppConstants.REGISTRATION.equals(activityType)) {
                // For registration the server's description is shown in a dialog, and its buttons
                // are chosen from the error code stored above.
                displayConfirmActivationDialog(kitResponse.getErrorDesc());
            }
        }
    }

    /**
     * Handles the dialog built from a kit-code response. The negative button acts by code: "2"
     * opens registration, "3", "5" and "6" close the dialog and the activity, and "1" and "4" open
     * the contract screen as an activation with the kit code. Any other code does nothing, and the
     * positive (cancel) button only dismisses.
     */
    private View.OnClickListener onDialogButtonsClickedKitcode = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_negative:
                    switch (code) {
                        case "2":
                            gotoFragment(new RegistrationFragment(), getActivity().getSupportFragmentManager(), sendBundle);
                            break;
                        case "3":
                        case "5":
                        case "6":
                            confirmDialog.dismiss();
                            getActivity().finish();
                            break;
                        case "1":
                        case "4":
                            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.send_contract_title);
                            // Added here rather than in navigate, so the kit code is read from the
                            // field only when the contract path is chosen.
                            sendBundle.putString("kit_code", kitCodeEditText.getText().toString().trim());
                            sendBundle.putString("activity_type", AppConstants.ACTIVATION);
                            gotoFragment(new SendContractFragment(), getActivity().getSupportFragmentManager(), sendBundle);
                            break;
                    }
                    break;
                case R.id.btn_positive:
                    confirmDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Reuses the current action bar title as the dialog title. Codes "1", "2" and "4" get a
     * confirm label on the negative button; for every other code 0 is passed as that label
     * resource.
     */
    public void displayConfirmActivationDialog(String msg) {
        String title = ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle().toString();
        int negative = 0;
        if (code.equals("1") || code.equals("2") || code.equals("4")) {
            negative = R.string.btn_confirm;
        }
        confirmDialog = new CustomAlertDialog(getActivity(), title,
                msg, negative, R.string.btn_cancel, onDialogButtonsClickedKitcode);
        confirmDialog.show();
    }

    /**
     * Listener for the activation confirm dialog. The negative button carries the confirm label
     * and starts the activation request, and the positive button carries the cancel label and only
     * dismisses.
     */
    private View.OnClickListener onDialogButtonsClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_negative:
                    try {
                        prePareActivationRequest();
                        sendActivationRequest();
                    } catch (ExceptionHandling exceptionHandling) {
                    }
                    break;
                case R.id.btn_positive:
                    confirmDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * On the SIM-type dialog, the negative (continue) button opens the SIM swap validation screen
     * for this MSISDN with auto_validate set, then finishes this activity. The positive button
     * dismisses and goes to package change as an activation.
     */
    private View.OnClickListener onSimTypeDialogClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_negative: {
                    Intent intent = new Intent(getActivity(), SimSwapValidateActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.title_sim_swap));
                    intent.putExtra("type", AppConstants.SWITCH);
                    intent.putExtra("msisdn", msisdn);
                    intent.putExtra("auto_validate", true);
                    startActivity(intent);
                    getActivity().finish();
                }
                break;
                case R.id.btn_positive:
                    confirmDialog.dismiss();
                    Bundle args = new Bundle();
                    args.putString("MSISDN", msisdn);
                    args.putString("activity_type", AppConstants.ACTIVATION);
                    gotoFragment(new ChangePackageFragment(), getActivity().getSupportFragmentManager(), args);
                    break;
            }
        }
    };


    /**
     * Shows the SIM-type choice whose buttons are handled by onSimTypeDialogClicked.
     */
    public void displayConfirmSimTypeDialog(String msg) {
        confirmDialog = new CustomAlertDialog(getActivity(), R.string.title_sim_activation,
                msg, R.string.titles_dialog_continue, R.string.titles_dialog_gps_cancel, onSimTypeDialogClicked);
        confirmDialog.show();
    }

    /**
     * Shows the fixed activation message with confirm and cancel buttons, handled by
     * onDialogButtonsClicked.
     */
    public void displayConfirmActivationDialog() {
        String msg = getString(R.string.activate_dialog_message);
        confirmDialog = new CustomAlertDialog(getActivity(), R.string.title_sim_activation,
                msg, R.string.titles_dialog_gps_confirm, R.string.titles_dialog_gps_cancel, onDialogButtonsClicked);
        confirmDialog.show();
    }

    /**
     * A contract transaction id saved in preferences takes priority over the one from validation.
     * It is then cleared, so it is used for one activation request only. The SIM type is read from
     * preferences, where sendValidationRequest stored it.
     */
    private void prePareActivationRequest() {
        activationMSISDNRequest = new ActivationMSISDNRequest();
        if (posProfile != null) {
            activationMSISDNRequest.setPosId(posProfile.getPosId());
            activationMSISDNRequest.setUserType(posProfile.getUserType());
        }

        final String contractTrxID = AppPrefs.getContractTrxId(getContext());
        if (contractTrxID != null) {
            trxId = contractTrxID;
            AppPrefs.setContractTrxId(getActivity(), null);
        }

        activationMSISDNRequest.setTrxId(trxId);
        activationMSISDNRequest.setMsisdn(msisdn);
        activationMSISDNRequest.setSimType(AppPrefs.getSimType(getActivity()));
    }

    /**
     * Sends the prepared activation request asynchronously, so prePareActivationRequest must run
     * first. Only errors thrown while building or enqueuing the call are wrapped into
     * ExceptionHandling; network and server errors come back through the callbacks.
     */
    private void sendActivationRequest() throws ExceptionHandling {
        try {
            progressDialog.show();
            Call<GeneralStageResponse> call = activationApiService.activationMSISDN(activationMSISDNRequest);

            call.enqueue(new Callback<GeneralStageResponse>() {
                @Override
                public void onResponse(Call<GeneralStageResponse> call, Response<GeneralStageResponse> response) {
                    // The dialog is dismissed before the detach check, so it does not stay on
                    // screen after the fragment has left its activity.
                    progressDialog.dismiss();
                    // No context means the fragment is detached, so no views, resources or dialogs
                    // are touched.
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        GeneralStageResponse generalStageResponse = response.body();
                        if (generalStageResponse != null) {
                            String code = generalStageResponse.getCode();
                            if (AppConstants.SUCCESS.equals(code)) {

                                // The three data SIM types get the change-package label and GSM
                                // gets the recharge label. These labels are what the activation
                                // button's click handler compares against. Any other SIM type
                                // leaves the text and label unchanged.
                                if (AppConstants.DATA.equals(simType) || AppConstants.DATA_3G.equals(simType) || AppConstants.DATA_4G.equals(simType)) {
                                    activationTextView.setText(generalStageResponse.getMessage());
                                    activationButton.setText(getResources().getString(R.string.change_package_btn));
                                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_sim_recharging);
                                } else if (AppConstants.GSM.equals(simType)) {
                                    activationTextView.setText(generalStageResponse.getMessage());
                                    activationButton.setText(getResources().getString(R.string.recharge_btn));
                                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_sim_recharging);
                                }

                                // The activation reply's transaction id replaces the current one
                                // in the field and in preferences.
                                trxId = generalStageResponse.getTrxId();
                                AppPrefs.setTrxId(getActivity(), trxId);
                            } else {
                                errorDialog = new CustomDialog(getActivity());
                                errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                                errorDialog.setMessage(generalStageResponse.getMessage());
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
                        // A status other than 200 has its error body parsed into a ResponseWrapper
                        // and passed to the shared onResponseReady handler.
                        try {
                            Gson gson = new Gson();
                            // If the error body cannot be parsed, the exception goes to
                            // exceptionHandler.
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralStageResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // Network failures go to the same handler as unparseable error bodies.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception exception) {
            throw new ExceptionHandling(exception.toString());
        }
    }

    /**
     * Error code from the last kit-code response, set in navigate. The local variables named code
     * inside the Retrofit callbacks hide it and never change it.
     */
    String code;

    /**
     * The parameter hides the msisdn field, so the number passed in is the one sent, and the field
     * is left as it is. The POS id is sent as the logged user id when a profile exists.
     */
    private void prePareValidationRequest(String msisdn) {
        validationMSISDNRequest = new ValidationMSISDNRequest();
        if (posProfile != null) {
            validationMSISDNRequest.setLoggedUserId(posProfile.getPosId());
        }
        validationMSISDNRequest.setMsisdn(msisdn);
    }

    /**
     * Validates the prepared MSISDN asynchronously. On success it stores the stage, transaction id
     * and SIM type, then moves on through nextStep.
     */
    public void sendValidationRequest() throws ExceptionHandling {
        try {
            progressDialog.show();
            Call<ValidateResponse> call = activationApiService.validationMSISDN(validationMSISDNRequest);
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
                                simStage = validateResponse.getNextStage();
                                // Stage 1 leads to registration, and its transaction id is not
                                // stored, so trxId keeps its earlier value.
                                if (simStage != 1) {
                                    trxId = validateResponse.getTrxId();
                                    AppPrefs.setTrxId(getActivity(), trxId);
                                }
                                simType = validateResponse.getSimType();
                                AppPrefs.setSimType(getActivity(), simType);
                                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_sim_activation);
                                // A message passed in the fragment arguments takes priority over
                                // the server's message for the next step.
                                if (message != null && !message.isEmpty()) {
                                    nextStep(message);
                                } else {
                                    nextStep(validateResponse.getMessage());
                                }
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
                            // The close flag is set only after the error body was parsed and
                            // handed on; a parse failure goes to exceptionHandler without setting
                            // it.
                            AppConstants.CLOSE_ACTIVITY = true;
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
        } catch (Exception exception) {
            throw new ExceptionHandling(exception.toString());
        }
    }

    /**
     * Routes on the validated stage. Registration and contract screens get sendBundle with the kit
     * details; package change and add bundle get only the MSISDN and message. Stage 2 shows the
     * panel with its default button, which leads to the activation confirm dialog. Stages 3 and 6
     * show it with the recharge label. Stage 8 shows the message as an error. Any stage not listed
     * does nothing.
     */
    private void nextStep(String message) {
        Bundle args = new Bundle();
        args.putString("MSISDN", msisdn);
        args.putString("message", message);
        // Also put into sendBundle so registration and the contract screen receive the same
        // message.
        sendBundle.putString("message", message);
        switch (simStage) {
            case 1:
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_sim_registration);
                gotoFragment(new RegistrationFragment(), getActivity().getSupportFragmentManager(), sendBundle);
                break;
            case 2:
                activationTextView.setText(message);
                layoutActivation.setVisibility(View.VISIBLE);
                layoutBtnActivation.setVisibility(View.VISIBLE);
                layoutValidation.setVisibility(View.GONE);
                validateButton.setVisibility(View.GONE);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_sim_activation);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                break;
            case 3:
            case 6:
                AppPrefs.setSimType(getActivity(), simType);
                activationTextView.setText(message);
                activationButton.setText(getResources().getString(R.string.recharge_btn));
                layoutActivation.setVisibility(View.VISIBLE);
                layoutBtnActivation.setVisibility(View.VISIBLE);
                layoutValidation.setVisibility(View.GONE);
                validateButton.setVisibility(View.GONE);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_sim_activation);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                break;
            case 4:
            case 5:
                gotoFragment(new ChangePackageFragment(), getActivity().getSupportFragmentManager(), args);
                break;
            case 7:
                gotoFragment(new AddBundleFragment(), getActivity().getSupportFragmentManager(), args);
                break;
            case 8:
                errorDialog = new CustomDialog(getActivity());
                errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                errorDialog.setMessage(message);
                errorDialog.show();
                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorDialog.dismiss();
                    }
                });
                break;
            case 9:
                gotoFragment(new SendContractFragment(), getActivity().getSupportFragmentManager(), sendBundle);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 300, from scanBarcode, is handled. resultCode is not checked; the
        // field is filled whenever the intent carries a SCAN_RESULT string.
        if (requestCode == 300) {
            if (intent != null && intent.getStringExtra("SCAN_RESULT") != null)
                kitCodeEditText.setText(intent.getStringExtra("SCAN_RESULT"));
        }
    }

    /**
     * Called by the host activity through the ImageController interface and handled exactly like a
     * direct activity result.
     */
    @Override
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by the first back press and reset by a delayed Runnable, so a second press finishes the
     * activity only while it is still true.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view has to be focusable in touch mode and focused, or its key listener gets no
        // back key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Back must be pressed twice within two seconds to close the screen
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is counted, so the matching up event is not seen as a second
                // press. Returning true consumes the back key in both cases.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (doubleBackToExitPressedOnce) {
                            getActivity().finish();
                        } else {
                            doubleBackToExitPressedOnce = true;
                            Toast.makeText(getActivity(), getResources().getString(R.string.back_press), Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    doubleBackToExitPressedOnce = false;
                                }
                            }, 2000);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Opens the scanner only when the storage write, storage read and camera permissions are all
     * granted; if any is missing, the camera permission is requested.
     */
    public void checkPermission() {
        // Check if the  permission has been granted
        Log.i(TAG, "Show button pressed. Checking permission.");
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            //persmission has been granted
            //show the preview
            Log.i(TAG, "permission has already been granted. Displaying preview.");
            scanBarcode();
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        // permission has not been granted yet. Request it directly.
        Log.i(TAG, "permission has NOT been granted. Requesting permission.");
        // Both branches send the same request; the rationale check only changes what is logged.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
            Log.i(TAG, " permission rationale to provide additional context.");
            requestPermissions(PERMISSIONS_REQ, PERMISSIONS_REQUEST);

        } else {
            requestPermissions(PERMISSIONS_REQ, PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST) {
            Log.i(TAG, "Received response for  permission request.");
            // Only the first result is checked, which is the camera, the sole permission
            // requested. A grant opens the scanner and a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission has been granted, preview can be displayed
                Log.i(TAG, " permission has now been granted. Showing preview.");
                try {
                    scanBarcode();
                } catch (Exception e) {
                }
            }

        } else {
            // Request codes other than PERMISSIONS_REQUEST are passed to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DetailesActivity, or the cast throws. Registering here lets that
        // activity forward results through onMyActivityResult.
        DetailesActivity toolbarActivity = (DetailesActivity) activity;
        toolbarActivity.setImageController(this);
    }
}
