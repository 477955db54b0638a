/*
 * Lets a point-of-sale user change the package on a subscriber line. After the presenter's getData
 * call, navigateToMainFragment loads data types into one spinner, and each data type choice (or
 * the GSM sim type directly) fetches packages from the lookup service into a second spinner. Save
 * checks that no spinner in use rests on its placeholder at position 0, builds an AddBundleRequest
 * and posts it; the reply leads to a closing message, a SIM-swap confirmation or a recharge
 * confirmation. Sim type, transaction id and POS profile come from AppPrefs, and the chosen data
 * type id, sim type and package list are written back. Each network call shows a non-cancelable
 * progress dialog and hands non-200 replies and failures to onResponseReady.
 */
package com.velberio.umniah.controller.fragments.simStages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.AddBundleRequest;
import com.velberio.umniah.controller.server.model.ChangePackageRequest;
import com.velberio.umniah.controller.server.model.DataPackageTypeRequest;
import com.velberio.umniah.controller.server.model.LookupModel;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeResponse;
import com.velberio.umniah.controller.server.model.UmReturnMsisdnInfoRequest;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.LookupWebService;
import com.velberio.umniah.controller.server.service.PackageWebService;
import com.velberio.umniah.controller.utils.GetLookupType;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.recharge.RechargePresenter;
import com.velberio.umniah.mvp.recharge.RechargePresenterImpl;
import com.velberio.umniah.mvp.recharge.RechargeView;
import com.velberio.umniah.mvp.simswap.validate.SimSwapValidateActivity;
import com.velberio.umniah.view.adapters.LookupAdapter;
import com.velberio.umniah.view.customcontrols.BalanceDialog;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RechargeView so that RechargePresenterImpl, built with this fragment in
 * onViewCreated, can call back into navigateToMainFragment, where the data type spinner is filled.
 */
