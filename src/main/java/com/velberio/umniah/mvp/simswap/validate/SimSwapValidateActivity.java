/*
 * Validates a mobile number before a SIM switch or swap and opens the next screen. The number
 * comes from the user or from the "msisdn" intent extra, and the request can be sent automatically
 * when "auto_validate" is set. prepareAndSendRequest fills a reused SimSwapValidateRequest and
 * picks the presenter call from the "type" extra: validateFields for SWITCH, newValidateFields for
 * SWAP. The presenter answers through the SimSwapValidateView methods here: it toggles the
 * progress dialog, shows input-error snackbars, or calls navigateToSimSwap with the server
 * response. onCreate must build the progress dialog and presenter before init, because
 * auto-validation sends the request from inside init.
 */
package com.velberio.umniah.mvp.simswap.validate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.SimSwapValidateRequest;
import com.velberio.umniah.controller.server.model.SimSwapValidationResponse;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeRequest;
import com.velberio.umniah.controller.server.model.UmGenericResponse;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.simswap.swap.SimSwapActivity;
import com.velberio.umniah.mvp.simswap.swap.SimSwapNewActivity;
import com.velberio.umniah.mvp.simswap.swap.SimSwapccActivity;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.Locale;

public class SimSwapValidateActivity extends AppCompatActivity implements SimSwapValidateView {
    /**
     * Read from the "title" extra in initToolbar; shown in the action bar and passed on to
     * whichever screen comes next.
     */
    private String title = "";
    /**
     * Set from the "type" extra and compared with AppConstants.SWITCH and SWAP; any other value
     * means no request is sent and navigateToSimSwap opens nothing.
     */
    private String type = "";
    private String msisdnString ;
    private FrameLayout mainLayout;
    private EditText msisdn;
    private LinearLayout validationLayout;
    private SimSwapValidatePresenter presenter;
    protected ProgressDialog progressDialog;
    protected CustomDialog errorDialog;
    private CustomAlertDialog confirmDialog;
    /**
     * From the "auto_validate" extra, false when absent; when true, init sends the request at once
     * and hides the form.
     */
    private boolean autoValidate;
    private String simType = "";
    private String MSISDN_PREFIX = "078";

