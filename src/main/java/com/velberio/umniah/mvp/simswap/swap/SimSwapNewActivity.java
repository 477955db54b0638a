/*
 * Gathers the details for a SIM swap of a number received through the intent, builds a
 * SimSwapRequest when Save is tapped and passes it to the presenter's
 * validateFieldsForNewActivity. Results come back through the SimSwapView methods implemented
 * here. Each field error shows a Snackbar, showProgress and hideProgress drive a non-cancelable
 * progress dialog, and success shows the server's message. A photo taken through CropImageActivity
 * returns via the static BaseFragment.resultingUri and is stored as compressed base64 text in
 * photoStr. A date picker fills the last-call field in the MM/dd/yy form that the interactor's
 * date check splits.
 */
package com.velberio.umniah.mvp.simswap.swap;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.isseiaoki.simplecropview.util.Utils;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.constants.MainFragmentCategories;
import com.velberio.umniah.controller.cropImage.CropImageActivity;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.SimSwapRequest;
import com.velberio.umniah.controller.server.model.UmGenericResponse;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.CompressionUtil;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.io.File;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SimSwapNewActivity extends AppCompatActivity implements SimSwapView {

    /**
     * Request code for the identity photo, used both to start CropImageActivity and to recognise
     * its result.
     */
    private final static int REQUEST_CODE_IDENTITY = 1;
    protected ProgressDialog progressDialog;

    private SimSwapPresenter presenter;

    private EditText pinCode, puk, newSimSerial, msisdnEditText, mostCalledNumber, lastCallTransaction;
    private ImageView cameraImageView, pickDateButtonIV;
    private SimSwapRequest simSwapRequest;
    private PosProfileWrapper posProfile;

    protected CustomDialog errorDialog;
    private String msisdn;
    private String trxId;
    private String validationType;
    private Bitmap bitmap;
    /**
     * Holds the last date picked; the picker opens on it and updateLabel formats it, so it starts
     * at today until the user chooses a date.
     */
    Calendar myCalendar = Calendar.getInstance();
    protected File resultingFile;

    /**
     * Base64 text of the compressed photo. Empty means no photo: onResume then keeps the default
     * box background, and the empty value is sent as-is in the request.
     */
    private String photoStr = "";
    LinearLayout linear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_swap_new);
        // The msisdn, trx_id and validationType extras come from the launching screen; missing
        // ones stay null, and the save handler skips trxId and validationType when they are empty.
        msisdn = getIntent().getStringExtra("msisdn");
        trxId = getIntent().getStringExtra("trx_id");
        validationType = getIntent().getStringExtra("validationType");
        linear = (LinearLayout) findViewById(R.id.LinearLayoutOfIV);
        simSwapRequest = new SimSwapRequest();
        initToolbar();
        init();

        // The stored POS profile is optional: if it cannot be parsed, posProfile stays null and
        // the request is sent without a POS id.
        try {
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this),
                    PosProfileWrapper.class);
        } catch (Exception e) {
            //ignore
        }

        // Not cancelable, so Back cannot close it while it is showing; only hideProgress or
        // onDestroy removes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);


        presenter = new SimSwapPresenterImpl(this, this);
    }


    /**
     * Reads the cropped image from the static BaseFragment.resultingUri, not from the result
     * Intent, and does not look at resultCode. On success photoStr receives the compressed base64
     * text; if compression throws, the error is printed and any earlier photo is kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isRequestCodeValid = (requestCode == REQUEST_CODE_IDENTITY);
        if (isRequestCodeValid && BaseFragment.resultingUri != null) {
            try {
                try {
                    int maxSize = Utils.getMaxSize();
                    int width = Math.min(2048, maxSize);
                    String base64 = CompressionUtil.compressImage(
                            BaseFragment.resultingUri.toString());
                    if (requestCode == REQUEST_CODE_IDENTITY) {
                        photoStr = base64;
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } catch (RuntimeException e) {
                throw e;
            }
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    /**
     * hide keeps the dialog object so the next showProgress can reuse it; onDestroy dismisses it
     * for good.
     */
    @Override
    public void hideProgress() {
        progressDialog.hide();
    }

    /**
     * Each field-error method shows a long Snackbar on the content root with its own message;
     * because the action listener is null, no action button appears.
     */
    @Override
    public void setPinCodeError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_pin_code,
                Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    @Override
    public void setPukError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_puk,
                Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    @Override
    public void setNewSimSnError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_newsimsn,
                Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    @Override
    public void setIdNoError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_id,
                Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    @Override
    public void setCalledNumberError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_called_number,
                Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    @Override
    public void setLastUserDateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_user_date,
                Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    @Override
    public void setEnteredDateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_before_date,
                Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    @Override
    public void setNewSimSerialNumberError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_new_sim_sn,
                Snackbar.LENGTH_LONG).setAction("Action", null).show();

    }

    /**
     * Clears the editable inputs and the photo, and restores the default photo-box background. The
     * msisdn field and the date held in myCalendar are kept, and simSwapRequest is not cleared,
     * although Save overwrites its fields.
     */
    @Override
    public void reset() {
        pinCode.setText("");
        puk.setText("");
        lastCallTransaction.setText("");
        mostCalledNumber.setText("");
        newSimSerial.setText("");
        photoStr = "";
        linear.setBackgroundResource(R.drawable.activity_camera_button_box_bg_2);

    }

    /**
     * Expects UmGenericResponse JSON text and shows its errorDesc even on success. Only for data SIM
     * types with error code "0" does OK open the change-package screen for the same msisdn and
     * close this one.
     */
    @Override
    public void success(Object response) {
        final UmGenericResponse umGenericResponse = JsonUtils.toJavaObject(response.toString(), UmGenericResponse.class);
        errorDialog = new CustomDialog(this);
        errorDialog.setTitle(getString(R.string.title_sim_swap_btn));
        errorDialog.setMessage(umGenericResponse.getErrorDesc());
        errorDialog.show();
        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                // The progress dialog is hidden only when OK is tapped, not when the message
                // appears.
                hideProgress();
                String simType = AppPrefs.getSimType(SimSwapNewActivity.this);
                if (AppConstants.DATA_3G.equals(simType) || AppConstants.DATA_4G.equals(simType) || AppConstants.DATA.equals(simType)){
                    if(umGenericResponse.getErrorCode().equals("0")){
                        Intent intent = new Intent(SimSwapNewActivity.this, DetailesActivity.class);
                        intent.putExtra("index", MainFragmentCategories.CHANGE_PACKAGE.getIndex());
                        intent.putExtra("title", getResources().getString(R.string.change_package_btn));
                        intent.putExtra("msisdn", msisdn);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * When returning from the crop screen this runs after onActivityResult, so a newly stored
     * photoStr switches the box background here.
     */
    @Override
    protected void onResume() {

        if (!TextUtils.isEmpty(photoStr)) {
            int color = getResources().getColor(R.color.verified_green);
            changePhotoBackground();
        }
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

    /**
     * Notifies the presenter first, then dismisses the progress dialog, which hideProgress had
     * only hidden, so the dialog does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The toolbar's up arrow closes the screen without saving; other items get the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                consumed = true;
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    /**
     * Setup toolbar.
     */
    private void initToolbar() {
        // Uses the launcher's title extra; if no action bar is attached, the toolbar setup is
        // skipped.
        String title = getIntent().getStringExtra("title");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);
        }
    }


    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged before the date is
     * written to the last-call field.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    private void updateLabel() {

        // Locale.US keeps ASCII digits. Picking 15 March 2024 writes "03/15/24", which the
        // interactor's date check reads as month 3, day 15 and year 2024.
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        lastCallTransaction.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Init objects.
     */
    public void init() {
        pinCode = (EditText) findViewById(R.id.txt_pincode);
        puk = (EditText) findViewById(R.id.txt_puk);
        msisdnEditText = (EditText) findViewById(R.id.txt_msisdn);
        mostCalledNumber = (EditText) findViewById(R.id.most_called_number);
        lastCallTransaction = (EditText) findViewById(R.id.last_call_transaction);
        newSimSerial = (EditText) findViewById(R.id.new_sim_serial);
        cameraImageView = (ImageView) findViewById(R.id.camera_imageview);
        pickDateButtonIV = (ImageView) findViewById(R.id.pickDate);
        pickDateButtonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(SimSwapNewActivity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        msisdnEditText.setText(msisdn);
        // Copies the current inputs into the same SimSwapRequest on every tap. trxId must be
        // numeric for BigInteger and the POS id must fit an int for parseInt, or the click throws.
        // Values are trimmed, so inputs of only spaces count as empty in the later checks.
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(pinCode, puk);

                if (!TextUtils.isEmpty(trxId)) {
                    simSwapRequest.setTrxId(new BigInteger(trxId));
                }
                if (!TextUtils.isEmpty(validationType)) {
                    simSwapRequest.setValidationType(validationType);
                }
                if (posProfile != null && !TextUtils.isEmpty(posProfile.getPosId())) {
                    simSwapRequest.setPosId(Integer.parseInt(posProfile.getPosId()));
                }
                simSwapRequest.setMsisdn(msisdn);
                // The txt_pincode input is sent as the ID number, which is the first field the
                // interactor checks.
                simSwapRequest.setIdNo(pinCode.getText().toString().trim());
                simSwapRequest.setCalledNumber(mostCalledNumber.getText().toString().trim());
                simSwapRequest.setLastUserDate(lastCallTransaction.getText().toString().trim());
                simSwapRequest.setPukCode(puk.getText().toString().trim());
                simSwapRequest.setNewSimSn(newSimSerial.getText().toString().trim());
                // When no photo was taken, an empty photoStr is sent; no check in this handler
                // requires a photo.
                simSwapRequest.setPhoto(photoStr);



                presenter.validateFieldsForNewActivity(simSwapRequest);
            }
        });

        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        findViewById(R.id.camera_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCameraActivity(REQUEST_CODE_IDENTITY);
            }
        });

    }

    /**
     * Sets the photo box background used once a photo exists; reset switches it back.
     */
    void changePhotoBackground() {
        linear.setBackgroundResource(R.drawable.activity_camera_button_box_bg);
    }

    /**
     * The same request code goes into the bundle and into startActivityForResult, so
     * onActivityResult can match the result; the title is passed as a String.
     */
    protected void startCameraActivity(int requestCode) {
        Bundle sendBundle = new Bundle();
        sendBundle.putInt("request_code", requestCode);
        sendBundle.putString("title", "" + getTitle());
        Intent cropIntent = new Intent(this, CropImageActivity.class);
        cropIntent.putExtra("bundle", sendBundle);
        startActivityForResult(cropIntent, requestCode);
    }

    /**
     * Wraps the base context with UmniahApplication.lang before the activity is created, so the
     * resources loaded here use that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }
}
