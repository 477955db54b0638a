/*
 * Screen that submits a SIM swap for a number passed in by the launching intent. The user types or
 * barcode-scans a new SIM serial. Save copies the fields into a SimSwapRequest and opens a
 * confirmation dialog, and confirming sends the request through the presenter's CC path. The
 * presenter then drives this activity as a SimSwapView, showing the progress dialog, a snackbar
 * per invalid field, or a result dialog whose OK button closes the screen. One request object is
 * created in onCreate and refilled on every save, and onDestroy detaches the presenter from this
 * view.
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

import com.google.zxing.client.android.CaptureActivity;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.SimSwapRequest;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.io.File;
import java.math.BigInteger;
import java.util.Locale;

public class SimSwapccActivity extends AppCompatActivity implements SimSwapView {
    private EditText newSimSerialNumber, msisdnEditText;
    protected CustomAlertDialog confirmDialog;
    protected ProgressDialog progressDialog;
    /**
     * Refilled on each save rather than rebuilt, so trxId and posId, which are set only when
     * available, keep whatever the object held before.
     */
    private SimSwapRequest simSwapRequest;
    private SimSwapPresenter presenter;

    private String msisdn, trxId;

    protected CustomDialog errorDialog;
    private ImageView scanBarcode;
    private static final int REQUEST_CODE_IDENTITY = 1;
    protected File resultingFile;
    private PosProfileWrapper posProfile;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_swap_cc);

        msisdn = getIntent().getStringExtra("msisdn");
        // When non-empty, this extra is parsed with new BigInteger on save, so it must be a plain
        // decimal integer or the save click throws NumberFormatException.
        trxId = getIntent().getStringExtra("trx_id");
        simSwapRequest = new SimSwapRequest();
        AppUtils.getLayoutDirection(this);
        initToolbar();
        // init must run after the extras are read, because it copies msisdn into the read-only
        // number field.
        init();
        try {
            // If the stored POS JSON is missing or fails to parse, posProfile stays null and save
            // sends the request without a POS id.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);
        } catch (Exception e) {
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        // Created last, with this activity as both the view and the context for the interactor.
        presenter = new SimSwapPresenterImpl(this, this);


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
    public void setPinCodeError() {

    }

    @Override
    public void setPukError() {

    }

    @Override
    public void setIdNoError() {
        // Each field error is a long snackbar on the content root, so it shows whichever layout is
        // inflated.
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_id, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setCalledNumberError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_called_number, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setLastUserDateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_user_date, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setNewSimSnError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_newsimsn, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setEnteredDateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_before_date, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setNewSimSerialNumberError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_new_sim_sn, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void reset() {
        // Only the serial field is cleared; the number field and the already-filled request are
        // left as they are.
        newSimSerialNumber.setText("");
    }

    @Override
    public void success(Object response) {
        errorDialog = new CustomDialog(this);
        errorDialog.setTitle(getString(R.string.title_sim_swap_btn));
        // The dialog shows the response's toString, so what the user reads depends on the type the
        // interactor returns.
        errorDialog.setMessage(response.toString());
        errorDialog.show();
        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                // Dismissing and then finishing ends the screen after a result, so a finished swap
                // cannot be submitted again from here.
                finish();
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
        // The presenter is detached before the activity is torn down, so a late interactor result
        // never touches dismissed dialogs or views.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }


        return handled;
    }

    private void initToolbar() {
        String title = getIntent().getStringExtra("title");
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            // The layout direction comes back as a string. Only the two exact values pick an
            // arrow; any other value keeps the toolbar's default up indicator.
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
        newSimSerialNumber = (EditText) findViewById(R.id.txt_new_sim_sn);
        msisdnEditText = (EditText) findViewById(R.id.txt_msisdn);
        scanBarcode = (ImageView) findViewById(R.id.capture_image_view);
        msisdnEditText.setText(msisdn);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(newSimSerialNumber);
                // No emptiness check is made here. An empty serial still reaches the confirm
                // dialog and is left for the interactor to reject through
                // setNewSimSerialNumberError.
                String newSimSerialNumberStr = newSimSerialNumber.getText().toString().trim();
                simSwapRequest.setNewSimSn(newSimSerialNumberStr);
                if (!TextUtils.isEmpty(trxId)) {
                    simSwapRequest.setTrxId(new BigInteger(trxId));
                }
                simSwapRequest.setMsisdn(msisdn);
                if (posProfile != null && !TextUtils.isEmpty(posProfile.getPosId())) {
                    // The POS id is stored as text but sent as an int, so a value like "1234"
                    // becomes 1234, and a non-numeric or out-of-range value makes parseInt throw.
                    simSwapRequest.setPosId(Integer.parseInt(posProfile.getPosId()));
                }
                // The request is complete before the dialog opens, so confirming needs no further
                // input and cancelling leaves it filled for the next save.
                displayConfirmDialog();
            }
        });
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        // The scanned barcode comes back in onActivityResult under request code 300
        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SimSwapccActivity.this, CaptureActivity.class);
                // CaptureActivity is the ZXing barcode scanner screen.
                startActivityForResult(intent, 300);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300 && data != null && data.getStringExtra("SCAN_RESULT") != null) {
            // A scan only replaces the field text. It reaches the request on the next save, not
            // immediately.
            newSimSerialNumber.setText(data.getStringExtra("SCAN_RESULT"));
        }
    }

    // btn_negative submits the swap, btn_positive only closes the dialog
    private View.OnClickListener onDialogButtonsClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_negative:
                    // Submits the request exactly as the last save filled it, even if the fields
                    // were edited after the dialog opened.
                    presenter.validateFieldsCC(simSwapRequest);
                    confirmDialog.dismiss();
                    break;

                case R.id.btn_positive:
                    confirmDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    public void displayConfirmDialog() {
        // The message is built from the fields' current text, which matches the request because
        // the dialog opens right after save copies those fields.
        String msg = getString(R.string.sim_swap_message_1) + " '" + msisdnEditText.getText().toString().trim() + "'   " + getString(R.string.sim_swap_message_2) + "  '"
                + newSimSerialNumber.getText().toString().trim() + "'  " + getString(R.string.sim_swap_message_3) + " ";
        confirmDialog = new CustomAlertDialog(this, R.string.swap_dialog_title, msg, R.string.titles_dialog_gps_confirm,
                R.string.titles_dialog_gps_cancel, onDialogButtonsClicked);
        confirmDialog.show();

    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // The locale is taken from the application's lang setting and wrapped into the base
        // context before super, so this screen's resources resolve in that language whatever the
        // device locale is.
        Locale newLocale = new Locale(UmniahApplication.lang);

        Context context = ContextWrapper.wrap(newBase, newLocale);

        super.attachBaseContext(context);
    }


}
