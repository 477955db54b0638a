/*
 * Collects the PIN, PUK and new SIM serial number for a SIM swap and fills a SimSwapRequest with
 * them. It also adds the msisdn and transaction id from the launching Intent and the POS id from
 * the stored profile. The request then goes to SimSwapPresenterImpl for validation and sending.
 * The presenter answers through the SimSwapView methods: error setters show a Snackbar, the
 * progress methods toggle a ProgressDialog, and success shows the server message in a dialog.
 * Pressing OK finishes the screen and, for data SIM types with error code "0", opens the
 * change-package screen for the same msisdn.
 */
package com.velberio.umniah.mvp.simswap.swap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.constants.MainFragmentCategories;
import com.velberio.umniah.controller.cropImage.CropImageActivity;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.SimSwapRequest;
import com.velberio.umniah.controller.server.model.UmGenericResponse;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.io.File;
import java.math.BigInteger;
import java.util.Locale;

public class SimSwapActivity extends AppCompatActivity implements SimSwapView {

    private static final int REQUEST_CODE_IDENTITY = 1;
    private EditText pinCode;
    private EditText puk;
    private EditText newSimSerialNumber;
    private EditText msisdnEditText;
    private SimSwapPresenter presenter;
    private String msisdn;
    private String trxId;
    private String validationType;
    /**
     * One request object is reused for every save click, so trxId and posId, which are set only
     * when available, keep whatever values were set before.
     */
    private SimSwapRequest simSwapRequest;
    private ImageView cameraImageView;
    private PosProfileWrapper posProfile;
    /**
     * Holds the result dialog so that onDestroy can dismiss it if it is still showing.
     */
    protected CustomDialog errorDialog;

    protected ProgressDialog progressDialog;