public class ChangePackageFragment extends BaseFragment implements RechargeView {
    private RechargePresenter rechargePresenter;
    private TextView callBalanceTextTitle, internetBalanceTextTitle, recharge,textViewRecharge;
    private TextView callBalanceText, internetBalanceText;
    private Button cancelButton, saveButton;
    private BalanceDialog balanceDialog;
    /**
     * Save submits only after isValidInputs passes, so no request is built while a spinner shows
     * its placeholder. Cancel does not leave the screen; it opens the balance dialog for the
     * current MSISDN and sim type.
     */
    private View.OnClickListener onButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save:
                    if (isValidInputs()) {
                        prePareGSMPackageRequest();
                    }
                    break;
                case R.id.btn_cancel:
                    displayBalanceDialog();
                    break;
            }
        }
    };
    private Spinner spinnerDataType, spinnerPackageType;
    /**
     * Each list gets a placeholder entry with id "-1" at index 0 before it reaches its spinner.
     * Validation depends on that, since it treats selected position 0 as "nothing chosen".
     */
    private List<LookupModel> dataTypeList, packageTypeList, rechargeTypeList;
    /**
     * simType starts as the stored sim type. prePareGSMPackageRequest overwrites it with the
     * selected data type name, and the reply handling then branches on that new value. msisdn,
     * message and activityType come from the fragment arguments.
     */
    String simType, msisdn, message, activityType;
    private AddBundleRequest addBundleRequest;
    private LookupAdapter dataTypeAdapter, packageTypeAdapter, rechargeTypeAdapter;
    private DataPackageTypeRequest dataPackageTypeRequest;
    private PosProfileWrapper posProfile;
    private UmReturnMsisdnInfoRequest msisdnInfoRequest;
    private CustomAlertDialog confirmDialog;
    /**
     * Listener for the confirmation shown when a GSM line replies with the plain SIM type.
     * btn_positive closes the activity. btn_negative opens SimSwapValidateActivity for the same
     * MSISDN with auto_validate set, then closes this activity.
     */
    private View.OnClickListener onButtonsClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_positive:

                    confirmDialog.dismiss();
                    ChangePackageFragment.this.getActivity().finish();

                    break;
                case R.id.btn_negative:

                    Intent intent = new Intent(ChangePackageFragment.this.getActivity(), SimSwapValidateActivity.class);
                    intent.putExtra("title", ChangePackageFragment.this.getResources().getString(R.string.title_sim_swap));
                    intent.putExtra("type", AppConstants.SWAP);
                    intent.putExtra("msisdn", msisdn);
                    intent.putExtra("auto_validate", true);
                    ChangePackageFragment.this.startActivity(intent);
                    ChangePackageFragment.this.getActivity().finish();

                    break;
            }
        }
    };

    /**
     * Listener for the recharge confirmation shown for non-GSM lines. btn_positive closes the
     * activity, while btn_negative replaces this fragment with RechargeFragment.
     */
    private View.OnClickListener onDialogButtonsClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_positive:
                    confirmDialog.dismiss();
                    ChangePackageFragment.this.getActivity().finish();
                    break;
                case R.id.btn_negative:
                    openNextFragment();
                    break;


            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_package, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rechargePresenter = new RechargePresenterImpl(this, getActivity());
        try {
            // A missing or unparsable stored POS profile leaves posProfile null, and the bundle
            // request is then sent without a logged user id.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
        } catch (Exception e) {
        }
        textViewRecharge = (TextView) view.findViewById(R.id.textview_recharging);
        callBalanceText = (TextView) view.findViewById(R.id.textview_call_balance);
        callBalanceTextTitle = (TextView) view.findViewById(R.id.textview_call_balance2);
        internetBalanceText = (TextView) view.findViewById(R.id.textview_internet_balance);
        internetBalanceTextTitle = (TextView) view.findViewById(R.id.textview_internet_balance2);
        recharge = (TextView) view.findViewById(R.id.recharge);
        saveButton = (Button) view.findViewById(R.id.btn_save);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        spinnerDataType = (Spinner) view.findViewById(R.id.spinner_data_type);
        spinnerPackageType = (Spinner) view.findViewById(R.id.spinner_package_type);
        // Underlines the recharge text and colours it blue so it reads as a link.
        recharge.setPaintFlags(recharge.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        recharge.setTextColor(Color.parseColor("#0099ff"));

        simType = AppPrefs.getSimType(getActivity());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_package_change);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Data sim types (DATA, DATA_3G, DATA_4G) show the data type spinner and hide the recharge
        // link, and GSM does the opposite. Any other sim type keeps the layout's own visibility.
        if (AppConstants.DATA.equals(simType) || AppConstants.DATA_3G.equals(simType) || AppConstants.DATA_4G.equals(simType)) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_package_change);
            spinnerDataType.setVisibility(View.VISIBLE);
            recharge.setVisibility(View.GONE);
        } else if (AppConstants.GSM.equals(simType)) {
            spinnerDataType.setVisibility(View.GONE);
            recharge.setVisibility(View.VISIBLE);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_package_change);
        }
        // Only the sim type is set on this request; the spinners are filled later, when the
        // presenter reaches navigateToMainFragment.
        ChangePackageRequest changePackageRequest = new ChangePackageRequest();
        changePackageRequest.setSimType(simType);
        rechargePresenter.getData(changePackageRequest);
        cancelButton.setOnClickListener(onButtonClicked);
        saveButton.setOnClickListener(onButtonClicked);
        Bundle bundle = getArguments();
        // Without arguments, message, msisdn and activityType stay null. A null message hides the
        // recharge notice, and a null activityType skips the activation filter in
        // fillSpinnerDataType.
        if (bundle != null) {

            message = bundle.getString("message");
            msisdn = bundle.getString("MSISDN");
            activityType = bundle.getString("activity_type");
        }
        if (message != null) {
            textViewRecharge.setText("" + message);
        } else {
            textViewRecharge.setVisibility(View.GONE);
        }
        // Tapping the recharge link goes straight to RechargeFragment with the MSISDN, the same
        // way openNextFragment does from the recharge dialog.
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("MSISDN", msisdn);
                gotoFragment(new RechargeFragment(), ChangePackageFragment.this.getActivity().getSupportFragmentManager(), bundle);
            }
        });

        // Each data type selection, including the one the Spinner reports once its adapter is set,
        // requests the packages for that type's English name.
        spinnerDataType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                LookupModel lookupModel = dataTypeList.get(position);
                preParePackageTypeRequest(lookupModel.getEnglishName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    /**
     * On the first call this puts a placeholder at index 0 and builds the adapter over the list.
     * Later calls only notify the adapter, so the placeholder is never added twice.
     */
    private void fillChangePackage() {
        if (packageTypeList != null) {
            if (packageTypeAdapter == null) {
                packageTypeList.add(0, new LookupModel("-1", "[Select Package]", "[إختر حزمة البيانات]", "-1"));
                packageTypeAdapter = new LookupAdapter(getActivity(), R.layout.item_nationality, packageTypeList);
            } else {
                packageTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns false and shows a Snackbar at the first spinner left on position 0. GSM checks only
     * the package spinner, while data sim types check the data type spinner first and then the
     * package spinner. Any other sim type passes with no checks.
     */
    private boolean isValidInputs() {
        boolean valid = false;
        if (AppConstants.GSM.equals(simType)) {
            if (spinnerPackageType.getSelectedItemPosition() == 0) {
                Snackbar.make(getView(), R.string.toast_required_select_package_type, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                return valid;
            }

        } else if (AppConstants.DATA.equals(simType) || AppConstants.DATA_3G.equals(simType) || AppConstants.DATA_4G.equals(simType)) {
            if (spinnerDataType.getSelectedItemPosition() == 0) {
                Snackbar.make(getView(), R.string.toast_required_select_data, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                return valid;
            }
            if (spinnerPackageType.getSelectedItemPosition() == 0) {
                Snackbar.make(getView(), R.string.toast_required_select_package_type, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                return valid;
            }

        }
        valid = true;
        return valid;
    }

    /**
     * Builds the bundle request from the stored POS id and transaction id (each only if present)
     * plus the selected package's id and English name. The data type selection's English name
     * becomes the new simType and is saved to AppPrefs before sending.
     */
    private void prePareGSMPackageRequest() {
        addBundleRequest = new AddBundleRequest();
        if (posProfile != null) {
            String loggedUserId = posProfile.getPosId();
            addBundleRequest.setLoggedUserId(loggedUserId);
        }
        String trxId = AppPrefs.getTrxId(getActivity());
        if (trxId != null)
            addBundleRequest.setTrxId(trxId);
        LookupModel lookupModel;

        lookupModel = (LookupModel) spinnerPackageType.getSelectedItem();
        LookupModel simTypeModel = (LookupModel) spinnerDataType.getSelectedItem();
        // With no package selected, nothing is sent and the stored sim type is left unchanged.
        if (lookupModel != null) {
            simType = simTypeModel.getEnglishName();
            addBundleRequest.setSelectedItemId(lookupModel.getId());
            addBundleRequest.setSelectedItemName(lookupModel.getEnglishName());
            AppPrefs.setSimType(getActivity(), simType);
            // An ExceptionHandling from setting up the call is caught here with nothing shown, so
            // the screen stays as it was.
            try {
                sendChangePackageRequest();
            } catch (ExceptionHandling exceptionHandling) {
            }
        }
    }

    /**
     * Posts addBundleRequest asynchronously. The progress dialog is dismissed in both callbacks
     * before anything else happens. Errors while building the service or queuing the call are
     * rethrown as ExceptionHandling carrying the original exception's text.
     */
    public void sendChangePackageRequest() throws ExceptionHandling {

        try {

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            PackageWebService packageApiService = RetrofitBuilder.createRetrofitService().create(PackageWebService.class);

            Call<UmCheckSimTypeResponse> call = packageApiService.getPackage(addBundleRequest);
            call.enqueue(new Callback<UmCheckSimTypeResponse>() {

                @Override
                public void onResponse(Call<UmCheckSimTypeResponse> call, Response<UmCheckSimTypeResponse> response) {
                    progressDialog.dismiss();
                    // If the fragment is no longer attached when the reply arrives, nothing else
                    // runs, because the dialogs below need an Activity.
                    if (getContext() == null) {
                        return;
                    }
                    int statusCode = response.code();

                    // Only status 200 is read as a body; every other status, other 2xx codes
                    // included, goes to the error-body branch.
                    if (statusCode == 200) {
                        UmCheckSimTypeResponse generalStageResponse = response.body();
                        if (generalStageResponse != null) {
                            String code = generalStageResponse.getCode();
                            // A success code is handled by simType, which prePareGSMPackageRequest
                            // has just set from the data type selection.
                            if (AppConstants.SUCCESS.equals(code)) {
                                if (AppConstants.GSM.equals(simType)) {
                                    // A USIM reply shows the server message under the current
                                    // action bar title, and its OK button closes the activity. A
                                    // SIM reply asks for confirmation through onButtonsClicked.
                                    // Any other sim type value shows nothing.
                                    if (AppConstants.SIM_TYPE_USIM.equals(generalStageResponse.getSimType())) {
                                        String title = ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle().toString();
                                        errorDialog = new CustomDialog(getActivity());
                                        errorDialog.setTitle(title);
                                        errorDialog.setMessage(generalStageResponse.getMessage());
                                        errorDialog.show();
                                        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                errorDialog.dismiss();
                                                getActivity().finish();

                                            }
                                        });
                                    } else if (AppConstants.SIM_TYPE_SIM.equals(generalStageResponse.getSimType())) {
                                        displayConfirmDialog(generalStageResponse.getMessage());
                                    }
                                } else {
                                    // Non-GSM lines always get the recharge confirmation with the
                                    // server message.
                                    displayConfirmRechargeDialog(generalStageResponse.getMessage());
                                }
                            } else {
                                // A non-success code shows the server's message in a general error
                                // dialog. OK only dismisses it, so the user stays on the form and
                                // can try again.
                                errorDialog = new CustomDialog(getActivity());
                                errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                                errorDialog.setMessage(generalStageResponse.getMessage());
                                errorDialog.show();
                                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        errorDialog.dismiss();
                                    }
                                });
                            }


                        } else {
                            // A 200 reply with an empty body shows the generic unknown-error text.
                            errorDialog = new CustomDialog(getActivity());
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    errorDialog.dismiss();
                                }
                            });
                        }


                    } else {
                        // The error body is parsed as a ResponseWrapper and passed to
                        // onResponseReady. Any parse or read failure goes to its exceptionHandler
                        // instead.
                        try {
                            Gson gson = new Gson();
                            // The error body can be read only once. If it fails to parse, the
                            // failure goes to exceptionHandler.
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UmCheckSimTypeResponse> call, Throwable t) {

                    progressDialog.dismiss();
                    // Transport failures reach exceptionHandler through a cast of the Throwable to
                    // Exception.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }


    /**
     * Both confirmation dialogs are stored in the one confirmDialog field, so whichever listener
     * fires can dismiss the dialog that is showing.
     */
    public void displayConfirmDialog(String msg) {

        confirmDialog = new CustomAlertDialog(getActivity(), R.string.activate_dialog_title, msg, R.string.titles_dialog_continue, R.string.titles_dialog_gps_cancel, onButtonsClicked);
        confirmDialog.show();

    }

    public void displayConfirmRechargeDialog(String message) {
        confirmDialog = new CustomAlertDialog(getActivity(), R.string.title_package_change, message, R.string.recharge_btn, R.string.titles_dialog_gps_cancel, onDialogButtonsClicked);
        confirmDialog.show();

    }

    /**
     * Opens a BalanceDialog titled with the package-change title for the current MSISDN and sim
     * type. Cancel uses it in place of leaving the screen.
     */
    public void displayBalanceDialog() {
        String title = getContext().getResources().getString(R.string.title_package_change);
        balanceDialog = new BalanceDialog(getActivity(),title,msisdn,simType);
        balanceDialog.show();
    }

    /**
     * Fetches the change-package lookup with no parameters, using the same progress, detach, 200
     * and error handling as the other calls. A non-empty list is passed to fillChangePackage, and
     * an empty one is ignored.
     */
    public void sendPackageTypeRequest() throws ExceptionHandling {

        try {

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            LookupWebService lookupApiService = RetrofitBuilder.createRetrofitService().create(LookupWebService.class);

            Call<List<LookupModel>> call = lookupApiService.getChangePackage();
            call.enqueue(new Callback<List<LookupModel>>() {

                @Override
                public void onResponse(Call<List<LookupModel>> call, Response<List<LookupModel>> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    int statusCode = response.code();

                    if (statusCode == 200) {
                        packageTypeList = response.body();
                        if (packageTypeList != null) {
                            if (packageTypeList.size() > 0) {
                                fillChangePackage();
                            }
                        } else {
                            // A 200 with no body shows the generic unknown-error dialog.
                            errorDialog = new CustomDialog(getActivity());
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
                public void onFailure(Call<List<LookupModel>> call, Throwable t) {

                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and hold focus to receive key events, so the back-key
        // listener below works.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back is handled on ACTION_DOWN only and is always consumed. The first press sets
                // the flag and shows a toast, and a Handler clears the flag after 2000 ms. A
                // second press inside that window closes the activity. For example, presses 1.5 s
                // apart close the activity, while presses 3 s apart only show the toast twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (doubleBackToExitPressedOnce) {
                            ChangePackageFragment.this.getActivity().finish();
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
     * Set by the first back press and cleared 2 seconds later; while it is true, the next back
     * press closes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * The parameter is an English name: a selected data type, or the stored sim type for GSM. The
     * last entry in dataTypeList with that name sets the data type id, which goes both into the
     * request and into AppPrefs, then the MSISDN is added and the package lookup is sent.
     */
    private void preParePackageTypeRequest(String simType) {

        dataPackageTypeRequest = new DataPackageTypeRequest();
        if (dataTypeList.size() != 0) {
            LookupModel lookupModel = (LookupModel) spinnerDataType.getSelectedItem();
            if (lookupModel.getId() != "-1") {
                for (LookupModel lookupModel1 : dataTypeList) {
                    if (simType.equals(lookupModel1.getEnglishName())) {
                        dataPackageTypeRequest.setDataTypeId(lookupModel1.getId());
                        AppPrefs.setDataTypeId(getActivity(), lookupModel1.getId());
                    }
                }
                dataPackageTypeRequest.setMsisdn(msisdn);
                try {
                    sendDataPackageTypeRequest();
                } catch (ExceptionHandling exceptionHandling) {
                }

            }
        }
    }

    /**
     * Requests packages for dataPackageTypeRequest and feeds the reply into
     * fillSpinnerDataPackageType, with the same progress dialog, detach check and error routing as
     * sendChangePackageRequest.
     */
    public void sendDataPackageTypeRequest() throws ExceptionHandling {

        try {

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            LookupWebService lookupApiService = RetrofitBuilder.createRetrofitService().create(LookupWebService.class);

            Call<List<LookupModel>> call = lookupApiService.getRechargePackage(dataPackageTypeRequest);
            call.enqueue(new Callback<List<LookupModel>>() {

                @Override
                public void onResponse(Call<List<LookupModel>> call, Response<List<LookupModel>> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    int statusCode = response.code();

                    if (statusCode == 200) {
                        // A non-empty reply is also saved to AppPrefs as JSON. The spinner is
                        // rebuilt even for an empty list, which leaves only the placeholder.
                        rechargeTypeList = response.body();
                        if (rechargeTypeList != null) {
                            if (rechargeTypeList.size() > 0) {
                                Gson gson = new Gson();
                               String json = gson.toJson(rechargeTypeList);
                                AppPrefs.setRechargeTypeList(getActivity(),json);
                            }
                            fillSpinnerDataPackageType();
                        } else {
                            // A 200 with no body shows the generic unknown-error dialog and leaves
                            // the package spinner unchanged.
                            errorDialog = new CustomDialog(getActivity());
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
                public void onFailure(Call<List<LookupModel>> call, Throwable t) {

                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    /**
     * Builds the data type adapter once. Later calls only notify it and reselect.
     */
    private void fillSpinnerDataType() {
        if (dataTypeList != null) {
            if (dataTypeAdapter == null) {
                // In the activation flow, only entries named like AppConstants.DATA_3G are kept.
                // For example, a list with DATA, DATA_3G and DATA_4G entries becomes a single
                // DATA_3G entry, and after the placeholder it becomes [placeholder, DATA_3G].
                if (AppConstants.ACTIVATION.equals(activityType)) {
                    List<LookupModel> dataList = new ArrayList<>();
                    for (LookupModel lookupModel : dataTypeList) {
                        if (AppConstants.DATA_3G.equals(lookupModel.getEnglishName())) {
                            dataList.add(lookupModel);
                        }
                    }
                    dataTypeList.clear();
                    dataTypeList.addAll(dataList);
                }

                dataTypeList.add(0, new LookupModel("-1", "[Select Data Type]", "[اختر نوع خط البيانات]", "-1"));


                dataTypeAdapter = new LookupAdapter(getActivity(), R.layout.item_nationality, dataTypeList);

            } else {
                dataTypeAdapter.notifyDataSetChanged();
            }
            // Selects the last entry whose English name equals simType, or -1 if none matches. In
            // the example above with simType DATA_3G, index 1 is selected.
            int index = -1;
            for (LookupModel lookupModel : dataTypeList) {
                if (simType.equals(lookupModel.getEnglishName())) {
                    index = dataTypeList.indexOf(lookupModel);
                }
            }
            spinnerDataType.setAdapter(dataTypeAdapter);
            spinnerDataType.setSelection(index);

        }
    }

    /**
     * Puts a placeholder at index 0 of the reply list and builds a new adapter each time, so a
     * fresh reply never carries an earlier placeholder. The GSM and non-GSM placeholders differ
     * only in their Arabic label.
     */
    private void fillSpinnerDataPackageType() {
        if (rechargeTypeList != null) {
            if (simType.equals(AppConstants.GSM)) {
                rechargeTypeList.add(0, new LookupModel("-1", "[Select Package]", "[إختر نوع الخط ]", "-1"));

            } else {
                rechargeTypeList.add(0, new LookupModel("-1", "[Select Package]", "[إختر حزمة البيانات]", "-1"));

            }

            rechargeTypeAdapter = new LookupAdapter(getActivity(), R.layout.item_nationality, rechargeTypeList);
            spinnerPackageType.setAdapter(rechargeTypeAdapter);

        }
    }


    /**
     * Used by the recharge confirmation's negative button; it replaces this fragment with
     * RechargeFragment and passes the MSISDN.
     */
    private void openNextFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("MSISDN", msisdn);
        gotoFragment(new RechargeFragment(), ChangePackageFragment.this.getActivity().getSupportFragmentManager(), bundle);
    }

    @Override
    public void navigateToMainFragment() {
        // Reads the stored data type lookup under the key "data_type_list" and fills the spinner;
        // data sim types then load packages through the spinner's selection listener.
        dataTypeList = GetLookupType.getLookupType(getActivity(), "data_type_list");
        fillSpinnerDataType();
        // GSM lines hide the data type spinner, so packages are requested at once with the stored
        // sim type as the name to match.
        if (AppConstants.GSM.equals(simType)) {

            preParePackageTypeRequest(simType);
        }
    }
}