    /**
     * One request object serves every tap; msisdn is overwritten each time, while posID is only
     * set when the POS profile has an id.
     */
    private SimSwapValidateRequest simSwapValidateRequest;
    private UmCheckSimTypeRequest checkSimTypeRequest;
    /**
     * Parsed from the stored POS JSON; stays null when parsing fails, and requests then carry no
     * POS id.
     */
    private PosProfileWrapper posProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_sim_swap);
        simSwapValidateRequest = new SimSwapValidateRequest();
        checkSimTypeRequest = new UmCheckSimTypeRequest();
        AppUtils.getLayoutDirection(this);
        initToolbar();
        // A parse failure is ignored so the screen still opens without a POS id.
        try {
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);
        } catch (Exception e) {
            // Do Nothing
        }
        // Created before init runs, since auto-validation calls showProgress from inside init.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        // Not cancelable, so the user cannot dismiss it while a request is in flight; only
        // hideProgress closes it.
        progressDialog.setCancelable(false);
        // The activity acts both as the view and as the context the interactor uses for its
        // network callback.
        presenter = new SimSwapValidatePresenterImpl(this, this);
        init();
    }


    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void setMobileNumberError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_msisdn,
                Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setMobileNumberLengthError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_msisdn_length,
                Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setMobileNumberFormateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_msisdn_formate,
                Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void reset() {
        msisdn.setText("");
    }

    /**
     * The response class depends on type: SWITCH expects SimSwapValidationResponse and SWAP
     * expects UmGenericResponse. A null response does nothing, and the presenter has already
     * hidden the progress dialog.
     */
    @Override
    public void navigateToSimSwap(Object response) {
        UmGenericResponse genericResponse;
        if (response != null) {
            try {
                if (AppConstants.SWITCH.equals(type)) {
                    SimSwapValidationResponse simSwapValidationResponse = (SimSwapValidationResponse) response;
                    // "OTP" opens SimSwapActivity and "VERIFY" opens SimSwapNewActivity; any other
                    // validation type leaves this screen as it is.
                    if (simSwapValidationResponse.getValidationType().equals("OTP")) {
                        Intent intent = new Intent(SimSwapValidateActivity.this, SimSwapActivity.class);
                        intent.putExtra("title", title);
                        if (simSwapValidationResponse.getTrxId() != null) {
                            // The transaction id is passed as text and is left out when the
                            // response has none.
                            intent.putExtra("trx_id", new String(simSwapValidationResponse.getTrxId().toString()));
                        }
                        // The number is read from the field as it is now, trimmed, so the next
                        // screen gets the same value the request used.
                        intent.putExtra("msisdn", msisdn.getText().toString().trim());
                        intent.putExtra("validationType", simSwapValidationResponse.getValidationType());
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        // Finishing removes this screen, so going back from the next screen skips
                        // the validation step.
                        finish();
                    } else if (simSwapValidationResponse.getValidationType().equals("VERIFY")) {
                        Intent intent = new Intent(SimSwapValidateActivity.this, SimSwapNewActivity.class);
                        intent.putExtra("title", title);
                        if (simSwapValidationResponse.getTrxId() != null) {
                            intent.putExtra("trx_id", new String(simSwapValidationResponse.getTrxId().toString()));
                        }
                        intent.putExtra("msisdn", msisdn.getText().toString().trim());
                        intent.putExtra("validationType", simSwapValidationResponse.getValidationType());
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        finish();
                    }
                }
                else if (AppConstants.SWAP.equals(type)) {
                    genericResponse = (UmGenericResponse) response;
                    // Error code "0" counts as success; any other code shows the server's error
                    // description in a dialog and keeps this screen open.
                    if (genericResponse.getErrorCode().equals("0")) {
                        Intent intent = new Intent(SimSwapValidateActivity.this, SimSwapccActivity.class);
                        intent.putExtra("title", title);
                        if (genericResponse.getTrxId() != null) {
                            intent.putExtra("trx_id", new String(genericResponse.getTrxId().toString()));
                        }
                        intent.putExtra("msisdn", msisdn.getText().toString().trim());
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        finish();
                    } else {
                        errorDialog = new CustomDialog(SimSwapValidateActivity.this);
                        errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                        errorDialog.setMessage(((UmGenericResponse) response).getErrorDesc());
                        errorDialog.show();
                        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any failure above is logged, the form is shown again and a general error dialog
                // is shown. This includes a response of the other class or a null validation type
                // or error code.
                Log.e("Rua", "navigateToSimSwap failed", e);
                // Shows the form again, which is needed when auto-validation hid it in init.
                validationLayout.setVisibility(View.VISIBLE);
                errorDialog = new CustomDialog(SimSwapValidateActivity.this);
                errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                errorDialog.show();
                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorDialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's view reference first means a network answer that arrives after
        // destruction makes no calls on this activity.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        // The toolbar's up arrow closes the screen; other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    private void initToolbar() {
        title = getIntent().getStringExtra("title");
        ActionBar ab = getSupportActionBar();
        if ( ab != null) {
            // The back arrow follows the layout direction string; any other value keeps the
            // default indicator, and a missing "title" extra gives a null title.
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

    public void init() {
        type = getIntent().getStringExtra("type");
        // Prefills the field from the "msisdn" extra; with no extra the field is left empty.
        msisdnString = getIntent().getStringExtra("msisdn");
        autoValidate = getIntent().getBooleanExtra("auto_validate", false);
        simType = AppPrefs.getSimType(this);
        msisdn = (EditText) findViewById(R.id.txt_msisdn);
        validationLayout = (LinearLayout) findViewById(R.id.linear_layout);
        mainLayout = (FrameLayout) findViewById(R.id.frame_layout);
        msisdn.setText(msisdnString);
        msisdn.requestFocus();
        // The request is sent before the form is hidden. The white background means only the
        // progress dialog shows, and the form comes back only on the exception path in
        // navigateToSimSwap.
        if (autoValidate) {
            prepareAndSendRequest();
            validationLayout.setVisibility(View.GONE);
            mainLayout.setBackgroundColor(Color.WHITE);
        }
        // Save runs the same path as auto-validation, so the checks and routing are the same
        // either way.
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareAndSendRequest();
            }
        });
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

    }

    /**
     * Validation happens in the interactor, not here; this only trims the input, so " 0781234567 "
     * is sent as "0781234567".
     */
    private void prepareAndSendRequest() {
        AppUtils.hideKeyboard(msisdn);
        simSwapValidateRequest.setMsisdn(msisdn.getText().toString().trim());
        if (posProfile != null && !TextUtils.isEmpty(posProfile.getPosId())) {
            // The POS id is stored as text and is parsed to an int, so it must hold digits only.
            simSwapValidateRequest.setPosID(Integer.parseInt(posProfile.getPosId()));
        }
        // With a type other than SWITCH or SWAP nothing is called, so no progress dialog appears
        // either.
        if (AppConstants.SWITCH.equals(type))
            presenter.validateFields(simSwapValidateRequest);
        else if (AppConstants.SWAP.equals(type))
            presenter.newValidateFields(simSwapValidateRequest);
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the app's chosen language so resources load in that language
        // rather than the device locale.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }

}
