/*
 * Runs the recharge step for one subscriber number: it lets the user choose a scratch or Pretub
 * mode, collects the inputs, confirms, and then sends one of four recharge requests picked by mode
 * and SIM type. onViewCreated reads the POS profile, SIM type and MSISDN, binds the views, and
 * fills the balance type spinner from stored preferences. Picking a real balance type calls the
 * denomination service, whose amounts fill the amount spinner. The recharge button then runs
 * isValidInputs, displayConfirmRechargeDialog and prePareRequest, in that order. Each send method
 * shows a blocking progress dialog, enqueues a Retrofit call, and on success moves to the next
 * stage fragment.
 */
package com.velberio.umniah.controller.fragments.simStages;

import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.DataPackageTypeRequest;
import com.velberio.umniah.controller.server.model.DenominationModel;
import com.velberio.umniah.controller.server.model.DenominationRequest;
import com.velberio.umniah.controller.server.model.DisabledDataTypesModel;
import com.velberio.umniah.controller.server.model.GeneralStageResponse;
import com.velberio.umniah.controller.server.model.LookupModel;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.RechargeDataPretubRequest;
import com.velberio.umniah.controller.server.model.RechargeDataScratchRequest;
import com.velberio.umniah.controller.server.model.RechargeGSMPretubRequest;
import com.velberio.umniah.controller.server.model.RechargeGSMScratchRequest;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.LookupWebService;
import com.velberio.umniah.controller.server.service.RechargeWebService;
import com.velberio.umniah.controller.server.webservices.GetDisabledDataTypesWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.recharge.RechargePresenter;
import com.velberio.umniah.mvp.recharge.RechargePresenterImpl;
import com.velberio.umniah.mvp.recharge.RechargeView;
import com.velberio.umniah.view.adapters.DisabledDataTypesAdapter;
import com.velberio.umniah.view.adapters.LookupAdapter;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This Class is responsible for recharging sim to which the package will be assigned.
 */

