/*
 * Drives the recharge screen for one subscriber number, with two modes: scratch card and direct
 * top-up with a PIN. The subscriber number, transaction id, SIM type and package name come from
 * the fragment arguments. Picking a balance type fetches the allowed amounts from the lookup
 * service. Those amounts fill the amount spinner. A validated recharge is confirmed in a dialog,
 * sent through Retrofit, and the server's reply text is shown. Mode, inputs and built requests are
 * shared fields. The radio choice must come before validation and sending, and a balance-type pick
 * must come before amounts exist.
 */
package com.velberio.umniah.controller.fragments.recharge;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.DenominationModel;
import com.velberio.umniah.controller.server.model.DenominationRequest;
import com.velberio.umniah.controller.server.model.DisabledDataTypesModel;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.RechargeDataPretubRequest;
import com.velberio.umniah.controller.server.model.RechargeDataScratchRequest;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.LookupWebService;
import com.velberio.umniah.controller.server.service.RechargeWebService;
import com.velberio.umniah.controller.server.webservices.GetDisabledDataTypesWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.DisabledDataTypesAdapter;
import com.velberio.umniah.view.customcontrols.BalanceDialog;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on fields it does not declare, namely progressDialog, errorDialog and onResponseReady, so
 * they come from BaseFragment; every network callback here shares them.
 */
public class NewRechargeFragment extends BaseFragment {

    private RadioButton radioButtonSC;
    private RadioButton radioButtonAsh7anlak;
    private LinearLayout layoutSC;
    private LinearLayout layoutAsh7anlak;
    private LinearLayout layoutButn;
    private EditText editTextPINCode;
    private Spinner spinnerAmount;
    private Spinner spinnerBalanceType;
    private EditText editTextPackingNum;
    private TextView textviewRecharging;
    private TextView textViewPackageName;
    private Button buttonRecharge;
    private Button balanceButton;
    /**
     * Holds "Scratch" or "Pretub", set only by the radio clicks; it stays null until one is
     * picked, and validation, the confirm text and request building all branch on it.
     */
    private String rechargeType;

    /**
     * Rebuilt on each successful denomination reply and then extended by fillSpinnerAmount; it
     * stays null until the first reply with at least one entry.
     */
    private List<String> amountList;
    private List<DisabledDataTypesModel> balanceTypeList;

    /**
     * Built once per fragment instance and shared by both recharge calls, unlike the lookup
     * service, which sendDenominationRequest creates on every call.
     */
    private RechargeWebService rechargeApiService = RetrofitBuilder.createRetrofitService().create(RechargeWebService.class);

    private String MSISDN;
    private String trxId;
    private String simType;
    private String packageName;

    /**
     * Each request object is rebuilt in prePareRequest just before its call, so a request always
     * reflects the inputs at confirm time.
     */
    private RechargeDataPretubRequest pretubRequest;
    private RechargeDataScratchRequest scratchRequest;

    private CustomAlertDialog confirmDialog;

    private PosProfileWrapper posProfile;

    private DenominationRequest denominationRequest;

    private BalanceDialog balanceDialog;

