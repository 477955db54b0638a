/*
 * Collects a new SIM serial for a line number and sends it as a reactivation request. It shows the
 * number passed in the arguments and takes the serial, typed or scanned through CaptureActivity.
 * It also collects three compressed photos through camera requests. The swap button checks the
 * serial, then a confirmation dialog leads to prepareAndSendRequest, which fills a
 * ReactivateLineRequest and hands it to the presenter. The presenter answers through the inner
 * MVPInterface, whose navigate stores the returned transaction id on success and opens a second
 * dialog that either moves on to SendContractFragment or finishes the activity. Scanner and camera
 * results arrive in onActivityResult, either directly or forwarded by the host activity through
 * onMyActivityResult.
 */
package com.velberio.umniah.controller.fragments.extensionOfValidity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.isseiaoki.simplecropview.util.Utils;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.fragments.digitalArchiving.SendContractFragment;
import com.velberio.umniah.controller.interfaces.ImageController;
import com.velberio.umniah.controller.server.model.GetDisabledLineResponseWrapper;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ReactivateLineRequest;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.CompressionUtil;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.mvp.MVPView;
import com.velberio.umniah.mvp.Presenter;
import com.velberio.umniah.mvp.PresenterImpl;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;

public class ScanNumberFragment extends BaseFragment implements ImageController {