    protected File resultingFile;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_sim_swap);
        // msisdn and trx_id are read from the Intent once and copied into the request on each
        // save.
        msisdn = getIntent().getStringExtra("msisdn");
        trxId = getIntent().getStringExtra("trx_id");
        validationType = getIntent().getStringExtra("validationType");


        simSwapRequest = new SimSwapRequest();
        AppUtils.getLayoutDirection(this);
        // initToolbar and init both run after setContentView, because init looks up views in that
        // layout.
        initToolbar();
        init();

        try {
            // The POS profile is parsed from JSON stored in AppPrefs. If parsing fails, posProfile
            // stays null and saves go out without a POS id.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);

        } catch (Exception e) {

        }
        // The dialog cannot be cancelled by the user, so it stays up until the presenter calls
        // hideProgress.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);

        // The presenter gets this activity as both view and Context, and it is created only after
        // the progress dialog exists.
        presenter = new SimSwapPresenterImpl(this, this);
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // hide() keeps the dialog so it can be shown again on the next save. It is dismissed for
        // good in onDestroy.
        progressDialog.hide();
    }


    @Override
    public void setPinCodeError() {
        // Each error setter shows a long Snackbar on the content root. Its "Action" button has a
        // null listener.
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_pin_code, Snackbar.LENGTH_LONG).setAction("Action", null).show();

    }

    @Override
    public void setPukError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_puk, Snackbar.LENGTH_LONG).setAction("Action", null).show();

    }

    @Override
    public void setNewSimSnError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_newsimsn, Snackbar.LENGTH_LONG).setAction("Action", null).show();

    }

    @Override
    public void setIdNoError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_id, Snackbar.LENGTH_LONG).setAction("Action", null).show();

    }

    @Override
    public void setCalledNumberError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_called_number, Snackbar.LENGTH_LONG).setAction("Action", null).show();

    }

    @Override
    public void setLastUserDateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_user_date, Snackbar.LENGTH_LONG).setAction("Action", null).show();

    }

    @Override
    public void setEnteredDateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_before_date, Snackbar.LENGTH_LONG).setAction("Action", null).show();

    }

    @Override
    public void setNewSimSerialNumberError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_new_sim_sn, Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }


    @Override
    public void reset() {
        // Only the three input fields are cleared. The msisdn field keeps the number passed in by
        // the Intent.
        pinCode.setText("");
        puk.setText("");
        newSimSerialNumber.setText("");
    }

    @Override
    public void success(Object response) {
        // The response is cast to UmGenericResponse. Its error description is shown as the dialog
        // message whatever the error code is.
        final UmGenericResponse umGenericResponse = (UmGenericResponse) response;
        errorDialog = new CustomDialog(SimSwapActivity.this);
        errorDialog.setTitle(getString(R.string.title_sim_swap_btn));
        errorDialog.setMessage(umGenericResponse.getErrorDesc());
        errorDialog.show();
        // Handle ok button click
        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                // finish() does not stop this handler, so the change-package screen below can
                // still be started after it.
                finish();
                String simType = AppPrefs.getSimType(SimSwapActivity.this);

                // The follow-up screen opens only when the SIM type stored in AppPrefs is DATA_3G,
                // DATA_4G or DATA and the error code equals "0".
                if ((AppConstants.DATA_3G.equals(simType) ||
                        AppConstants.DATA_4G.equals(simType) ||
                        AppConstants.DATA.equals(simType)) &&
                        umGenericResponse.getErrorCode().equals("0")) {
                    Intent intent2 = new Intent(SimSwapActivity.this, DetailesActivity.class);
                    // DetailesActivity receives the change-package category index, its title and
                    // the same msisdn.
                    intent2.putExtra("index", MainFragmentCategories.CHANGE_PACKAGE.getIndex());
                    intent2.putExtra("title", getResources().getString(R.string.change_package_btn));
                    intent2.putExtra("msisdn", msisdn);
                    startActivity(intent2);
                }
            }
        });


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
        // The presenter is told the view is going away, then both dialogs are dismissed so no
        // window stays attached to the destroyed activity.
        presenter.onDestroy();
        progressDialog.dismiss();
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow finishes the screen, the same as going back.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initToolbar() {
        String title = getIntent().getStringExtra("title");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The back icon matches the layout direction string. Any other value keeps the default
            // indicator, while the up button is still enabled.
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

        pinCode = (EditText)

                findViewById(R.id.txt_pincode);
        puk = (EditText)

                findViewById(R.id.txt_puk);
        newSimSerialNumber = (EditText)

                findViewById(R.id.txt_new_sim_sn);

        msisdnEditText = (EditText)

                findViewById(R.id.txt_msisdn);
        cameraImageView = (ImageView)

                findViewById(R.id.camera_imageview);




        msisdnEditText.setText(msisdn);

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(pinCode, puk);
                //set serailNumber
                String newSimSerialNumberStr = newSimSerialNumber.getText().toString().trim();
                // All input text is trimmed before it is stored, so a field of spaces becomes an
                // empty string for the presenter to check.
                simSwapRequest.setSerailNumber(newSimSerialNumberStr);
                //set trxId
                if (!TextUtils.isEmpty(trxId)
                        ) {
                    // trxId is parsed as a BigInteger. For example, "1234567890123" becomes
                    // 1234567890123, while a non-numeric value throws NumberFormatException.
                    simSwapRequest.setTrxId(new BigInteger(trxId));
                }

                //set msisdn
                simSwapRequest.setMsisdn(msisdn);
                //set pinCode
                String pinCodeStr = pinCode.getText().toString().trim();
                simSwapRequest.setPinCode(pinCodeStr);

                //set puk
                String pukStr = puk.getText().toString().trim();
                simSwapRequest.setPukCode(pukStr);
                //set posid
                if (posProfile != null && !TextUtils.isEmpty(posProfile.getPosId())) {
                    // The POS id is parsed with Integer.parseInt. For example, "1024" becomes
                    // 1024, while a non-numeric value throws NumberFormatException.
                    simSwapRequest.setPosId(Integer.parseInt(posProfile.getPosId()));
                }

                 // Empty-field checks are left to the presenter. This handler only copies values
                 // into the request.
                 presenter.validateFields(simSwapRequest);

            }
        });
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });


    }

    protected void startCameraActivity(int requestCode) {
        Bundle sendBundle = new Bundle();
        sendBundle.putInt("request_code", requestCode);
        // The title is built with "" + getTitle(), so a null title is sent as the text "null".
        sendBundle.putString("title", "" + getTitle());
        Intent cropIntent = new Intent(this, CropImageActivity.class);
        cropIntent.putExtra("bundle", sendBundle);
        startActivityForResult(cropIntent, requestCode);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the locale from UmniahApplication.lang before super is
        // called, so resources load in that language.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(base, newLocale);
        super.attachBaseContext(context);
    }
}
