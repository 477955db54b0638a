/*
 * A form screen that collects a new owner's details: nationality from a spinner, an ID number,
 * four name parts and an agreement checkbox. onCreate creates the presenter, loads the stored POS
 * profile, binds the views, reads msisdn, validationCode and trxId from the launching intent, then
 * sets up the toolbar and fills the spinner. The save button reads the fields and checks them in a
 * fixed order. Only when all of them pass does it copy the form values, the intent values and the
 * agreement flag into one ChangeOwnerRequestWrapper and hand it to the presenter. The presenter
 * reports back through success, which takes errorDesc from the JSON response and shows it in a
 * dialog that closes the screen on OK.
 */
package com.velberio.umniah.mvp.ownership.change;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.server.controller.OnResponseReady;
import com.velberio.umniah.controller.server.model.ChangeOwnerRequestWrapper;
import com.velberio.umniah.controller.server.model.NationalityModel;
import com.velberio.umniah.controller.server.model.NonJordanianRegistrationRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.GetNationality;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.NationalityAdapter;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeOwnerActivity extends AppCompatActivity implements ChangeOwnershipView, CompoundButton.OnCheckedChangeListener {

    EditText idNoET, nameET1, nameET2, nameET3, nameET4, agreeFlagET;

    String title = "";
    protected OnResponseReady onResponseReady;

    protected ProgressDialog progressDialog;
    protected CustomDialog errorDialog;

    Spinner nationalitySpinner;

    private NationalityAdapter nationalityAdapter;

    private NonJordanianRegistrationRequest nonJordanianRegistrationRequest;
    /**
     * This one instance is reused on every save click, so each click overwrites its fields.
     */
    private ChangeOwnerRequestWrapper changeOwnerRequestWrapper;

    private PosProfileWrapper posProfile;

    private ChangeOwnershipPresenter changePresenter;

    /**
     * The form fields are captured on each save click; msisdn, validationCode and trxId come from
     * intent extras, and agreeFlag holds the string "true" or "false".
     */
    private String nationalityId, idNo, name1, name2, name3, name4, msisdn, validationCode, trxId, agreeFlag;

    /**
     * Set false in onCreate and true in onDestroy.
     */
    protected boolean isDestroyed;

    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_owner);

        // Created first, with this activity as both the view and the Context.
        changePresenter = new ChangeOwnershipPresenterImpl(ChangeOwnerActivity.this, ChangeOwnerActivity.this);

        isDestroyed = false;
        try {
            // If the parse throws, posProfile stays null and the save handler skips setting the
            // POS msisdn.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(ChangeOwnerActivity.this), PosProfileWrapper.class);
        } catch (Exception e) {

        }
        nationalitySpinner = (Spinner) findViewById(R.id.spinner_nationality);
        idNoET = (EditText) findViewById(R.id.txt_nationality_id);
        nameET1 = (EditText) findViewById(R.id.txt_first_name);
        nameET2 = (EditText) findViewById(R.id.txt_second_name);
        nameET3 = (EditText) findViewById(R.id.txt_third_name);
        nameET4 = (EditText) findViewById(R.id.txt_fourth_name);
        checkBox=(CheckBox)findViewById(R.id.checkbox);
        // The activity is the checkbox listener; agreeFlag is set to "false" just below and
        // changes only when the box is toggled.
        checkBox.setOnCheckedChangeListener(this);

        this.getIntent();
        // Each extra is null if the launching intent did not supply it.
        msisdn = this.getIntent().getStringExtra("msisdn");
        validationCode = this.getIntent().getStringExtra("validationCode");
        trxId = this.getIntent().getStringExtra("trxId");
        agreeFlag = "false";

        changeOwnerRequestWrapper = new ChangeOwnerRequestWrapper();
        // The progress dialog must exist before any presenter callback reaches showProgress or
        // hideProgress.
        initProgressDialog();
        AppUtils.getLayoutDirection(ChangeOwnerActivity.this);
        initToolbar();
        init();

    }

    /**
     * Keeps agreeFlag in step with the box: "true" when checked, "false" when unchecked.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreeFlag = isChecked ? "true" : "false";
    }

    public void initProgressDialog() {
        progressDialog = new ProgressDialog(ChangeOwnerActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
    }

    private void initToolbar() {

        title = "Change Ownership";
        // The title starts empty; only the language codes "ar" and "en" give it a value, and any
        // other code leaves the action bar title blank.
        title = "";
        if (AppPrefs.getLanguage(ChangeOwnerActivity.this).languge.equals("ar")) {
            title = "تغيير الملكية";
        } else if (AppPrefs.getLanguage(ChangeOwnerActivity.this).languge.equals("en")) {
            title = "Change Ownership";
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The back arrow drawable follows the layout direction string; with no match the
            // default indicator stays.
            if (AppUtils.getLayoutDirection(ChangeOwnerActivity.this).equals("RIGHT_TO_LEFT"))
                ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);
            else if (AppUtils.getLayoutDirection(ChangeOwnerActivity.this)
                    .equals("LEFT_TO_RIGHT"))
                ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);

        }
    }


    private void init() {

        // A failure while loading nationalities is logged here and leaves the spinner without an
        // adapter. The save listener below sits outside this try, so it is still attached.
        try {
            GetNationality.getNationality(getApplicationContext());

            nationalitySpinner = (Spinner) findViewById(R.id.spinner_nationality);
            fillNationalityList();
            nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                           long id) {
                    // The selection is read but not stored; the save handler takes the selected
                    // item straight from the spinner.
                    NationalityModel nationality = (NationalityModel) adapterView
                            .getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getSelectedItem returns null when the spinner is empty or has no adapter;
                    // the NullPointerException that follows is caught below, so nothing is sent.
                    NationalityModel nationalityModel = (NationalityModel) nationalitySpinner.getSelectedItem();
                    nationalityId = String.valueOf(nationalityModel.getId());

                    // The POS msisdn is set only when a profile was loaded and its POS id is
                    // non-empty; otherwise the wrapper keeps the value from an earlier click, if
                    // any.
                    if (posProfile != null && !TextUtils.isEmpty(posProfile.getPosId())) {
                        changeOwnerRequestWrapper.setPosMsisdn(posProfile.getPosId());
                    }

                    // Values are trimmed, so input made only of whitespace counts as empty in
                    // validate.
                    idNo = idNoET.getText().toString().trim();
                    name1 = nameET1.getText().toString().trim();
                    name2 = nameET2.getText().toString().trim();
                    name3 = nameET3.getText().toString().trim();
                    name4 = nameET4.getText().toString().trim();

                    // If any check fails, validate shows its message and no request is built.
                    if (validate()) {

                        changeOwnerRequestWrapper.setNationality(nationalityId);
                        changeOwnerRequestWrapper.setIdNo(idNo);
                        changeOwnerRequestWrapper.setName1(name1);
                        changeOwnerRequestWrapper.setName2(name2);
                        changeOwnerRequestWrapper.setName3(name3);
                        changeOwnerRequestWrapper.setName4(name4);
                        changeOwnerRequestWrapper.setMsisdn(msisdn);
                        changeOwnerRequestWrapper.setValidationCode(validationCode);
                        changeOwnerRequestWrapper.setTrxId(trxId);
                        changeOwnerRequestWrapper.setAgreeFlag(agreeFlag);
                        // The presenter passes the wrapper to its interactor; the outcome comes
                        // back through success, or through hideProgress on error.
                        changePresenter.changeOwnership(changeOwnerRequestWrapper);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: nationality id, ID number, then names one to four. An id of
     * "-1" counts as no nationality chosen. Because of the else-if chain only the first failure
     * shows; for example, an empty ID together with an empty first name shows only the ID message.
     * This must run after the click handler fills the fields, or the nationalityId check throws
     * NullPointerException.
     */
    public boolean validate() {
        boolean isValid = true;
        if (nationalityId.equals("-1")) {
            Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_nationality, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            isValid = false;

        } else if (idNo.equals("")) {
            Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_national_id, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            isValid = false;

        } else if (name1.equals("")) {
            Snackbar.make(findViewById(android.R.id.content), R.string.enter_name1, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            isValid = false;

        } else if (name2.equals("")) {
            Snackbar.make(findViewById(android.R.id.content), R.string.enter_name2, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            isValid = false;

        } else if (name3.equals("")) {
            Snackbar.make(findViewById(android.R.id.content), R.string.enter_name3, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            isValid = false;

        } else if (name4.equals("")) {
            Snackbar.make(findViewById(android.R.id.content), R.string.enter_name4, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            isValid = false;
        }

        return isValid;
    }

    /**
     * A null list leaves the spinner as it is. The first call creates the adapter; later calls
     * refill the same adapter, and it is set on the spinner each time.
     */
    private void fillSpinner(List<NationalityModel> nationalityList) {

        if (nationalityList != null) {

            if (nationalityAdapter == null) {
                nationalityAdapter = new NationalityAdapter(this, R.layout.item_nationality, nationalityList);
            } else {
                nationalityAdapter.clear();
                nationalityAdapter.addAll(nationalityList);
                nationalityAdapter.notifyDataSetChanged();
            }

            nationalitySpinner.setAdapter(nationalityAdapter);
        }
    }

    /**
     * The selected position is reduced by one, so position 0 counts as no choice. For example,
     * position 0 becomes -1 and shows the nationality message; position 3 becomes 2 and passes if
     * the selected item is non-null.
     */
    private boolean isValidInputs() {
        boolean isValid = false;

        int index = nationalitySpinner.getSelectedItemPosition();
        index--;

        if (index < 0) {
            Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_nationality, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else {
            NationalityModel nationality = (NationalityModel) nationalitySpinner.getSelectedItem();
            if (nationality != null) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * This request carries the nationality's code, while the save handler sends its id.
     */
    public void prePareRequest() {
        nonJordanianRegistrationRequest = new NonJordanianRegistrationRequest();

        NationalityModel nationalityModel = (NationalityModel) nationalitySpinner.getSelectedItem();
        nonJordanianRegistrationRequest.setNationalityId(nationalityModel.getCode());
    }

    /**
     * The progress dialog field is replaced with a new dialog, which is shown at once; any
     * exception is rethrown as ExceptionHandling carrying e.toString().
     */
    public void sendRequest() throws ExceptionHandling {

        try {
            progressDialog = new ProgressDialog(ChangeOwnerActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    /**
     * Loads the list and hands it to fillSpinner; any failure, including from the adapter, is
     * rethrown as ExceptionHandling, which init catches and logs.
     */
    private void fillNationalityList() throws ExceptionHandling {
        try {
            List<NationalityModel> nationalityList = GetNationality.getNationality(getApplicationContext());
            fillSpinner(nationalityList);
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    @Override
    public void navigateToChangeOwnership(Object response) {

    }

    /**
     * The response is parsed as JSON. If it is not valid JSON or has no "errorDesc" key, the
     * dialog shows a null message. The OK button closes the screen, and the progress dialog is
     * hidden only after the result dialog is shown.
     */
    @Override
    public void success(Object response) {
        String errorDesc = null;
        try {
            JSONObject resultResponse = new JSONObject(response.toString());
            if (resultResponse.has("errorDesc")) {
                errorDesc = resultResponse.getString("errorDesc").toString();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        errorDialog = new CustomDialog(ChangeOwnerActivity.this);

        errorDialog.setTitle(getString(R.string.title_activity_change_owner));
        errorDialog.setMessage(errorDesc);

        errorDialog.show();
        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                finish();
            }
        });
        hideProgress();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.hide();
    }

    @Override
    public void setMobileNumberError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_msisdn, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setMobileNumberLengthError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_msisdn_length, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setMobileNumberFormateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_msisdn_formate, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void reset() {
        // Sets the spinner back to its first entry; the text fields keep their contents.
        nationalitySpinner.setSelection(0);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed so its window is not left attached to a destroyed
        // activity.
        isDestroyed = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the locale from UmniahApplication.lang, so this
        // screen's resources load in that language.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }

}
