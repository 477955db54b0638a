/*
 * Collects the data for registering a SIM against a Jordanian national ID, captures three photos
 * through a camera flow, and submits the registration to the server. onViewCreated reads the
 * MSISDN, kit type and serial digits from the fragment arguments and the POS profile from
 * preferences. init then binds the views, prefills and locks fields, and hands off to validation,
 * which wires the photo and activate buttons. Camera results pass through onActivityResult, which
 * compresses each image into one of three photo strings, and onResume turns the matching label
 * green. Activate runs isValidInputs, prePareRequest and sendRequest in that order, and a success
 * code opens a dialog leading to activation or to the contract screen.
 */
package com.velberio.umniah.controller.fragments.registration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.isseiaoki.simplecropview.util.Utils;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.fragments.digitalArchiving.SendContractFragment;
import com.velberio.umniah.controller.fragments.simStages.ActivationFragment;
import com.velberio.umniah.controller.interfaces.ImageController;
import com.velberio.umniah.controller.server.model.ContractRequest;
import com.velberio.umniah.controller.server.model.GeneralStageResponse;
import com.velberio.umniah.controller.server.model.JordanianRegistrationRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.UmGenericResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.ArchivingWebService;
import com.velberio.umniah.controller.server.service.RegistrationWebService;
import com.velberio.umniah.controller.utils.CompressionUtil;
import com.velberio.umniah.controller.utils.GetIdentityType;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with the hosting DetailesActivity in onAttach as the ImageController, so camera
 * results can be routed into this fragment's onActivityResult.
 */