    /**
     * Holds the SIM serial, typed or filled from the scanner result; isValidInputs, the
     * confirmation message and the request all read its trimmed text.
     */
    private EditText simScaned;
    private Presenter reactivatePresenter;
    /**
     * Parsed from the stored POS profile in onViewCreated; its mobile number becomes the
     * sub-dealer number in the request.
     */
    private PosProfileWrapper posProfile;
    /**
     * displayConfirmChangeDialog reassigns confirmDialog, so after a server reply this field
     * refers to the change dialog rather than the first confirmation.
     */
    private CustomAlertDialog confirmDialog,confirmChangeDialog,cancelDialog;
    private TextView simNumber;
    private Button swapButton;
    /**
     * msisdn comes from the "msisdn" argument and is both shown in the label and sent in the
     * request; dataTypeID is read from preferences in init.
     */
    String dataTypeID, msisdn;
    private ReactivateLineRequest reactivateLineRequest;
    private ImageView scanBarcode;
    private TextView identityPhotoTextView,contractPhotoTextView,kitCodePhotoTextView;
    private int grayColor,greenColor;
    /**
     * Compressed photo strings, empty until the matching camera request returns; onResume turns a
     * label green once its string is non-empty.
     */
    private String identityPhoto = "", contractPhoto = "", kitCodePhoto ="";
    /**
     * These request codes tell onActivityResult which photo a camera result belongs to; the
     * barcode scanner uses 300 instead.
     */
    private static final int REQUEST_CODE_IDENTITY = 11;
    private static final int REQUEST_CODE_CONTRACT = 12;
    private static final int REQUEST_CODE_KIT = 13;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scan_number, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The profile is parsed before init so prepareAndSendRequest can later read its mobile
            // number; if this throws ExceptionHandling, init is skipped.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Without arguments msisdn stays null.
                msisdn = bundle.getString("msisdn");
            }
            init(view);
        } catch (ExceptionHandling exceptionHandling) {
        }
    }

    private void init(View view) throws ExceptionHandling {
        simNumber = view.findViewById(R.id.text_number);
        simScaned = view.findViewById(R.id.text_number_scanned);
        swapButton = view.findViewById(R.id.btn_next);
        scanBarcode = view.findViewById(R.id.capture_image_view);
        identityPhotoTextView = view.findViewById(R.id.txt_identity);
        contractPhotoTextView = view.findViewById(R.id.txt_contract);
        kitCodePhotoTextView = view.findViewById(R.id.txt_kit_code);
        grayColor = getActivity().getResources().getColor(R.color.app_gray);
        greenColor = getActivity().getResources().getColor(R.color.verified_green);
        simNumber.setText(msisdn);
        // The same progressDialog is shown and dismissed by MVPInterface around the presenter's
        // request.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        MVPInterface mvpInterface = new MVPInterface();
        // The presenter reports through this MVPInterface instance, so its callbacks act on this
        // fragment's views and dialogs.
        reactivatePresenter = new PresenterImpl(mvpInterface, getContext());
        dataTypeID = AppPrefs.getDataTypeTitleKey(getContext());
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On invalid input isValidInputs has already shown a Snackbar, so nothing more
                // happens here.
                if (isValidInputs()) {
                    displayConfirmDialog();
                }
            }
        });

        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Code 300 routes the scanner result to the first branch of onActivityResult,
                // which copies SCAN_RESULT into the serial field.
                startActivityForResult(intent, 300);
            }
        });
        view.findViewById(R.id.txt_identity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each photo label starts the camera with its own request code, so the compressed
                // image lands in the matching field.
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // The photo strings are filled in onActivityResult while the camera screen is away, so
        // returning to the fragment is where the label colors catch up.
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

    private boolean isValidInputs() {
        boolean isValidInputs = false;
        // Trimmed length decides: an empty serial shows the required message, a 19-character one
        // shows the length message, and 20 or more passes.
        if (TextUtils.isEmpty(simScaned.getText().toString().trim())) {
            Snackbar.make(getView(), R.string.toast_requierd_scan_serial_number, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

        } else if (simScaned.getText().toString().trim().length() < 20) {
            Snackbar.make(getView(), R.string.toast_requierd_serial_number_length, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

        } else {
            isValidInputs = true;
        }
        return isValidInputs;
    }

    @Override
    public void onMyActivityResult (int requestCode, int resultCode, Intent data){
        // The host activity calls this after onAttach registered the fragment, so results it
        // receives go through the same handling below.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == 300) {
            // A missing intent or missing SCAN_RESULT leaves the current serial untouched.
            if(data!=null && data.getStringExtra("SCAN_RESULT")!=null)
                simScaned.setText(data.getStringExtra("SCAN_RESULT"));
        }
        else {


        boolean fromCamera = false;
        // Only the three photo codes count as camera results; any other code falls through without
        // effect.
        if(requestCode != REQUEST_CODE_IDENTITY && requestCode != REQUEST_CODE_CONTRACT && requestCode != REQUEST_CODE_KIT)
            fromCamera = false;
        else
            fromCamera = true;

        if (fromCamera) {
            // Without a resultingUri nothing is stored and the label stays gray.
            if (resultingUri != null) {
                String formattedImg;

                int maxSize = Utils.getMaxSize();
                int width = maxSize;
                int height = maxSize;


                width = Math.min(2048, width);
                height = Math.min(2048, height);

                try {
                    // The compressed string replaces any earlier photo for the same request code,
                    // so retaking a photo overwrites it.
                    formattedImg = CompressionUtil.compressImage(resultingUri.toString());
                    if(requestCode == REQUEST_CODE_IDENTITY)
                        identityPhoto = formattedImg;
                    else if(requestCode == REQUEST_CODE_CONTRACT)
                        contractPhoto = formattedImg;
                    else if(requestCode == REQUEST_CODE_KIT)
                        kitCodePhoto = formattedImg;


                } catch (Exception e) {
                    // A failed compression is only logged; the photo field keeps its previous
                    // value.
                    e.printStackTrace();
                }
            }
        }
    }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be DetailesActivity; registering here lets it forward
        // results through onMyActivityResult.
        super.onAttach(activity);
        ((DetailesActivity) activity).setImageController1(this);
    }

    public void displayConfirmDialog() {
        // The message quotes the displayed line number and the scanned serial, so the user sees
        // both before sending.
        String msg = getString(R.string.swap_dialog_message) + " '" + simNumber.getText().toString().trim() + "'   " + getString(R.string.swap_dialog_message1) + "  '" + simScaned.getText().toString().trim() + "'  " + getString(R.string.swap_dialog_message2) + " ";
        confirmDialog = new CustomAlertDialog(getActivity(), R.string.swap_dialog_title, msg, R.string.titles_dialog_gps_confirm, R.string.titles_dialog_gps_cancel, onDialogButtonsClicked);
        confirmDialog.show();
    }

    public void displayConfirmChangeDialog(String msg) {
        // Only one button label is given and the server's ERROR_DESC becomes the message;
        // assigning to confirmDialog lets onDialogConfirmChangeClicked dismiss this dialog.
        confirmDialog = new CustomAlertDialog(getActivity(), R.string.swap_dialog_title, msg, R.string.fragment_support_send_btn, 0, onDialogConfirmChangeClicked);
        confirmDialog.show();
    }

    public void displayCancelDialog() {
        String msg = getString(R.string.cancel_dialog_message);
        cancelDialog = new CustomAlertDialog(getActivity(), R.string.swap_dialog_title, msg, R.string.butn_exit, 0, onCancelDialogButtonsClicked);
        cancelDialog.show();
    }

    private View.OnClickListener onDialogButtonsClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // In this dialog btn_negative sends the request and btn_positive opens the exit
            // dialog; the confirmation is dismissed either way.
            switch (v.getId()) {
                case R.id.btn_negative:
                    confirmDialog.dismiss();
                    prepareAndSendRequest();
                    break;
                case R.id.btn_positive:
                    displayCancelDialog();
                    confirmDialog.dismiss();
                    break;
            }
        }
    };

    private View.OnClickListener onDialogConfirmChangeClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_negative:
                    Bundle bundle = new Bundle();
                    String newMSISDN = simNumber.getText().toString().trim();
                    // The 962 prefix is swapped for a leading 0, for example 962790000000 becomes
                    // 0790000000; startsWith ensures replaceFirst hits the prefix.
                    if(newMSISDN.startsWith("962"))
                        newMSISDN = newMSISDN.replaceFirst("962","0");
                    bundle.putString("MSISDN", newMSISDN);
                    bundle.putString("activity_type", AppConstants.SCAN_NUMBER);
                    // SendContractFragment receives the local-format number and the SCAN_NUMBER
                    // type.
                    gotoFragment(new SendContractFragment(), getActivity().getSupportFragmentManager(), bundle);
                    confirmDialog.dismiss();
                    break;
                case R.id.btn_positive:
                    // The static flag is set before finish(), so it is already true when the
                    // activity closes.
                    AppConstants.FINISH_ACTIVITY = true;
                    confirmDialog.dismiss();
                    getActivity().finish();
                    break;
            }
        }
    };

    private View.OnClickListener onCancelDialogButtonsClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only btn_negative is handled; any other button leaves the cancel dialog open.
                case R.id.btn_negative:
                    AppConstants.FINISH_ACTIVITY = true;
                    cancelDialog.dismiss();
                    getActivity().finish();
                    break;
            }
        }
    };

    private void prepareAndSendRequest() {
        reactivateLineRequest = new ReactivateLineRequest();
        // The request combines the msisdn argument, the trimmed scanned serial, the profile's
        // number, and the transaction id and data type stored in preferences.
        reactivateLineRequest.setMSISDN(msisdn);
        reactivateLineRequest.setNEW_SIM_SN(simScaned.getText().toString().trim());
        reactivateLineRequest.setSUBDEALER_MSISDN(posProfile.getMobileNumber());
        // navigate overwrites this stored id with the server's TRX_ID after a successful reply.
        reactivateLineRequest.setTRX_ID(AppPrefs.getTrxId(getContext()));
        reactivateLineRequest.setDATA_FLAG(AppPrefs.getDataTypeId(getContext()));

            reactivatePresenter.validateCredentials(reactivateLineRequest);

    }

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
        public void navigate(Object object) {
            // The cast expects the presenter to deliver a GetDisabledLineResponseWrapper; any
            // other type throws ClassCastException.
            GetDisabledLineResponseWrapper response = (GetDisabledLineResponseWrapper) object;
            // Only "0" counts as success; any other code shows ERROR_DESC in a general error
            // dialog that leaves the activity open.
            if (response.getERROR_CODE().equals("0")) {
                // Saving the new TRX_ID before the dialog means a later request built from
                // preferences carries it.
                AppPrefs.setTrxId(getContext(), response.getTRX_ID());
                displayConfirmChangeDialog(response.getERROR_DESC());

            } else {
                DialogWrapper dialogWrapper = new DialogWrapper();
                dialogWrapper.setContext(getContext());
                dialogWrapper.setTitle(getContext().getString(R.string.titles_dialog_general_error));
                dialogWrapper.setMessage(response.getERROR_DESC());
                dialogWrapper.setIsFinished(false);
                AppUtils.showAlertDialog(dialogWrapper);
            }
        }
    }

    private boolean isGSM(String dataTypeID) {
        // The constant is the receiver of equals, so a null dataTypeID returns false.
        return AppConstants.GSM.equals(dataTypeID);
    }

    private boolean isData(String dataTypeID) {
        // True for any of the three data constants; null returns false.
        return AppConstants.DATA.equals(dataTypeID)
                || AppConstants.DATA_3G.equals(dataTypeID)
                || AppConstants.DATA_4G.equals(dataTypeID);
    }
}