    private DisabledDataTypesAdapter dataTypeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_recharge, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.recharge_btn);

        try {
            // Any exception from parsing the stored POS profile or reading the arguments is
            // swallowed. MSISDN and the other values then stay null, and the text views at the end
            // of this method show empty text.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);

            Bundle bundle = getArguments();
            if (bundle != null) {
                MSISDN = bundle.getString("msisdn");
                trxId = bundle.getString("trx_id");
                simType = bundle.getString("sim_type");
                packageName = bundle.getString("package_name");
            }
        } catch (Exception e) {
        }

        textviewRecharging = (TextView) view.findViewById(R.id.textview_recharging);
        textViewPackageName = (TextView) view.findViewById(R.id.textview_package);
        radioButtonSC = (RadioButton) view.findViewById(R.id.radio_sc);
        radioButtonAsh7anlak = (RadioButton) view.findViewById(R.id.radio_ash7anlak);
        layoutSC = (LinearLayout) view.findViewById(R.id.layout_sc);
        layoutAsh7anlak = (LinearLayout) view.findViewById(R.id.layout_ash7anlak);
        layoutButn = (LinearLayout) view.findViewById(R.id.layout_btn);
        editTextPINCode = (EditText) view.findViewById(R.id.edittext_pincode);
        spinnerAmount = (Spinner) view.findViewById(R.id.spinner_amount);
        spinnerBalanceType = (Spinner) view.findViewById(R.id.spinner_balance_type);
        editTextPackingNum = (EditText) view.findViewById(R.id.edittext_packing_number);
        buttonRecharge = (Button) view.findViewById(R.id.btn_recharge);
        balanceButton = (Button) view.findViewById(R.id.btn_balance);

        // Fills the balance-type spinner before the click listeners are attached, so the
        // placeholder entry is in place on first display.
        getBalanceType();

        // One listener serves both radios and both buttons; it tells them apart by view id.
        radioButtonSC.setOnClickListener(onRadioButtonClicked);
        radioButtonAsh7anlak.setOnClickListener(onRadioButtonClicked);
        buttonRecharge.setOnClickListener(onRadioButtonClicked);
        balanceButton.setOnClickListener(onRadioButtonClicked);

        textviewRecharging.setText(MSISDN);

        textViewPackageName.setText(packageName);
    }

    private void getBalanceType() {
        // Parses the cached disabled-data-types list from preferences rather than calling the
        // network, so the spinner reflects whatever was last stored.
        balanceTypeList = GetDisabledDataTypesWebService.DisabledDataTypesParser.parse(AppPrefs.getDisabledDataTypesList(getActivity()));
        fillSpinnerBalanceType();
    }

    private void fillSpinnerBalanceType() {
        if (balanceTypeList != null) {
            // Only the first fill rewrites the list. Later calls just refresh the existing
            // adapter, which keeps a second placeholder from being inserted.
            if (dataTypeAdapter == null) {
                // Swaps the first parsed entry for a placeholder with id "-1"; the list must hold
                // at least one entry here. Position 0 then means nothing chosen, which the
                // selection listener and isValidInputs both depend on.
                balanceTypeList.remove(0);
                balanceTypeList.add(0, new DisabledDataTypesModel("-1", "[Select Balance Type]", "[إختر نوع الرصيد]"));
                dataTypeAdapter = new DisabledDataTypesAdapter(getActivity(),
                        R.layout.item_nationality, balanceTypeList);
            } else {
                dataTypeAdapter.notifyDataSetChanged();
            }
            spinnerBalanceType.setAdapter(dataTypeAdapter);

            spinnerBalanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Skips position 0, the placeholder. The spinner reports position 0 when the
                    // adapter is first set and when resetPretub calls setSelection(0), so neither
                    // triggers a lookup.
                    if (i != 0) {
                        prepareDenominationRequest();
                        try {
                            // A failure to start the lookup is swallowed, which leaves the amount
                            // spinner as it was.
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

    private void fillSpinnerAmount() {
        String[] amounts = getResources().getStringArray(R.array.amount);
        // Inserts the resource amounts at indices 0..n-1, ahead of the server values already in
        // amountList. With a two-entry resource array [A, B] and operands ["5", "10"], the list
        // becomes [A, B, "5", "10"]. Position 0 is then the resource array's first entry, which
        // isValidInputs treats as no amount chosen.
        for (int i = 0; i < amounts.length; i++) {
            amountList.add(i, amounts[i]);
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.item_nationality, amountList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.item_nationality);
        spinnerAmount.setAdapter(spinnerArrayAdapter);
    }

    private void prepareDenominationRequest() {
        denominationRequest = new DenominationRequest();
        DisabledDataTypesModel model = (DisabledDataTypesModel) spinnerBalanceType.getSelectedItem();
        // The denomination lookup is keyed by the balance type's English text, while
        // prePareRequest sends the type's id for the actual top-up.
        String englishValue = model.getEnglishValue();
        denominationRequest.setRechargeType(englishValue);
        // The channel is the fixed code "VD" and the billing number is the subscriber from the
        // arguments, so only the recharge type varies between lookups.
        denominationRequest.setChannel("VD");
        denominationRequest.setBillingNumber(MSISDN);
    }

    public void sendDenominationRequest() throws ExceptionHandling {
        try {
            // The non-cancelable progress dialog blocks the screen until a callback dismisses it,
            // and each callback does so first.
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
                    // The fragment may have been detached while the call was in flight. Without a
                    // context, getString and dialog creation would fail, so the reply is dropped.
                    if (getContext() == null) {
                        return;
                    }
                    // Only status 200 counts as success; every other code, including other 2xx
                    // codes, goes to the error-body branch.
                    if (response.code() == 200) {
                        DenominationModel[] denominationResponse = response.body();
                        if (denominationResponse != null) {
                            // An empty array leaves amountList and the amount spinner untouched. A
                            // null body instead shows the generic unknown-error dialog.
                            if (denominationResponse.length > 0) {
                                amountList = new ArrayList<>();
                                for (int i = 0; i < denominationResponse.length; i++) {
                                    // Entries with a null operand are skipped, so operands ["1",
                                    // null, "3"] yield ["1", "3"].
                                    if (denominationResponse[i].getOperand() != null) {
                                        amountList.add(denominationResponse[i].getOperand());
                                    }
                                }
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
                        // Non-200 replies are parsed as a ResponseWrapper and passed to
                        // onResponseReady. Any parse failure goes to exceptionHandler.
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
                    // Transport failures go straight to the shared exception handler without a
                    // context check.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception exception) {
            // Any failure while setting up the call is rethrown as ExceptionHandling carrying the
            // exception's toString text. The only caller here swallows it.
            throw new ExceptionHandling(exception.toString());
        }
    }

    private View.OnClickListener onRadioButtonClicked = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // Each radio shows its own input layout and the recharge button row, and hides the
                // other layout. It records the mode, hides the keyboard for both fields and clears
                // the other mode's inputs, so stale values from the unused mode are never sent.
                case R.id.radio_sc:
                    layoutSC.setVisibility(View.VISIBLE);
                    layoutButn.setVisibility(View.VISIBLE);
                    layoutAsh7anlak.setVisibility(View.GONE);
                    rechargeType = "Scratch";
                    AppUtils.hideKeyboard(editTextPackingNum);
                    AppUtils.hideKeyboard(editTextPINCode);
                    resetPretub();
                    break;
                case R.id.radio_ash7anlak:
                    layoutAsh7anlak.setVisibility(View.VISIBLE);
                    layoutButn.setVisibility(View.VISIBLE);
                    layoutSC.setVisibility(View.GONE);
                    rechargeType = "Pretub";
                    AppUtils.hideKeyboard(editTextPackingNum);
                    AppUtils.hideKeyboard(editTextPINCode);
                    resetScratch();
                    break;
                case R.id.btn_recharge:
                    // Only inputs that pass validation reach the confirm dialog. Validation
                    // failures show a Snackbar instead.
                    if (isValidInputs()) {
                        displayConfirmRechargeDialog();
                    }
                    break;
                case R.id.btn_balance:
                    displayBalanceDialog();
                    break;
            }
        }
    };

    private boolean isValidInputs() {
        boolean validationSuccess = false;
        // Without a radio choice nothing can be sent, so the user is told to pick a recharge type.
        if (rechargeType == null) {
            Snackbar.make(getView(), R.string.toast_required_select_recharge_type, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

        } else if (rechargeType.equals("Scratch")) {
            // The empty check trims, so "   " counts as empty. The length check below uses the
            // untrimmed text, so a 13-character entry fails while any 14 or more characters pass.
            if (TextUtils.isEmpty(editTextPackingNum.getText().toString().trim())) {
                Snackbar.make(getView(), R.string.toast_required_fill_packing_number, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                return validationSuccess;
            } else if (editTextPackingNum.getText().toString().length() < 14) {
                Snackbar.make(getView(), R.string.toast_required_fill_packing_number_length, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                return validationSuccess;
            } else validationSuccess = true;

        } else if (rechargeType.equals("Pretub")) {

            // Position 0 is the placeholder inserted in fillSpinnerBalanceType, so it means no
            // balance type was chosen.
            if (spinnerBalanceType.getSelectedItemPosition() == 0) {
                Snackbar.make(getView(), R.string.toast_required_select_balance_type, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                return validationSuccess;
            } else if (spinnerAmount.getSelectedItemPosition() <= 0) {
                Snackbar.make(getView(), R.string.toast_required_fill_amount, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                return validationSuccess;
            } else if (TextUtils.isEmpty(editTextPINCode.getText().toString().trim())) {
                Snackbar.make(getView(), R.string.toast_required_fill_pin_code, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                return validationSuccess;
            } else validationSuccess = true;
        } else validationSuccess = true;
        return validationSuccess;
    }

    public void displayConfirmRechargeDialog() {
        String msg = getString(R.string.recharge_dialog_message);

        // Scratch confirmation uses the fixed message. Pretub builds one from the chosen amount
        // and the subscriber number, for example prefix + " 10 " + middle + " " + number.
        if (rechargeType.equals("Pretub")) {
            msg = getString(R.string.recharge_dialog_message_Pretub) + " " + spinnerAmount.getSelectedItem().toString() + " "
                    + getString(R.string.recharge_dialog_message_Pretub1) + " " + MSISDN;
        }

        // The confirm dialog reports its button clicks to onDialogButtonsClicked, which sends the
        // request or closes the dialog.
        confirmDialog = new CustomAlertDialog(getActivity(),
                R.string.recharge_dialog_title, msg, R.string.titles_dialog_gps_confirm,
                R.string.titles_dialog_gps_cancel, onDialogButtonsClicked);
        confirmDialog.show();
    }

    public void displayBalanceDialog() {
        String title = getContext().getResources().getString(R.string.title_package_change);
        // Hands the subscriber number and SIM type from the arguments to the balance dialog;
        // either may be null if the arguments lacked them.
        balanceDialog = new BalanceDialog(getActivity(), title, MSISDN, simType);
        balanceDialog.show();
    }

    private View.OnClickListener onDialogButtonsClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // The btn_negative id starts the recharge and the btn_positive id only closes the
                // dialog.
                case R.id.btn_negative:
                    prePareRequest();
                    break;

                case R.id.btn_positive:
                    confirmDialog.dismiss();
                    break;
            }
        }
    };

    private void prePareRequest() {
        // Scratch requests carry only the transaction id and the packing number as scratch number.
        // Pretub requests add amount, PIN and the balance type's id, which here is never the
        // placeholder because validation rejected position 0.
        if (rechargeType.equals("Scratch")) {
            scratchRequest = new RechargeDataScratchRequest();
            scratchRequest.setTrxId(trxId);
            scratchRequest.setScratchNumber(editTextPackingNum.getText().toString());
            rechargeScratch();
        } else if (rechargeType.equals("Pretub")) {
            pretubRequest = new RechargeDataPretubRequest();
            pretubRequest.setTrxId(trxId);
            // The amount sent is the selected spinner text exactly as displayed, whether it came
            // from the resource array or a server operand.
            pretubRequest.setAmount(spinnerAmount.getSelectedItem().toString());
            pretubRequest.setPinCode(editTextPINCode.getText().toString());
            DisabledDataTypesModel model = (DisabledDataTypesModel) spinnerBalanceType.getSelectedItem();
            String typeId = model.getId();
            pretubRequest.setRechargeType(typeId);
            rechargePretub();
        }
    }

    private void rechargeScratch() {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Uses the shared service built at field initialisation. The reply body is raw text,
            // not a parsed model.
            Call<ResponseBody> call = rechargeApiService.rechargeScratch(scratchRequest);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        if (response != null) {
                            try {
                                errorDialog = new CustomDialog(getActivity());
                                errorDialog.setTitle(getString(R.string.recharge_btn));
                                // Shows the server's raw reply text as the message. string() reads
                                // the body once, and an IOException here is only logged, so no
                                // dialog appears in that case.
                                errorDialog.setMessage(response.body().string());
                                errorDialog.show();

                                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        errorDialog.dismiss();
                                        // Clears the packing number only after the user
                                        // acknowledges the result, so the number stays visible
                                        // while the reply is shown.
                                        resetScratch();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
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
                        // Non-200 replies are expected to carry a JSON ResponseWrapper in the
                        // error body, which is handed to onResponseReady. A parse failure goes to
                        // exceptionHandler.
                        try {
                            Gson gson = new Gson();
                            // The error body is read once as a string and parsed with Gson; a null
                            // or malformed body ends up in exceptionHandler through the catch.
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure closes the progress dialog and is forwarded to
                    // onResponseReady.exceptionHandler.
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void rechargePretub() {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Mirrors rechargeScratch, but posts the Pretub request and resets the Pretub inputs
            // after a successful reply.
            Call<ResponseBody> call = rechargeApiService.rechargePretub(pretubRequest);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        if (response != null) {
                            try {
                                errorDialog = new CustomDialog(getActivity());
                                errorDialog.setTitle(getString(R.string.recharge_btn));
                                errorDialog.setMessage(response.body().string());
                                errorDialog.show();

                                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        errorDialog.dismiss();
                                        // Resets the Pretub inputs only once the user closes the
                                        // result dialog.
                                        resetPretub();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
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
                            // As with the other calls, the non-200 body is expected to be a JSON
                            // ResponseWrapper; anything else is routed to exceptionHandler.
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onResponseReady.exceptionHandler(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure closes the progress dialog and is forwarded to
                    // onResponseReady.exceptionHandler.
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void resetScratch() {
        // Clears just the packing number. The PIN field and spinners belong to the other mode and
        // are reset by resetPretub.
        editTextPackingNum.setText("");
    }

    private void resetPretub() {
        // Returns both spinners to their first item. Because the selection listener ignores
        // position 0, this reset does not fetch denominations again.
        spinnerBalanceType.setSelection(0);
        spinnerAmount.setSelection(0);
        editTextPINCode.setText("");
    }
}