public class RechargeFragment extends BaseFragment implements RechargeView {
    /**
     * Packing number input for scratch mode; prePareRequest sends its trimmed text, while
     * isValidInputs checks the untrimmed length against 14.
     */
    private EditText editTextPackingNum;
    /**
     * Shows the MSISDN taken from the fragment arguments; onViewCreated sets it once and nothing
     * in this class updates it afterwards.
     */
    private TextView textviewRecharging;
    /**
     * Amount spinner that has no adapter until a non-empty denomination reply arrives; until then
     * its selected position is AdapterView.INVALID_POSITION (-1), which isValidInputs rejects.
     */
    private Spinner spinnerAmount;
    /**
     * Balance type spinner backed by balanceTypeList; position 0 holds the placeholder that
     * fillSpinnerBalanceType inserts, so only positions above 0 are real choices.
     */
    private Spinner spinnerBalanceType;
    /**
     * Selects scratch mode; its click is handled by onRadioButtonClicked, which sets rechargeType
     * to "Scratch".
     */
    private RadioButton radioButtonSC;
    /**
     * Selects Pretub mode through the same shared click listener, which sets rechargeType to
     * "Pretub".
     */
    private RadioButton radioButtonAsh7anlak;
    private EditText editTextPINCode;
    /**
     * Container for the scratch inputs; either radio click shows one of layoutSC and
     * layoutAsh7anlak and hides the other.
     */
    private LinearLayout layoutSC;
    private LinearLayout layoutAsh7anlak;
    /**
     * Holds the recharge and cancel buttons; both radio handlers make it visible.
     */
    private LinearLayout layoutButn;
    private Button buttonRecharge;
    private Button cancelButton;
    /**
     * Built once when the fragment object is created and shared by the four recharge send methods;
     * the lookup calls create their own LookupWebService on each call instead.
     */
    private RechargeWebService rechargeApiService = RetrofitBuilder.createRetrofitService().create(RechargeWebService.class);
    /**
     * Null until a radio is clicked, then exactly "Scratch" or "Pretub"; isValidInputs,
     * displayConfirmRechargeDialog and prePareRequest all compare against these literal strings.
     */
    private String rechargeType;
    /**
     * Subscriber number from the "MSISDN" argument; it stays null when no arguments were passed,
     * and it is copied into every request and into the bundle for the next fragment.
     */
    private String MSISDN;
    /**
     * Kept as a field so that the btn_positive branch of onDialogButtonsClicked can dismiss the
     * same dialog instance that displayConfirmRechargeDialog showed.
     */
    private CustomAlertDialog confirmDialog;
    /**
     * Read from AppPrefs in onViewCreated; prePareRequest uses it to pick data or GSM requests,
     * and openNextFragment uses it to pick the next screen.
     */
    private String simType;
    /**
     * Created on the first fill only; while it is null, fillSpinnerBalanceType knows the
     * placeholder swap at index 0 has not happened yet.
     */
    private DisabledDataTypesAdapter dataTypeAdapter;
    /**
     * Each of the four request fields is rebuilt by prePareRequest just before the matching send
     * method reads it, so a send method depends on that field being set first.
     */
    private RechargeGSMScratchRequest rechargeGSMScratchRequest;
    private RechargeDataScratchRequest rechargeDataScratchRequest;
    private RechargeGSMPretubRequest rechargeGSMPretubRequest;
    private RechargeDataPretubRequest rechargeDataPretubRequest;
    /**
     * Parsed from the POS JSON stored in AppPrefs; its POS id becomes the logged-user id of every
     * recharge request.
     */
    private PosProfileWrapper posProfile;
    /**
     * Built by preParePackageTypeRequest and read by sendDataPackageTypeRequest when it creates
     * its call.
     */
    private DataPackageTypeRequest dataPackageTypeRequest;
    /**
     * Receives the package-type reply, which is also stored as JSON in AppPrefs when it is
     * non-empty.
     */
    private List<LookupModel> rechargeTypeList;
    private List<LookupModel> dataTypeList;
    private LookupAdapter rechargeTypeAdapter;
    /**
     * Starts as null and is replaced by a new list on each non-empty denomination reply, before
     * fillSpinnerAmount adds the resource entries to it.
     */
    List<String> amountList;
    /**
     * Rebuilt on every real balance type selection from the item selected in the spinner and the
     * MSISDN.
     */
    private DenominationRequest denominationRequest;
    /**
     * Parsed from the disabled-data-types JSON in AppPrefs; after the first fill, its element 0 is
     * the "-1" placeholder.
     */
    private List<DisabledDataTypesModel> balanceTypeList;
    private RechargePresenter rechargePresenter;
    /**
     * The pattern "00.00" pads to at least two integer digits and exactly two fraction digits, and
     * Locale.ENGLISH keeps '.' as the separator on any device; 5 becomes "05.00", 12.5 becomes
     * "12.50", and 150 becomes "150.00".
     */
    private DecimalFormat df2 = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the fragment manager attaches the returned view itself; every view
        // lookup is left to onViewCreated.
        return inflater.inflate(R.layout.fragment_recharge, container, false);

    }

    /**
     * Does the setup that needs the inflated view: it reads the stored state, binds the widgets
     * and listeners, and fills the balance types. The MSISDN must be read before the text view is
     * set.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Gets a new presenter on each view creation, built with this fragment as its view and the
        // current activity.
        rechargePresenter = new RechargePresenterImpl(this, getActivity());
        // Any exception in this block is dropped and setup goes on to bind the views, so fields
        // that were not reached, such as posProfile or MSISDN, keep their defaults.
        try {
            // Loads the POS profile JSON saved in preferences and turns it into a
            // PosProfileWrapper for use in every later request.
            String POS = AppPrefs.getPOS(getActivity());
            posProfile = JsonUtils.toJavaObject(POS, PosProfileWrapper.class);
            Bundle bundle = getArguments();
            if (bundle != null) {
                MSISDN = bundle.getString("MSISDN");
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_sim_recharging);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (Exception e) {
        }
        // The casts rely on the ids in fragment_recharge having these widget types; a missing id
        // would give null and fail at the listener calls below.
        radioButtonSC = (RadioButton) view.findViewById(R.id.radio_sc);
        radioButtonAsh7anlak = (RadioButton) view.findViewById(R.id.radio_ash7anlak);
        editTextPackingNum = (EditText) view.findViewById(R.id.edittext_packing_number);
        textviewRecharging = (TextView) view.findViewById(R.id.textview_recharging);
        editTextPINCode = (EditText) view.findViewById(R.id.edittext_pincode);
        spinnerAmount = (Spinner) view.findViewById(R.id.spinner_amount);
        spinnerBalanceType = (Spinner) view.findViewById(R.id.spinner_balance_type);
        layoutSC = (LinearLayout) view.findViewById(R.id.layout_sc);
        layoutAsh7anlak = (LinearLayout) view.findViewById(R.id.layout_ash7anlak);
        layoutButn = (LinearLayout) view.findViewById(R.id.layout_btn);
        buttonRecharge = (Button) view.findViewById(R.id.btn_recharge);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        // A single listener serves both radios and both buttons and dispatches on the clicked view
        // id.
        radioButtonSC.setOnClickListener(onRadioButtonClicked);
        radioButtonAsh7anlak.setOnClickListener(onRadioButtonClicked);
        buttonRecharge.setOnClickListener(onRadioButtonClicked);
        cancelButton.setOnClickListener(onRadioButtonClicked);
        // Read outside the try, so the SIM type is always fetched even when profile parsing above
        // failed.
        simType = AppPrefs.getSimType(getActivity());
        textviewRecharging.setText(MSISDN);
        // Fills the balance spinner from stored preferences without a network call; amounts are
        // fetched only later, when a balance type is picked.
        getBalanceType();
    }

    /**
     * Switches the visible input group and sets rechargeType for the two radios, and starts
     * validation or leaves the screen for the two buttons.
     */
    private View.OnClickListener onRadioButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.radio_sc:
                    // Scratch mode shows the packing number inputs and hides the Pretub inputs, so
                    // only one group is visible at a time.
                    layoutSC.setVisibility(View.VISIBLE);
                    layoutButn.setVisibility(View.VISIBLE);
                    layoutAsh7anlak.setVisibility(View.GONE);
                    rechargeType = "Scratch";
                    // Hides the keyboard for both fields, because either one may hold focus when
                    // the mode changes.
                    AppUtils.hideKeyboard(editTextPackingNum);
                    AppUtils.hideKeyboard(editTextPINCode);
                    break;
                case R.id.radio_ash7anlak:
                    layoutAsh7anlak.setVisibility(View.VISIBLE);
                    layoutButn.setVisibility(View.VISIBLE);
                    layoutSC.setVisibility(View.GONE);
                    // Pretub mode needs a balance type, an amount and a PIN; isValidInputs checks
                    // exactly these when rechargeType holds this value.
                    rechargeType = "Pretub";
                    AppUtils.hideKeyboard(editTextPackingNum);
                    AppUtils.hideKeyboard(editTextPINCode);
                    break;
                case R.id.btn_recharge:
                    // The request is not sent here; a passing check only opens the confirmation
                    // dialog, and its listener does the send.
                    if (isValidInputs()) {
                        displayConfirmRechargeDialog();
                    }
                    break;
                case R.id.btn_cancel:
                    // Cancel uses the same navigation as a successful recharge, but with an empty
                    // message.
                    openNextFragment("");
                    break;
            }
        }
    };

    /**
     * Uses only the locally stored list, so the spinner can be filled with no network call; the
     * parser result may be null, which fillSpinnerBalanceType tolerates.
     */
    private void getBalanceType() {
        balanceTypeList = GetDisabledDataTypesWebService.DisabledDataTypesParser.parse(AppPrefs.getDisabledDataTypesList(getActivity()));
        fillSpinnerBalanceType();
    }

    /**
     * Needs amountList to already hold the formatted denominations. Adding at index i puts the
     * resource entries in front in array order, so entries A, B with amounts "05.00", "10.00" give
     * A, B, "05.00", "10.00".
     */
    private void fillSpinnerAmount() {
        String[] amount = getResources().getStringArray(R.array.amount);
        for (int i = 0; i < amount.length; i++) {
            amountList.add(i, amount[i]);
        }
        // The same item layout is used for the closed spinner and for its drop-down rows.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>
                (getActivity(),
                        R.layout.item_nationality,
                        amountList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.item_nationality);
        spinnerAmount.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Puts the placeholder in place once, attaches the adapter, and registers the listener that
     * fetches denominations. A null list leaves the spinner with no adapter and no listener.
     */
    private void fillSpinnerBalanceType() {
        if (balanceTypeList != null) {
            // On the first call only, element 0 is replaced by a placeholder with id "-1". The
            // list must have at least one element here, because remove(0) on an empty list throws
            // IndexOutOfBoundsException.
            if (dataTypeAdapter == null) {
                balanceTypeList.remove(0);
                balanceTypeList.add(0, new DisabledDataTypesModel("-1",
                        "[Select Balance Type]",
                        "[إختر نوع الرصيد]"));
                dataTypeAdapter = new DisabledDataTypesAdapter(getActivity(),
                        R.layout.item_nationality,
                        balanceTypeList);
            } else {
                // Later calls keep the existing adapter and placeholder and only refresh its rows
                // from balanceTypeList.
                dataTypeAdapter.notifyDataSetChanged();
            }
            // The adapter and listener are set again on each call, so repeated calls replace the
            // earlier listener instead of stacking listeners.
            spinnerBalanceType.setAdapter(dataTypeAdapter);
            spinnerBalanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position 0 is the placeholder, so selecting it, including the first
                    // selection after the adapter is set, sends no denomination request.
                    if (position != 0) {
                        // Must run before the send, because sendDenominationRequest reads the
                        // denominationRequest field that this call builds.
                        prepareDenominationRequest();
                        try {
                            // An ExceptionHandling thrown while setting up the call is caught here
                            // and dropped, so the spinner keeps working even if no request went
                            // out.
                            sendDenominationRequest();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

    }

    /**
     * Hands the server message and MSISDN to the next stage. The cancel button passes "" and
     * successful recharges pass the reply message.
     */
    private void openNextFragment(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("MSISDN", MSISDN);
        // GSM SIMs continue to ChangePackageFragment; every other SIM type value goes to
        // AddBundleFragment.
        if (AppConstants.GSM.equals(simType)) {
            gotoFragment(new ChangePackageFragment(), getActivity().getSupportFragmentManager(), bundle);
        } else {
            gotoFragment(new AddBundleFragment(), getActivity().getSupportFragmentManager(), bundle);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one Snackbar and
     * returns false; true means the chosen mode has every input it needs.
     */
    private boolean isValidInputs() {
        // A null rechargeType means no radio has been clicked yet, and that check comes before any
        // field checks.
        if (rechargeType == null) {
            Snackbar.make(getView(), R.string.toast_required_select_recharge_type, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            return false;
        } else {
            if (rechargeType.equals("Scratch")) {
                if (TextUtils.isEmpty(editTextPackingNum.getText().toString().trim())) {
                    Snackbar.make(getView(), R.string.toast_required_fill_packing_number, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return false;
                } else if (editTextPackingNum.getText().toString().length() < 14) {
                    Snackbar.make(getView(), R.string.toast_required_fill_packing_number_length, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return false;
                }
            } else if (rechargeType.equals("Pretub")) {
                // Position 0 is the "-1" placeholder inserted by fillSpinnerBalanceType, so it
                // counts as no balance type chosen.
                if (spinnerBalanceType.getSelectedItemPosition() == 0) {
                    Snackbar.make(getView(), R.string.toast_required_select_balance_type, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return false;
                } else if (spinnerAmount.getSelectedItemPosition() <= 0) {
                    Snackbar.make(getView(), R.string.toast_required_fill_amount, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return false;
                } else if (TextUtils.isEmpty(editTextPINCode.getText().toString().trim())) {
                    Snackbar.make(getView(), R.string.toast_required_fill_pin_code, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return false;
                }

            }
            // Reached only when the branch for the current mode finds nothing wrong; scratch mode
            // never looks at the Pretub fields, and Pretub mode never looks at the packing number.
            return true;
        }


    }

    /**
     * Needs rechargeType to be non-null; the shown caller runs it only after isValidInputs passes.
     * Pretub gets a message built with the chosen amount and the MSISDN, and scratch keeps the
     * generic message.
     */
    public void displayConfirmRechargeDialog() {
        String msg = getString(R.string.recharge_dialog_message);
        if (rechargeType.equals("Pretub")) {
            // Example: with amount "10.00", the message becomes the first Pretub string, " 10.00
            // ", the second Pretub string, a space, and the MSISDN.
            msg = getString(R.string.recharge_dialog_message_Pretub) + " " + spinnerAmount.getSelectedItem().toString() + " "
                    + getString(R.string.recharge_dialog_message_Pretub1) + " " + MSISDN;
        }
        // The dialog reports its button clicks through onDialogButtonsClicked, which dispatches on
        // the btn_negative and btn_positive view ids.
        confirmDialog = new CustomAlertDialog(getActivity(),
                R.string.recharge_dialog_title,
                msg,
                R.string.titles_dialog_gps_confirm,
                R.string.titles_dialog_gps_cancel,
                onDialogButtonsClicked);
        confirmDialog.show();
    }

    /**
     * The btn_negative id builds and sends the recharge request and leaves the dialog open; the
     * btn_positive id only dismisses the dialog.
     */
    private View.OnClickListener onDialogButtonsClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_negative:
                    prePareRequest();
                    break;
                case R.id.btn_positive:
                    confirmDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Runs only for non-GSM SIMs with a non-empty dataTypeList. Every entry whose English name
     * equals simType writes its id to the request and to AppPrefs, so the last match wins; with no
     * match, the request goes out without a data type id.
     */
    private void preParePackageTypeRequest() {
        dataPackageTypeRequest = new DataPackageTypeRequest();
        if (dataTypeList.size() != 0 && !simType.equals(AppConstants.GSM)) {
            for (LookupModel lookupModel : dataTypeList) {
                if (simType.equals(lookupModel.getEnglishName())) {
                    dataPackageTypeRequest.setDataTypeId(lookupModel.getId());
                    AppPrefs.setDataTypeId(getActivity(), lookupModel.getId());
                }
            }
            try {
                sendDataPackageTypeRequest();
            } catch (ExceptionHandling exceptionHandling) {
            }
        }
    }

    /**
     * Posts the package-type request and, on a 200 reply with a non-empty list, saves that list as
     * JSON in AppPrefs; an empty list saves nothing and shows no error.
     */
    public void sendDataPackageTypeRequest() throws ExceptionHandling {
        try {
            LookupWebService lookupApiService = RetrofitBuilder.createRetrofitService().create(LookupWebService.class);
            Call<List<LookupModel>> call = lookupApiService.getRechargePackage(dataPackageTypeRequest);
            call.enqueue(new Callback<List<LookupModel>>() {
                @Override
                public void onResponse(Call<List<LookupModel>> call, Response<List<LookupModel>> response) {
                    progressDialog.dismiss();
                    // A null context means the fragment was detached before the reply came back,
                    // so the callback returns before touching resources or views.
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        // The reply also replaces the rechargeTypeList field, so the field matches
                        // what was just saved in preferences.
                        rechargeTypeList = response.body();
                        if (rechargeTypeList != null) {
                            if (rechargeTypeList.size() > 0) {
                                Gson gson = new Gson();
                                String json = gson.toJson(rechargeTypeList);
                                AppPrefs.setRechargeTypeList(getActivity(), json);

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
                            // The error body is a one-shot stream, so it is read once here and
                            // parsed straight into a ResponseWrapper.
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
                    // A transport failure has no HTTP reply, so the throwable goes straight to
                    // exceptionHandler.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });

        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }

    }

    /**
     * Gets the transaction id from AppPrefs, then builds the request for the current mode and SIM
     * type and calls its matching send. Any ExceptionHandling from the sends is caught and dropped
     * here.
     */
    private void prePareRequest() {
        String trxId = AppPrefs.getTrxId(getActivity());
        if (rechargeType.equals("Scratch")) {
            // Only the three data constants choose the data endpoints; any other simType value,
            // GSM included, takes the GSM branch.
            if (AppConstants.DATA.equals(simType) || AppConstants.DATA_3G.equals(simType) || AppConstants.DATA_4G.equals(simType)) {
                rechargeDataScratchRequest = new RechargeDataScratchRequest();
                rechargeDataScratchRequest.setLoggedUserId(posProfile.getPosId());
                rechargeDataScratchRequest.setScratchNumber(editTextPackingNum.getText().toString().trim());
                rechargeDataScratchRequest.setMsisdn(MSISDN);
                rechargeDataScratchRequest.setTrxId(trxId);
                try {
                    sendDataScratchRequest();
                } catch (ExceptionHandling exceptionHandling) {
                }
            } else {
                rechargeGSMScratchRequest = new RechargeGSMScratchRequest();
                rechargeGSMScratchRequest.setLoggedUserId(posProfile.getPosId());
                rechargeGSMScratchRequest.setScratchNumber(editTextPackingNum.getText().toString().trim());
                rechargeGSMScratchRequest.setMsisdn(MSISDN);
                rechargeGSMScratchRequest.setTrxId(trxId);
                try {
                    sendGSMScratchRequest();
                } catch (ExceptionHandling exceptionHandling) {
                }
            }

        } else if (rechargeType.equals("Pretub")) {
            // The amount is the formatted spinner text, such as "05.00", because the spinner holds
            // strings and not numbers.
            String amount = spinnerAmount.getSelectedItem().toString();
            // The balance spinner rows are DisabledDataTypesModel objects, which makes this cast
            // valid; position 0 was already ruled out by isValidInputs.
            DisabledDataTypesModel disabledDataTypesModel = (DisabledDataTypesModel) spinnerBalanceType.getSelectedItem();
            // Pretub requests carry the balance type id, while the denomination lookup in
            // prepareDenominationRequest sends the English value of the same item.
            String balanceType = disabledDataTypesModel.getId();
            if (AppConstants.DATA.equals(simType) || AppConstants.DATA_3G.equals(simType) || AppConstants.DATA_4G.equals(simType)) {
                rechargeDataPretubRequest = new RechargeDataPretubRequest();
                rechargeDataPretubRequest.setLoggedUserId(posProfile.getPosId());
                rechargeDataPretubRequest.setMsisdn(MSISDN);
                rechargeDataPretubRequest.setPinCode(editTextPINCode.getText().toString().trim());
                rechargeDataPretubRequest.setAmount(amount);
                rechargeDataPretubRequest.setRechargeType(balanceType);
                rechargeDataPretubRequest.setTrxId(trxId);
                try {
                    sendDataPretubRequest();
                } catch (ExceptionHandling exceptionHandling) {
                }
            } else {
                rechargeGSMPretubRequest = new RechargeGSMPretubRequest();
                rechargeGSMPretubRequest.setLoggedUserId(posProfile.getPosId());
                rechargeGSMPretubRequest.setMsisdn(MSISDN);
                rechargeGSMPretubRequest.setPinCode(editTextPINCode.getText().toString().trim());
                rechargeGSMPretubRequest.setAmount(amount);
                rechargeGSMPretubRequest.setRechargeType(balanceType);
                rechargeGSMPretubRequest.setTrxId(trxId);
                try {
                    sendGSMPretubRequest();
                } catch (ExceptionHandling exceptionHandling) {
                }
            }
        }
    }

    /**
     * The same pattern is used by all four recharge sends: show a blocking progress dialog,
     * enqueue, and dismiss the dialog first thing in either callback. A SUCCESS code moves on;
     * anything else shows the server message or a generic error.
     */
    public void sendDataScratchRequest() throws ExceptionHandling {
        try {
            // Setting it non-cancelable keeps the user from touching the screen, and so from
            // sending again, until the callback dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Uses the request object that prePareRequest filled just before this call.
            Call<GeneralStageResponse> call = rechargeApiService.rechargeDataScratch(rechargeDataScratchRequest);
            call.enqueue(new Callback<GeneralStageResponse>() {
                @Override
                public void onResponse(Call<GeneralStageResponse> call, Response<GeneralStageResponse> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        GeneralStageResponse generalStageResponse = response.body();
                        if (generalStageResponse != null) {
                            String code = generalStageResponse.getCode();
                            // A 200 status alone is not success; only the body code matching
                            // AppConstants.SUCCESS moves on, and the server message goes to the
                            // next fragment.
                            if (AppConstants.SUCCESS.equals(code)) {
                                openNextFragment(generalStageResponse.getMessage());
                            } else {
                                // Any other code keeps the user on this screen and shows the
                                // server's own message, so they can correct the input and try
                                // again.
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
                            // A 200 reply with no body shows the generic unknown-error text,
                            // because there is no server message to show.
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
                        // For non-200 replies the error body is parsed as a ResponseWrapper and
                        // handed to onResponseReady. If the body cannot be read or parsed, the
                        // error goes to exceptionHandler.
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
                public void onFailure(Call<GeneralStageResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // Network or conversion failures skip the status checks and go straight to the
                    // shared exceptionHandler.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    /**
     * Builds the lookup from the selected balance type. The local rechargeType hides the field of
     * the same name, so the mode chosen with the radios is left unchanged.
     */
    private void prepareDenominationRequest() {
        denominationRequest = new DenominationRequest();
        DisabledDataTypesModel disabledDataTypesModel = (DisabledDataTypesModel) spinnerBalanceType.getSelectedItem();
        String rechargeType = disabledDataTypesModel.getEnglishValue();
        denominationRequest.setRechargeType(rechargeType);
        // The channel is a fixed literal and the billing number is the MSISDN from the arguments,
        // so only the recharge type changes between selections.
        denominationRequest.setChannel("VD");
        denominationRequest.setBillingNumber(MSISDN);
    }

    /**
     * Fetches the amounts allowed for the selected balance type and rebuilds the amount spinner
     * from them; each new selection sends a new call and shows a new progress dialog.
     */
    public void sendDenominationRequest() throws ExceptionHandling {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            LookupWebService lookupApiService = RetrofitBuilder.createRetrofitService().create(LookupWebService.class);
            Call<DenominationModel[]> call = lookupApiService.getDenomination(denominationRequest);
            call.enqueue(new Callback<DenominationModel[]>() {
                @Override
                public void onResponse(Call<DenominationModel[]> call, Response<DenominationModel[]> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        DenominationModel[] denominationResponse = response.body();
                        if (denominationResponse != null) {
                            // An empty array changes nothing, so the amount spinner keeps whatever
                            // adapter it had from an earlier selection.
                            if (denominationResponse.length > 0) {
                                // A fresh list per reply keeps amounts for an earlier balance type
                                // from mixing into the new spinner contents.
                                amountList = new ArrayList<>();
                                for (int i = 0; i < denominationResponse.length; i++) {
                                    // Entries with a null operand are skipped; for example,
                                    // operands "5", null and "10" give "05.00" and "10.00".
                                    if (denominationResponse[i].getOperand() != null) {
                                        String amountWithDecimal = df2.format(Double.parseDouble(denominationResponse[i].getOperand()));
                                        amountList.add(amountWithDecimal);
                                    }

                                }
                                // Called only after amountList holds the formatted amounts, which
                                // fillSpinnerAmount needs before it adds the resource entries in
                                // front.
                                fillSpinnerAmount();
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
                public void onFailure(Call<DenominationModel[]> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });

        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }

    }

    /**
     * Sends the GSM scratch request built by prePareRequest, with the same progress, success,
     * error and failure handling as the data scratch send.
     */
    public void sendGSMScratchRequest() throws ExceptionHandling {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Reads rechargeGSMScratchRequest, so it relies on prePareRequest having filled that
            // field in the scratch GSM branch.
            Call<GeneralStageResponse> call = rechargeApiService.rechargeGSMScratch(rechargeGSMScratchRequest);
            call.enqueue(new Callback<GeneralStageResponse>() {
                @Override
                public void onResponse(Call<GeneralStageResponse> call, Response<GeneralStageResponse> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        GeneralStageResponse generalStageResponse = response.body();
                        if (generalStageResponse != null) {
                            String code = generalStageResponse.getCode();
                            if (AppConstants.SUCCESS.equals(code)) {
                                openNextFragment(generalStageResponse.getMessage());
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
                public void onFailure(Call<GeneralStageResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    /**
     * Sends the data Pretub request with the same callback flow; the server decides success
     * through the body code, not the status alone.
     */
    public void sendDataPretubRequest() throws ExceptionHandling {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The request carries the PIN, the formatted amount and the balance type id that
            // prePareRequest collected.
            Call<GeneralStageResponse> call = rechargeApiService.rechargeDataPretub(rechargeDataPretubRequest);
            call.enqueue(new Callback<GeneralStageResponse>() {
                @Override
                public void onResponse(Call<GeneralStageResponse> call, Response<GeneralStageResponse> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        GeneralStageResponse generalStageResponse = response.body();
                        if (generalStageResponse != null) {
                            String code = generalStageResponse.getCode();
                            if (AppConstants.SUCCESS.equals(code)) {
                                openNextFragment(generalStageResponse.getMessage());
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
                public void onFailure(Call<GeneralStageResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    /**
     * Sends the GSM Pretub request through the shared recharge service with the same callback flow
     * as the other three sends.
     */
    public void sendGSMPretubRequest() throws ExceptionHandling {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Reads rechargeGSMPretubRequest, which is set only in the Pretub GSM branch of
            // prePareRequest.
            Call<GeneralStageResponse> call = rechargeApiService.rechargeGSMPretub(rechargeGSMPretubRequest);
            call.enqueue(new Callback<GeneralStageResponse>() {
                @Override
                public void onResponse(Call<GeneralStageResponse> call, Response<GeneralStageResponse> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        GeneralStageResponse generalStageResponse = response.body();
                        if (generalStageResponse != null) {
                            String code = generalStageResponse.getCode();
                            if (AppConstants.SUCCESS.equals(code)) {
                                openNextFragment(generalStageResponse.getMessage());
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
                public void onFailure(Call<GeneralStageResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    @Override
    public void navigateToMainFragment() {

    }

    /**
     * True only during the 2000 ms after a first back press; a second press in that window
     * finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Takes over the back key on the root view, so leaving needs two presses close together
     * instead of the default back navigation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and focused to get key events; without this, the key
        // listener below would not receive the back press.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is acted on, so one physical press counts once and not
                // twice, down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (doubleBackToExitPressedOnce) {
                            // A second press within the window finishes the whole activity, not
                            // just this fragment.
                            getActivity().finish();
                        } else {
                            doubleBackToExitPressedOnce = true;
                            Toast.makeText(getActivity(), getResources().getString(R.string.back_press), Toast.LENGTH_SHORT).show();
                            // Clears the flag after 2000 ms, so a press after that counts as a new
                            // first press.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    doubleBackToExitPressedOnce = false;
                                }
                            }, 2000);
                        }
                        // Consuming the back event stops the default back handling from popping
                        // this fragment.
                        return true;
                    }
                }
                // Keys other than back, and key-up events, are not consumed, so normal input
                // handling goes on.
                return false;
            }
        });
    }
}
