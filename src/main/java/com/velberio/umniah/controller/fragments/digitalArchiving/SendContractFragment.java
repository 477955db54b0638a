/*
 * Collects three camera photos (identity, contract and kit code), keeps each as a compressed
 * string, and once all three are present sends them to the server through a presenter. The
 * "activity_type" argument read in onViewCreated drives every branch: which request is built, the
 * send-button label, what happens on the server's reply, and whether the back key needs a double
 * press. The host activity relays camera results to this fragment because onAttach registers it as
 * the image controller. The inner MVPInterface receives the presenter's progress and result
 * callbacks, and onResume turns the label of each captured photo green.
 */
package com.velberio.umniah.controller.fragments.digitalArchiving;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.fragments.simStages.ActivationFragment;
import com.velberio.umniah.controller.fragments.simStages.ChangePackageFragment;
import com.velberio.umniah.controller.fragments.simStages.RechargeFragment;
import com.velberio.umniah.controller.interfaces.ImageController;
import com.velberio.umniah.controller.server.model.ContractRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.UmGenericResponse;
import com.velberio.umniah.controller.server.model.UploadImagesRequest;
import com.velberio.umniah.controller.utils.CompressionUtil;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.MVPView;
import com.velberio.umniah.mvp.Presenter;
import com.velberio.umniah.mvp.PresenterImpl;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;

/**
 * Implements ImageController so the host activity can hand camera results back through
 * onMyActivityResult.
 */
public class SendContractFragment extends BaseFragment implements ImageController {
    private static final String TAG = "SendContractFragment";

    /**
     * The three codes must stay distinct, because onActivityResult uses them to decide which photo
     * field receives the captured image.
     */
    private static final int REQUEST_CODE_IDENTITY = 8;
    private static final int REQUEST_CODE_CONTRACT = 9;
    private static final int REQUEST_CODE_KIT = 10;

    private Button sendButton;

    Bundle bundle;
    /**
     * An empty string means the photo has not been taken yet; isValidInputs and onResume test
     * these fields with TextUtils.isEmpty.
     */
    private String identityPhoto = "";
    private String contractPhoto = "";
    private String kitCodePhoto = "";

    /**
     * Stays null when no arguments were passed; then neither the SCAN_NUMBER nor the REGISTRATION
     * check matches, so the upload-images path is used.
     */
    private String activityType;
    String kitCode;
    String msisdn;

    private PosProfileWrapper posProfile;
    private UploadImagesRequest uploadImagesRequest;
    private ContractRequest contractRequest;
    CustomAlertDialog confirmDialog;
    /**
     * Read from preferences; it sets the SIM type of a REACTIVATION request and picks the dialog
     * button and next screen in the scan-number flow.
     */
    String dataTypeID;

    private TextView identityPhotoTextView;
    private TextView contractPhotoTextView;
    private TextView kitCodePhotoTextView;

    private int greenColor;
    private int grayColor;

    /**
     * Its results come back through the MVPInterface instance passed to it in onViewCreated.
     */
    private Presenter      uploadImagesPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; all view lookups and listeners are set up in onViewCreated,
        // once the view exists.
        View myView = inflater.inflate(R.layout.fragment_send_contract, container, false);


        return myView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not cancelable, so the user cannot dismiss it while a request is running; MVPInterface
        // shows and hides it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);

        dataTypeID = AppPrefs.getDataTypeTitleKey(getContext());

        bundle = getArguments();

        if (bundle != null) {
            activityType = bundle.getString("activity_type");
            kitCode = bundle.getString("kit_code");
            msisdn = bundle.getString("MSISDN");
        }

        // A parse failure is only printed and swallowed, so execution continues without a profile.
        try {
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
        } catch (Exception e) {
            System.out.print(e.toString());
        }

    sendButton = (Button) view.findViewById(R.id.btn_send);