public class JordanianRegistrationFragment extends BaseFragment implements ImageController {
    /**
     * Rebuilt from scratch by prePareRequest on every activate press, so no values carry over from
     * an earlier attempt.
     */
    private JordanianRegistrationRequest jordanianRegistrationRequest;
    /**
     * Filled only by prepareSendContractRequest and sent by sendContractRequest.
     */
    private ContractRequest contractRequest;
    private EditText subDealerCodeEditText;
    private EditText msisdnEditText;
    private EditText lastFiveDigitEditText;
    private EditText nationalIdEditText;
    private LinearLayout contentDialog;
    private CustomAlertDialog confirmDialog;
    private TextView identityPhotoTextView;
    private TextView contractPhotoTextView;
    private TextView kitCodePhotoTextView;
    private LinearLayout linearLayout;
    private PosProfileWrapper posProfile;
    /**
     * The three request codes tag a camera launch so the returned image is stored in the matching
     * photo string; they are passed to startCameraActivity and read back in onActivityResult.
     */
    private static final int REQUEST_CODE_IDENTITY = 1;
    private static final int REQUEST_CODE_CONTRACT = 2;
    private static final int REQUEST_CODE_KIT = 6;
    /**
     * Resolved once in init; gray marks a photo not yet captured and green marks one held, as set
     * by onResume and reset.
     */
    private int grayColor, greenColor;
    /**
     * Each holds the compressed image string from CompressionUtil; an empty value means no photo
     * yet, and reset returns all three to empty.
     */
    private String identityPhoto   = "", contractPhoto   = "", kitCodePhoto   = "";
    /**
     * MSISDN starts from the arguments and is overwritten by the trimmed field text in
     * prePareRequest, and that value is what the dialog bundles pass on. kitType and serialNumber
     * decide in init and reset whether the serial field is prefilled and cleared.
     */
    private String MSISDN = "" , kitType  = "" , serialNumber = "";
    private RadioGroup radioGroup;
    private RadioButton radioButtonVoice;
    private RadioButton radioButtonData;
    String registrationType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_jordanian, container, false);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the three photo request codes are handled; any other code falls through to default
        // and changes nothing.
        switch (requestCode) {
            case REQUEST_CODE_IDENTITY:
            case REQUEST_CODE_CONTRACT:
            case REQUEST_CODE_KIT:
                // resultingUri comes from the base class; when it is null no photo is stored and
                // the label keeps its current color.
                if (resultingUri != null) {
                    try {
                        int maxSize = Utils.getMaxSize();
                        int width = Math.min(2048, maxSize);

                        // The compressed result replaces any earlier photo for the same code, so
                        // retaking a photo overwrites the previous one.
                        String newImage = CompressionUtil.compressImage(resultingUri.toString());

                        if (requestCode == REQUEST_CODE_IDENTITY) {
                            identityPhoto = newImage;
                        } else if (requestCode == REQUEST_CODE_CONTRACT) {
                            contractPhoto = newImage;
                        } else if (requestCode == REQUEST_CODE_KIT) {
                            kitCodePhoto = newImage;
                        }
                    } catch (Exception e) {
                        // When compression throws, the photo string for that code keeps its
                        // previous value, so onResume shows the old state.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must run after onViewCreated has set posProfile, MSISDN, kitType and serialNumber, because
     * the prefill steps below read them.
     */
    private void init(View view) throws ExceptionHandling {
        subDealerCodeEditText = (EditText) view.findViewById(R.id.etxt_sub_dealer_code);
        // The dealer code is prefilled only when the POS profile was parsed; otherwise the field
        // is left for the user to type.
        if (posProfile != null) {
            subDealerCodeEditText.setText(posProfile.getDealerCode());
        }
        msisdnEditText = (EditText) view.findViewById(R.id.etxt_msisdn);
        msisdnEditText.requestFocus();
        lastFiveDigitEditText = (EditText) view.findViewById(R.id.etxt_last_5_digit_from_serial_number);
        nationalIdEditText = (EditText) view.findViewById(R.id.etxt_national_id);
        contentDialog = (LinearLayout) view.findViewById(R.id.contentDialog);
        linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        identityPhotoTextView = (TextView) view.findViewById(R.id.txt_identity);
        contractPhotoTextView = (TextView) view.findViewById(R.id.txt_contract);
        kitCodePhotoTextView = (TextView) view.findViewById(R.id.txt_kit_code);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_jo);
        radioButtonVoice = (RadioButton) view.findViewById(R.id.radio_voice_jo);
        radioButtonData = (RadioButton) view.findViewById(R.id.radio_data_jo);

        grayColor = getActivity().getResources().getColor(R.color.app_gray);
        greenColor = getActivity().getResources().getColor(R.color.verified_green);

        radioButtonVoice.setOnClickListener(onRadioButtonClicked);
        radioButtonData.setOnClickListener(onRadioButtonClicked);

        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                reset();
            }
        });

        // The voice/data choice is hidden and both options unchecked, so nothing from that group
        // feeds the request built by prePareRequest.
        radioGroup.setVisibility(View.GONE);
        radioButtonVoice.setChecked(false);
        radioButtonData.setChecked(false);

        // Auto fill the serial number digits from the kit barcode and lock the field
        if (AppConstants.BARCODE.equals(kitType)) {
            // Reached only when kitType equals BARCODE; calling equals on the constant means a
            // null kitType from the arguments simply skips the fill.
            lastFiveDigitEditText.setText(serialNumber);
            lastFiveDigitEditText.setEnabled(false);
        }
        // auto fill with msisdn
        if (!TextUtils.isEmpty(MSISDN)) {
            // A number handed in by the caller is shown read-only, so prePareRequest sends that
            // same number.
            msisdnEditText.setText(MSISDN);
            msisdnEditText.setEnabled(false);
        }

        // Called last so the click listeners are attached only after every view field above has
        // been bound.
        validation(view);
    }

    private View.OnClickListener onRadioButtonClicked = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };

    /**
     * Any exception while attaching listeners is rethrown as ExceptionHandling carrying the
     * original exception's text.
     */
    private void validation(View view) throws ExceptionHandling {
        try {
            view.findViewById(R.id.txt_identity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCameraActivity(REQUEST_CODE_IDENTITY);
                }
            });

            view.findViewById(R.id.txt_contract).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCameraActivity(REQUEST_CODE_CONTRACT);
                }
            });

            view.findViewById(R.id.txt_kit_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCameraActivity(REQUEST_CODE_KIT);
                }
            });

            view.findViewById(R.id.btn_activate).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // prePareRequest must come before sendRequest, because sendRequest sends
                    // whatever jordanianRegistrationRequest currently holds.
                    if (isValidInputs()) {
                        try {
                            prePareRequest();
                            sendRequest();
                        } catch (ExceptionHandling exceptionHandling) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // read MSISDN and kit details from the arguments
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, which replaces the "" defaults. A
            // bundle without a number ("MSISDN" missing or empty) leaves the MSISDN field editable in
            // init, because that check only locks it for a non-empty value.
            MSISDN = bundle.getString("MSISDN");
            kitType = bundle.getString("kit_type");
            serialNumber = bundle.getString("serial_number");
        }

        try {
            // The POS profile is stored as JSON in preferences and parsed here before init, which
            // uses it to prefill the dealer code.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
            init(view);
        } catch (ExceptionHandling exceptionHandling) {
        }
    }

    /**
     * Activity results are delivered before onResume, so a photo stored by onActivityResult is
     * already reflected in the label colors here. Labels only return to gray through reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(identityPhoto)) {
            identityPhotoTextView.setTextColor(greenColor);
        }
        if (!TextUtils.isEmpty(contractPhoto)) {
            contractPhotoTextView.setTextColor(greenColor);
        }
        if (!TextUtils.isEmpty(kitCodePhoto)) {
            kitCodePhotoTextView.setTextColor(greenColor);
        }
    }

    /**
     * Builds the request from the trimmed field values and the three photo strings. The preference
     * receives the raw MSISDN text, while the MSISDN field keeps the trimmed value used by the
     * later dialogs.
     */
    public void prePareRequest() {
        jordanianRegistrationRequest = new JordanianRegistrationRequest();
        AppPrefs.setMSISDN(getActivity(), msisdnEditText.getText().toString());
        MSISDN = msisdnEditText.getText().toString().trim();
        jordanianRegistrationRequest.setDealerCodeId(subDealerCodeEditText.getText().toString().trim());
        jordanianRegistrationRequest.setMobileNumber(msisdnEditText.getText().toString().trim());
        jordanianRegistrationRequest.setKitCode(lastFiveDigitEditText.getText().toString().trim());
        jordanianRegistrationRequest.setCopyId(nationalIdEditText.getText().toString().trim());
        jordanianRegistrationRequest.setIdentityPhoto(identityPhoto);
        jordanianRegistrationRequest.setContractPhoto(contractPhoto);
        jordanianRegistrationRequest.setKitCodePhoto(kitCodePhoto);
        jordanianRegistrationRequest.setCopyId2("");
        // The document id is looked up through GetIdentityType with 1 and "NID"; nationality is
        // fixed to JO and user type to 1 for every request built here.
        jordanianRegistrationRequest.setDocumentId(GetIdentityType.getIdentityId(getActivity(), 1, "NID"));
        jordanianRegistrationRequest.setNationalityId("JO");
        // The POS id is set only when a profile was parsed; otherwise the request goes out without
        // one.
        if (posProfile != null) {
            jordanianRegistrationRequest.setPosId(posProfile.getPosId());//pos id from server
        }
        jordanianRegistrationRequest.setUserType(1);
    }

    /**
     * use this method to send the registration request to the server
     */
    public void sendRequest() throws ExceptionHandling {
        try {
            //show please wait dialog
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            // Non-cancelable so the wait dialog stays up until one of the callbacks below
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            //to excute web service
            final RegistrationWebService registrationApiService = RetrofitBuilder.createRetrofitService().create(RegistrationWebService.class);
            // enqueue runs the call asynchronously, and on Android Retrofit delivers onResponse
            // and onFailure on the main thread, so the dialogs can be shown straight from the
            // callbacks.
            final Call<GeneralStageResponse> call = registrationApiService.register(jordanianRegistrationRequest);

            call.enqueue(new Callback<GeneralStageResponse>() {
                public void onResponse(Call<GeneralStageResponse> call, Response<GeneralStageResponse> response) {
                    progressDialog.dismiss();
                    // A null context means the fragment has been detached; the wait dialog is
                    // dismissed first, then the rest is skipped because getString and getActivity
                    // would fail.
                    if (getContext() == null) {
                        return;
                    }
                    // Only HTTP 200 reads the body. Any other status parses the error body into a
                    // ResponseWrapper and hands it to onResponseReady. Parse or read failures
                    // there go to exceptionHandler.
                    if (response.code() == 200) {
                        GeneralStageResponse generalStageResponse = response.body();
                        if (generalStageResponse != null) {

                            // get desired values from response
                            AppPrefs.setContractTrxId(getActivity(), generalStageResponse.getTrxId());
                            String message = generalStageResponse.getMessage();
                            String serverResponseCode = generalStageResponse.getCode();

                            // The server code is compared as a string: "0" opens the confirm
                            // dialog with the server message, while any other value, such as "5",
                            // shows that message in an error dialog titled with the register-SIM
                            // title.
                            if ("0".equals(serverResponseCode)) { // success
                                displayConfirmDialog(message);
                            } else {
                                errorDialog = new CustomDialog(getActivity());
                                errorDialog.setTitle(getString(R.string.title_activity_register_new_sim));
                                errorDialog.setMessage(message);
                                errorDialog.show();
                                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        errorDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            // A 200 response with an empty body gets a generic unknown-error
                            // dialog instead.
                            errorDialog = new CustomDialog(getActivity());
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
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

                // Called when the request never produces an HTTP response, for example a network
                // failure; the throwable is cast to Exception for the shared handler.
                public void onFailure(Call<GeneralStageResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });

        } catch (Exception exception) {
            throw new ExceptionHandling(exception.toString());
        }
    }

    /**
     * The dialog title is copied from the current action bar title, and both buttons are routed to
     * onDialogButtonsClicked.
     */
    public void displayConfirmDialog(String message) {
        String title = ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle().toString();
        confirmDialog = new CustomAlertDialog(getActivity(),
                title,
                message,
                R.string.titles_dialog_gps_confirm,
                R.string.titles_dialog_gps_cancel,
                onDialogButtonsClicked);
        confirmDialog.show();
    }

    /**
     * Offers to finish the flow or to go to activation; the buttons are handled by
     * onActivationDialogClicked, which checks the clicked view's id.
     */
    public void displayActivationDialog() {
        String title = ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle().toString();
        String message = getActivity().getResources().getString(R.string.msg_confirm_activation);
        confirmDialog = new CustomAlertDialog(getActivity(),
                title,
                message,
                R.string.sim_activate,
                R.string.titles_dialog_gps_cancel,
                onActivationDialogClicked);
        confirmDialog.show();
    }

    /**
     * Both choices pass on the MSISDN that was registered. Confirm opens
     * activation. Cancel retitles the action bar and opens the contract screen with activity type
     * REGISTRATION.
     */
    private View.OnClickListener onDialogButtonsClicked = new View.OnClickListener() {
        public void onClick(View v) {
            Bundle sendBundle = new Bundle();
            sendBundle.putString("MSISDN", MSISDN);
            // The activation confirmation text travels in the bundle so the next screen can
            // display it.
            sendBundle.putString("message", getActivity().getResources().getString(R.string.msg_confirm_activation));
            switch (v.getId()) {
                case R.id.btn_positive:
                    gotoFragment(new ActivationFragment(), getActivity().getSupportFragmentManager(), sendBundle);
                    confirmDialog.dismiss();
                    break;
                case R.id.btn_negative:
                    // The contract screen is told the request type is REGISTRATION, matching what
                    // prepareSendContractRequest sets.
                    sendBundle.putString("activity_type", AppConstants.REGISTRATION);
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getContext().getResources().getString(R.string.send_contract_title));
                    gotoFragment(new SendContractFragment(), getActivity().getSupportFragmentManager(), sendBundle);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Positive closes the whole host activity and ends the flow; negative opens ActivationFragment
     * with only the MSISDN in its bundle.
     */
    private View.OnClickListener onActivationDialogClicked = new View.OnClickListener() {
        public void onClick(View v) {
            Bundle sendBundle = new Bundle();
            sendBundle.putString("MSISDN", MSISDN);
            switch (v.getId()) {
                case R.id.btn_positive:
                    getActivity().finish();
                    confirmDialog.dismiss();
                    break;
                case R.id.btn_negative:
                    gotoFragment(new ActivationFragment(), getActivity().getSupportFragmentManager(), sendBundle);
                    confirmDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the transaction id saved by a successful registration response, so it only has meaning
     * after sendRequest has succeeded. posProfile must be non-null here, because the sub-dealer
     * number is read from it.
     */
    private void prepareSendContractRequest() {
        contractRequest = new ContractRequest();
        String trxId = AppPrefs.getContractTrxId(getContext());
        contractRequest.setRegistrationId(trxId);
        contractRequest.setMsisdn(MSISDN);
        contractRequest.setSubdealerMsisdn(posProfile.getMobileNumber());
        contractRequest.setContractPhoto(contractPhoto);
        contractRequest.setIdentityPhoto(identityPhoto);
        contractRequest.setKitCodePhoto(kitCodePhoto);
        contractRequest.setRequestType(AppConstants.REGISTRATION);
    }

    /**
     * Follows the same wait-dialog and enqueue pattern as sendRequest, but against
     * ArchivingWebService. It sends the contractRequest field, so prepareSendContractRequest must
     * run first.
     */
    private void sendContractRequest() throws ExceptionHandling {
        try {
            // Show please wait dialog
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

            final ArchivingWebService archivingApiService = RetrofitBuilder.createRetrofitService().create(ArchivingWebService.class);

            final Call<UmGenericResponse> call = archivingApiService.sendContract(contractRequest);

            call.enqueue(new Callback<UmGenericResponse>() {
                public void onResponse(Call<UmGenericResponse> call, Response<UmGenericResponse> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    // On a 200 with a body, the server's error description is passed as the
                    // message to ActivationFragment along with the MSISDN.
                    if (response.code() == 200) {
                        UmGenericResponse umGenericResponse = response.body();
                        if (umGenericResponse != null) {
                            Bundle sendBundle = new Bundle();
                            sendBundle.putString("MSISDN", MSISDN);
                            sendBundle.putString("message", umGenericResponse.getErrorDesc());
                            gotoFragment(new ActivationFragment(), getActivity().getSupportFragmentManager(), sendBundle);
                        } else {
                            errorDialog = new CustomDialog(getActivity());
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    errorDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        // Non-200 responses are handled the same way as in sendRequest: the error
                        // body is parsed into a ResponseWrapper, and parse failures go to
                        // exceptionHandler.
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

                // A missing HTTP response dismisses the wait dialog and hands the cast throwable
                // to the shared exception handler.
                public void onFailure(Call<UmGenericResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception exception) {
            throw new ExceptionHandling(exception.toString());
        }
    }

    /**
     * use this method to check that the required fields are filled in with valid lengths
     */
    private boolean isValidInputs() {
        // Checks run in a fixed order, and the first failing check shows its snackbar and leaves
        // the result false. Emptiness is tested on trimmed text, while length is tested on the raw
        // text.
        boolean validFields = false;
        if (TextUtils.isEmpty(msisdnEditText.getText().toString().trim())) {
            Snackbar.make(getView(), R.string.toast_required_fill_msisdn, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        } else {
            msisdnEditText.requestFocus();
            // A ten-character number such as 0791234567 passes, while 079123 (six characters)
            // shows the length message.
            if (msisdnEditText.getText().toString().length() < 10) {
                Snackbar.make(getView(), R.string.toast_required_fill_msisdn_length, Snackbar.LENGTH_LONG).setAction("Action", null).show();
            } else {
                lastFiveDigitEditText.requestFocus();
                if (TextUtils.isEmpty(lastFiveDigitEditText.getText().toString().trim())) {
                    Snackbar.make(getView(), R.string.toast_required_fill_last_five_digits_of_serial_number, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                } else {
                    nationalIdEditText.requestFocus();
                    // The serial field needs at least five characters, so 1234 shows the length
                    // message while 12345 passes on to the national ID check.
                    if (lastFiveDigitEditText.getText().toString().length() < 5) {
                        Snackbar.make(getView(), R.string.toast_required_fill_last_five_digits_of_serial_number_length, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    } else {
                        nationalIdEditText.requestFocus();
                        if (TextUtils.isEmpty(nationalIdEditText.getText().toString().trim())) {
                            Snackbar.make(getView(), R.string.toast_required_fill_national_id, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        } else {
                            // Reached only when every check passes; the keyboard is hidden before
                            // the result is returned as true.
                            hideKeyboard(subDealerCodeEditText, msisdnEditText, lastFiveDigitEditText, nationalIdEditText);
                            validFields = true;
                        }
                    }
                }
            }
        }
        return validFields;
    }
    private void reset() {
        // Only manually entered serial digits are cleared; digits filled from a barcode stay
        // locked and kept. The MSISDN and dealer code are never cleared here.
        if (AppConstants.MANUAL.equals(kitType)) {
            lastFiveDigitEditText.setText("");
        }
        nationalIdEditText.setText("");

        // reset upload photo
        contractPhoto = "";
        identityPhoto = "";
        kitCodePhoto = "";
        identityPhotoTextView.setTextColor(grayColor);
        contractPhotoTextView.setTextColor(grayColor);
        kitCodePhotoTextView.setTextColor(grayColor);
        hideKeyboard(subDealerCodeEditText, msisdnEditText, lastFiveDigitEditText, nationalIdEditText);
    }

    /**
     * Results that arrive through the ImageController interface are fed into onActivityResult, so
     * both paths share one handler.
     */
    @Override
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((DetailesActivity) activity).setImageController(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view is made focusable and given focus so that it receives key events. The
        // listener returns false, so the back key keeps its default handling.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                    }
                }
                return false;
            }
        });
    }
}