        // REGISTRATION and SCAN_NUMBER both use the support send label, set here and again further
        // down.
        if (AppConstants.REGISTRATION.equals(activityType)){

            sendButton.setText(getContext().getText(R.string.fragment_support_send_btn));
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is prepared or sent until all three photos exist; otherwise a snackbar
                // names the first missing one.
                if (isValidInputs()) {


                    // This branch must match the one in sendRequest, because each prepare method
                    // fills the field that sendRequest then reads.
                    if (AppConstants.SCAN_NUMBER.equals(activityType) ||  AppConstants.REGISTRATION.equals(activityType) ) {
                        prepareContractRequest();
                    } else {
                        prepareUploadImagesRequest();
                    }

                    sendRequest();

                }
            }
        });

        if (AppConstants.SCAN_NUMBER.equals(activityType)) {
            sendButton.setText(getActivity().getResources().getString(R.string.fragment_support_send_btn));
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        grayColor = getActivity().getResources().getColor(R.color.app_gray);
        greenColor = getActivity().getResources().getColor(R.color.verified_green);

        identityPhotoTextView = (TextView) view.findViewById(R.id.txt_identity);
        contractPhotoTextView = (TextView) view.findViewById(R.id.txt_contract);
        kitCodePhotoTextView = (TextView) view.findViewById(R.id.txt_kit_code);

        // The presenter gets this inner view so its callbacks can reach the fragment's dialog and
        // fields.
        MVPInterface mvpInterface = new MVPInterface();
        uploadImagesPresenter = new PresenterImpl(mvpInterface, getContext());

        ((TextView) view.findViewById(R.id.txt_identity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCameraActivity(REQUEST_CODE_IDENTITY);
            }
        });

        ((TextView) view.findViewById(R.id.txt_contract)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCameraActivity(REQUEST_CODE_CONTRACT);
            }
        });
        ((TextView) view.findViewById(R.id.txt_kit_code)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCameraActivity(REQUEST_CODE_KIT);
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be DetailesActivity; any other host throws
        // ClassCastException here.
        super.onAttach(activity);
        ((DetailesActivity) activity).setImageController(this);
    }

    @Override
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends results relayed by the host activity through the same handling as a direct result.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is ignored and leaves all photos untouched.
        boolean isRequestCodeValid = requestCode == REQUEST_CODE_IDENTITY || requestCode == REQUEST_CODE_CONTRACT || requestCode == REQUEST_CODE_KIT;
        try {
            // The image is read from resultingUri rather than from the result intent, so nothing
            // is stored until resultingUri is set.
            if (isRequestCodeValid && resultingUri != null) {
                // When use camera, we save the image on the uri and take it from there;
                String data64 = CompressionUtil.compressImage(resultingUri.toString());

                // Each code writes exactly one field and returns, so taking a photo again
                // overwrites only that one photo.
                if (requestCode == REQUEST_CODE_IDENTITY) {
                    identityPhoto = data64;
                    return;
                }
                if (requestCode == REQUEST_CODE_CONTRACT) {
                    contractPhoto = data64;
                    return;
                }
                if (requestCode == REQUEST_CODE_KIT) {
                    kitCodePhoto = data64;
                    return;
                }
            }

        } catch (Exception e) {
            // If compression fails, the field keeps its earlier value, either the previous photo
            // or empty.
            e.printStackTrace();
        }
    }

    /**
     * Validate that all required photos were captured
     */
    private boolean isValidInputs() {
        // Photos are checked in the order identity, contract, kit, and only the first gap is
        // reported. For example, with only the identity photo taken, just the contract message
        // appears.
        boolean isValid = false;

        if (TextUtils.isEmpty(identityPhoto)) {
            Snackbar.make(getView(), R.string.toast_required_fill_identity_photo, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        } else if (TextUtils.isEmpty(contractPhoto)) {
            Snackbar.make(getView(), R.string.toast_required_fill_photo, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        } else if (TextUtils.isEmpty(kitCodePhoto)) {
            Snackbar.make(getView(), R.string.toast_required_capture_kit_code_photo, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Reached only for SCAN_NUMBER and REGISTRATION, so the else branch below applies to the
     * scan-number flow.
     */
    private void prepareContractRequest() {
        contractRequest = new ContractRequest();

        contractRequest.setMsisdn(msisdn);
        contractRequest.setSubdealerMsisdn(posProfile.getMobileNumber());
        contractRequest.setIdentityPhoto(identityPhoto);
        contractRequest.setContractPhoto(contractPhoto);
        contractRequest.setKitCodePhoto(kitCodePhoto);

        // Registration sends its own request type with the contract transaction id. The
        // scan-number flow instead sends "REACTIVATION" with the SIM type and the general
        // transaction id.
        if (AppConstants.REGISTRATION.equals(activityType)) {
            contractRequest.setRequestType(AppConstants.REGISTRATION);
            String trxId = AppPrefs.getContractTrxId(getContext());
            contractRequest.setRegistrationId(trxId);

        } else {
            contractRequest.setRequestType("REACTIVATION");
            contractRequest.setSimType(dataTypeID);
            String trxId = AppPrefs.getTrxId(getContext());
            contractRequest.setRegistrationId(trxId);
        }
    }

    /**
     * Prepare request to be sent to the server
     */
    private void prepareUploadImagesRequest() {

        uploadImagesRequest = new UploadImagesRequest();
        // ACTIVATION uses the archiving transaction id and RECORD sets it to null explicitly; any
        // other type leaves the transaction id unset.
        if (AppConstants.ACTIVATION.equals(activityType)) {
            uploadImagesRequest.setTrxId(AppPrefs.getArchivingTrxId(getActivity()));
        } else if (AppConstants.RECORD.equals(activityType)) {
            uploadImagesRequest.setTrxId(null);
        }
        uploadImagesRequest.setKitCode(kitCode);
        uploadImagesRequest.setMsisdn(msisdn);
        uploadImagesRequest.setPosId(posProfile.getPosId());
        uploadImagesRequest.setContractPhoto(contractPhoto);
        uploadImagesRequest.setIdentityPhoto(identityPhoto);
        uploadImagesRequest.setKitCodePhoto(kitCodePhoto);
    }

    /**
     * Relies on the matching prepare method having just run in the click handler; otherwise it
     * would send a stale or null request.
     */
    private void sendRequest() {
        if (AppConstants.SCAN_NUMBER.equals(this.activityType) ||  AppConstants.REGISTRATION.equals(this.activityType) ) {
            uploadImagesPresenter.validateCredentials(contractRequest);
        } else {
            uploadImagesPresenter.validateCredentials(uploadImagesRequest);
        }
    }

    /**
     * Adapter through which the presenter drives the progress dialog and hands over the server
     * response.
     */
    public class MVPInterface implements MVPView {

        @Override
        public void showProgress() {
            progressDialog.show();
        }

        @Override
        public void hideProgress() {
            progressDialog.dismiss();
        }

        @Override
        public void navigate(Object response) {
            // The cast assumes the presenter always returns an UmGenericResponse; any other type
            // throws ClassCastException.
            UmGenericResponse genericResponse = (UmGenericResponse) response;
            // Registration moves on to ActivationFragment and passes along the server's
            // description with SEND_CONTRACT as the new activity type. Every other type shows that
            // description in a dialog.
            if (AppConstants.REGISTRATION.equals(activityType)) {

                Bundle bundle = new Bundle();
                bundle.putString("MSISDN", msisdn);
                bundle.putString("message", genericResponse.getErrorDesc());
                bundle.putString("activity_type", AppConstants.SEND_CONTRACT);
                gotoFragment(new ActivationFragment(),
                        getActivity().getSupportFragmentManager(), bundle);

            } else {
                displayDialog(genericResponse.getErrorDesc());
            }
        }
    }


    /**
     * Labels are only ever turned green here, never reset. Android delivers activity results
     * before onResume, so a photo captured just now is already stored when this runs.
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
     * For scan number, the OK label depends on the SIM type and stays 0 when it is neither GSM nor
     * data; the dialog offers a follow-up step or cancel. Other types get a dialog titled with the
     * action bar title and a single exit button.
     */
    public void displayDialog(String msg) {
        int buttonOKString = 0;
        if (AppConstants.SCAN_NUMBER.equals(activityType)) {
            if (isGSM(dataTypeID)) {
                buttonOKString = R.string.recharge_btn;
            } else if (isData(dataTypeID)) {
                buttonOKString = R.string.label_select_sim_type;
            }
            confirmDialog = new CustomAlertDialog(getActivity(), R.string.swap_dialog_title,
                    msg, buttonOKString, R.string.titles_dialog_gps_cancel, onDialogConfirmChangeClicked);
        } else {
            confirmDialog = new CustomAlertDialog(getActivity(), ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle().toString(),
                    msg, 0, R.string.butn_exit, onDialogButtonsClicked);
        }
        confirmDialog.show();
    }

    /**
     * Closes the whole activity from the positive button; other buttons do nothing.
     */
    private View.OnClickListener onDialogButtonsClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_positive:
                    confirmDialog.dismiss();
                    getActivity().finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The positive button sets the global finish flag before closing the activity. The negative
     * button opens the next step for the same number.
     */
    private View.OnClickListener onDialogConfirmChangeClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_positive:
                     AppConstants.FINISH_ACTIVITY = true;
                    confirmDialog.dismiss();
                    getActivity().finish();
                    break;
                case R.id.btn_negative:
                    Bundle bundle = new Bundle();
                    // Turns the international prefix into a local one, for example "962791234567"
                    // becomes "0791234567". It changes the msisdn field itself, not only the
                    // bundle.
                    if (msisdn.startsWith("962")){
                        msisdn = msisdn.replaceFirst("962", "0");
                    }
                    bundle.putString("MSISDN", msisdn);
                    // GSM opens recharge and data types open package change; any other type opens
                    // nothing and only dismisses the dialog.
                    if (isGSM(dataTypeID)) {
                        gotoFragment(new RechargeFragment(), getActivity().getSupportFragmentManager(), bundle);
                    } else if (isData(dataTypeID)) {
                        gotoFragment(new ChangePackageFragment(), getActivity().getSupportFragmentManager(), bundle);
                    }
                    confirmDialog.dismiss();
                    break;
            }
        }
    };

    private boolean isGSM(String dataTypeID) {
        boolean isGSM = false;
        // Comparing from the constant side makes a null dataTypeID simply return false.
        if (AppConstants.GSM.equals(dataTypeID)) {
            isGSM = true;
        }
        return isGSM;
    }
    private boolean isData(String dataTypeID) {
        boolean isData = false;
        // Any of the three data constants counts as data.
        if (AppConstants.DATA.equals(dataTypeID) || AppConstants.DATA_3G.equals(dataTypeID) ||  AppConstants.DATA_4G.equals(dataTypeID) ) {
            isData = true;
        }
        return isData;
    }
    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press within that
     * window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back-key handler exists only in the scan-number flow. The view must be focusable in
        // touch mode and hold focus to receive key events.
        if (AppConstants.SCAN_NUMBER.equals(activityType)) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is handled, so each press counts once instead of twice with
                    // its ACTION_UP.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // Returning true consumes the back key, so the default back navigation
                            // never runs. The first press shows a toast, and a second press within
                            // 2000 ms finishes the activity and sets the global finish flag.
                            if (doubleBackToExitPressedOnce) {
                                getActivity().finish();
                                AppConstants.FINISH_ACTIVITY = true;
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
                    // Other keys are not consumed and pass on to normal handling.
                    return false;
                }
            });
        }
    }

}
