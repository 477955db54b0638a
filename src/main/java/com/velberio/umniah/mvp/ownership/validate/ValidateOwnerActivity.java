/*
 * Collects a mobile number, activation date, monthly fee, optional package type and five called
 * numbers, checks them locally, and sends them to ValidateOwnershipPresenterImpl in a
 * ValidateChangeOwnerRequestWrapper. The save button copies the form into string fields. validate
 * and checkDate then reject the first bad value with a Snackbar, and only after every check passes
 * is the shared wrapper filled and passed on. The reply comes back through success, which parses
 * it as JSON and either opens ChangeOwnerActivity with the msisdn, validationCode and trxId, or
 * shows errorDesc in a dialog that closes this screen. onStart clears the form and reloads both
 * spinners each time the screen becomes visible, and attachBaseContext applies the app language
 * before anything loads.
 */
package com.velberio.umniah.mvp.ownership.validate;

import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.server.model.MonthlyFeeModel;
import com.velberio.umniah.controller.server.model.PackageTypeModel;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ValidateChangeOwnerRequestWrapper;
import com.velberio.umniah.controller.server.model.ValidateOwnershipRequest;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.GetMonthlyFee;
import com.velberio.umniah.controller.utils.GetPackageType;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.ownership.change.ChangeOwnerActivity;
import com.velberio.umniah.view.adapters.MonthlyFeeAdapter;
import com.velberio.umniah.view.adapters.PackageTypeAdapter;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as both constructor arguments of the presenter in onCreate; the server reply is handled
 * in success.
 */
public class ValidateOwnerActivity extends AppCompatActivity implements ValidateOwnershipView {

    /**
     * Created once in initProgressDialog; hideProgress only hides it, so it stays attached until
     * onDestroy dismisses it.
     */
    protected ProgressDialog progressDialog;
    /**
     * A new dialog is built for each failed reply in success, replacing the previous reference.
     */
    protected CustomDialog errorDialog;

    private ValidateOwnershipRequest validateOwnershipRequest;
    private ValidateOwnershipPresenter validatePresenter;

    private EditText msisdnET, activationMonthET;
    private EditText calledNumberET1,calledNumberET2,calledNumberET3,calledNumberET4,calledNumberET5;

    Spinner packageTypeSpinner;
    private PackageTypeAdapter packageTypeAdapter;

    Spinner monthlyFeeSpinner;
    private MonthlyFeeAdapter monthlyFeeAdapter;

    /**
     * A snapshot of the form, taken on each save click; validate reads these fields rather than
     * the views, so it relies on the click handler having filled them first, and it may overwrite
     * packageType with an empty string.
     */
    private String msisdn, calledNumber1,calledNumber2,calledNumber3,calledNumber4,calledNumber5,posMsisdn,activationMonth;
    private String monthlyFee, packageType;

    /**
     * One wrapper is reused for every submission; each save overwrites every field except
     * posMsisdn, which is set only when the POS profile has a non-empty id and otherwise keeps any
     * earlier value.
     */
    ValidateChangeOwnerRequestWrapper validatechangeownerrequestwrapper;


    /**
     * Parsed from the stored POS JSON in onCreate; it stays null if that parsing throws.
     */
    private PosProfileWrapper posProfile;

    private ImageView pickDateButtonIV;


    /**
     * Holds the date last picked, starting at the current time; it seeds the picker's initial
     * year, month and day and is what updateLabel formats.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Writes the picked date into myCalendar and refreshes the text field; monthOfYear is
     * zero-based like Calendar.MONTH, so it is stored unchanged.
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



        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_validate_owner);

            // A missing or malformed stored profile is ignored, and the save handler then skips
            // setting posMsisdn.
            try {
                posProfile= JsonUtils.toJavaObject(
                        AppPrefs.getPOS(this), PosProfileWrapper.class);
            } catch (Exception ignore) {
            }


            validatePresenter = new ValidateOwnershipPresenterImpl(this, this);

            msisdnET= (EditText) findViewById(R.id.txt_msisdn);
            activationMonthET= (EditText) findViewById(R.id.activiation_date);

            packageTypeSpinner = (Spinner) findViewById(R.id.spinner_package_type);
            monthlyFeeSpinner = (Spinner) findViewById(R.id.spinner_monthly_fee);

            calledNumberET1= (EditText) findViewById(R.id.called_number_1);
            calledNumberET2= (EditText) findViewById(R.id.called_number_2);
            calledNumberET3= (EditText) findViewById(R.id.called_number_3);
            calledNumberET4= (EditText) findViewById(R.id.called_number_4);
            calledNumberET5= (EditText) findViewById(R.id.called_number_5);

            validatechangeownerrequestwrapper = new ValidateChangeOwnerRequestWrapper();

            initProgressDialog();
            AppUtils.getLayoutDirection(this);
            initToolbar();

            // Runs after the views are looked up because it attaches listeners to them and fills
            // both spinners; onStart fills the spinners again through reset.
            init();

        }

        public void initProgressDialog() {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            // Not cancelable, so the back key cannot close it while a request is in progress.
            progressDialog.setCancelable(false);
        }

        String title="";
        private void initToolbar() {
            // Only "ar" (which gets the Arabic title) and "en" set a title; any other language
            // leaves the action bar title empty.
            title = "";
            if (AppPrefs.getLanguage(this).languge.equals("ar")) {
                title = "التحقق من صحة الملكية";
            } else if (AppPrefs.getLanguage(this).languge.equals("en")) {
                title = "Validate Ownership";
            }
            ActionBar ab = getSupportActionBar();
            if (null != ab) {
                // The back arrow is mirrored for right-to-left layouts; if neither direction
                // string matches, the default indicator stays.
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



        private void init()
        {

            try
            {

                pickDateButtonIV = (ImageView) findViewById(R.id.pickDate);

                pickDateButtonIV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The picker opens at the last chosen date, or at today on first use,
                        // because it reads from myCalendar.
                        new DatePickerDialog(ValidateOwnerActivity.this, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });


                findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Text is copied from the views on every click so that validate sees the
                        // current input.
                        msisdn = msisdnET.getText().toString().trim();
                        activationMonth = activationMonthET.getText().toString().trim();

                        // Spinner items are model objects whose numeric ids are turned into
                        // strings; validate rejects a fee id of "0", and a package id of "0" when
                        // the fee is "1".
                        PackageTypeModel packageTypeModel = (PackageTypeModel) packageTypeSpinner.getSelectedItem();
                        packageType = String.valueOf(packageTypeModel.getId());

                        MonthlyFeeModel monthlyFeeModel = (MonthlyFeeModel) monthlyFeeSpinner.getSelectedItem();
                        monthlyFee = String.valueOf(monthlyFeeModel.getId());

                        calledNumber1 = calledNumberET1.getText().toString().trim();
                        calledNumber2 = calledNumberET2.getText().toString().trim();
                        calledNumber3 = calledNumberET3.getText().toString().trim();
                        calledNumber4 = calledNumberET4.getText().toString().trim();
                        calledNumber5 = calledNumberET5.getText().toString().trim();

                        // Nothing is sent when validate fails, because it has already shown a
                        // Snackbar for the first problem.
                        boolean ok = validate();
                        if(ok) {

                            if(posProfile != null && !TextUtils.isEmpty(posProfile.getPosId())) {
                                validatechangeownerrequestwrapper.setPosMsisdn(posProfile.getPosId());
                            }
                            validatechangeownerrequestwrapper.setMsisdn(msisdn);
                            validatechangeownerrequestwrapper.setActivationMonth(activationMonth);
                            validatechangeownerrequestwrapper.setMonthlyFee(monthlyFee);
                            validatechangeownerrequestwrapper.setPackageType(packageType);
                            validatechangeownerrequestwrapper.setCalledNumber1(calledNumber1);
                            validatechangeownerrequestwrapper.setCalledNumber2(calledNumber2);
                            validatechangeownerrequestwrapper.setCalledNumber3(calledNumber3);
                            validatechangeownerrequestwrapper.setCalledNumber4(calledNumber4);
                            validatechangeownerrequestwrapper.setCalledNumber5(calledNumber5);
                            // The reply to this request arrives later in success.
                            validatePresenter.validateOwnership(validatechangeownerrequestwrapper);
                        }

                    }
                });


              // The fee spinner is filled first; its selection listener shows or hides
              // packageTypeSpinner, which onCreate has already looked up.
              initMonthlyFeeSpinner();
              initPackageTypeSpinner();


              packageTypeSpinner.setEnabled(true);
              packageTypeSpinner.setClickable(true);

            }
            catch (Exception e)
            {
                // A failure while wiring listeners or loading the lists is only logged, which
                // leaves the screen with whatever was set up before it.
                e.printStackTrace();
            }
        }


       /**
        * Checks the snapshot fields in a fixed order and stops at the first failure, showing one
        * Snackbar; it returns true only when every check passes.
        */
       public boolean validate()
       {

           boolean valid = true;

           if (msisdn.equals("")) {
               Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_msisdn, Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
               valid = false;

           }
           else if (msisdn.length() < 10) {
               Snackbar.make(findViewById(android.R.id.content), R.string.req_enter_msisdn_length, Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
               valid = false;

           }
           else if (!msisdn.startsWith("078")) {
               Snackbar.make(findViewById(android.R.id.content), R.string.req_enter_msisdn_formate, Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
               valid = false;

           }
           else if (activationMonth.equals("")) {
               Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_select_date, Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
               valid = false;

           }

         else if (checkDate(activationMonth)==false)
         {
           valid = false;
         }
           else if (monthlyFee.equals("0")) {
               Snackbar.make(findViewById(android.R.id.content), R.string.toast_select_monthly_sub_fee, Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
               valid = false;

           }
           else {

           // the package type only applies to the monthly fee with id 1
           if (monthlyFee.equals("1"))
           {
               if (packageType.equals("0")) {
                   Snackbar.make(findViewById(android.R.id.content), R.string.toast_select_package_type, Snackbar.LENGTH_LONG)
                           .setAction("Action", null).show();
                   valid = false;
                   // This early return skips the called-number checks; the other failures fall
                   // through to the single return at the end.
                   return valid;

               }
           }
           else  packageType= "";


           // The five called numbers are required in order; only the first empty one is reported,
           // and their content is not checked in any other way.
           if (calledNumber1.equals("")) {
               Snackbar.make(findViewById(android.R.id.content), R.string.enter_called_number1, Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
               valid = false;

           }
           else if (calledNumber2.equals("")) {
               Snackbar.make(findViewById(android.R.id.content), R.string.enter_called_number2, Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
               valid = false;

           }
           else if (calledNumber3.equals("")) {
               Snackbar.make(findViewById(android.R.id.content), R.string.enter_called_number3, Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
               valid = false;

           }
           else if (calledNumber4.equals("")) {
               Snackbar.make(findViewById(android.R.id.content), R.string.enter_called_number4, Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
               valid = false;

           }

           else if (calledNumber5.equals("")) {
               Snackbar.make(findViewById(android.R.id.content), R.string.enter_called_number5, Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
               valid = false;

           }

           }

           return valid;
       }



        /**
         * Looks the spinner up again, loads its list through fillPackageTypeList, and attaches a
         * listener that keeps the spinner enabled and clickable after every selection.
         */
        private void initPackageTypeSpinner()
                throws Exception {
            GetPackageType.getPackageTypeList(getApplicationContext());
            packageTypeSpinner = (Spinner) findViewById(R.id.spinner_package_type);
            fillPackageTypeList();

            packageTypeSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapter, View arg1,
                                                   int position, long arg3) {
                            PackageTypeModel answer = (PackageTypeModel) adapter
                                    .getItemAtPosition(position);

                            packageTypeSpinner.setEnabled(true);

                            packageTypeSpinner.setClickable(true);


                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
        }



        /**
         * Loads the fee list and links it to the package spinner: choosing the fee with id 1 shows
         * the package spinner, and any other fee hides it and moves it back to position 0.
         */
        private void initMonthlyFeeSpinner()
                throws Exception {
            GetMonthlyFee.getMonthlyFeeList(getApplicationContext());
            monthlyFeeSpinner = (Spinner) findViewById(R.id.spinner_monthly_fee);
            fillMonthlyFeeList();

            monthlyFeeSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapter, View arg1,
                                                   int position, long arg3) {
                            MonthlyFeeModel answer = (MonthlyFeeModel) adapter
                                    .getItemAtPosition(position);

                            // Example: selecting a fee with id 2 hides the package spinner and
                            // resets it to its first item, which matches validate blanking
                            // packageType for any fee other than "1".
                            if (  answer.getId().intValue() == 1)
                            {
                                packageTypeSpinner.setVisibility(View.VISIBLE);
                            }
                             else
                      {
                          packageTypeSpinner.setVisibility(View.GONE);
                          packageTypeSpinner.setSelection(0);
                      }

                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                        }


                    });
        }



        /**
         * Wraps any loading error in ExceptionHandling with the original message; the throws
         * clauses pass it up to the try blocks in init and reset.
         */
        private void fillPackageTypeList() throws ExceptionHandling {
            try {
                List<PackageTypeModel> populatePackageTypeList = GetPackageType
                        .getPackageTypeList(getApplicationContext());
                fillPackageTypeSpinner(populatePackageTypeList);

            } catch (Exception e) {
                throw new ExceptionHandling(e.toString());
            }
        }

        /**
         * A null list leaves the spinner untouched; otherwise the adapter is created on the first
         * call, and later calls clear it and add the new items into the same instance.
         */
        private void fillPackageTypeSpinner(List<PackageTypeModel> List) {
            if (null != List) {

                if (null == packageTypeAdapter) {
                    packageTypeAdapter = new PackageTypeAdapter(this,
                            R.layout.item_package_type, List);

                } else {

                    packageTypeAdapter.clear();
                    packageTypeAdapter.addAll(List);
                    packageTypeAdapter.notifyDataSetChanged();
                }
                packageTypeSpinner.setAdapter(packageTypeAdapter);
            }
        }



        private void fillMonthlyFeeList() throws ExceptionHandling {
            try {
                List<MonthlyFeeModel> populateMonthlyFeeList = GetMonthlyFee
                        .getMonthlyFeeList(getApplicationContext());
                fillMonthlyFeeSpinner(populateMonthlyFeeList);

            } catch (Exception e) {
                throw new ExceptionHandling(e.toString());
            }
        }

        private void fillMonthlyFeeSpinner(List<MonthlyFeeModel> List) {
            if (null != List) {

                if (null == monthlyFeeAdapter) {
                    monthlyFeeAdapter = new MonthlyFeeAdapter(this,
                            R.layout.item_monthly_fee, List);

                } else {

                    monthlyFeeAdapter.clear();
                    monthlyFeeAdapter.addAll(List);
                    monthlyFeeAdapter.notifyDataSetChanged();
                }
                monthlyFeeSpinner.setAdapter(monthlyFeeAdapter);
            }
        }


        @Override
        public void showProgress() {
            progressDialog.show();
        }

        /**
         * Uses hide rather than dismiss, so showProgress can show the same dialog again.
         */
        @Override
        public void hideProgress() {
            progressDialog.hide();
        }

    /**
     * These setters use their own string resources, separate from the messages validate shows for
     * the same checks.
     */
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

    /**
     * Clears every text field and reloads both spinners, which returns each to its first item;
     * load errors are swallowed here. The wrapper and the snapshot fields keep their values.
     */
    @Override
       public void reset() {
            msisdnET.setText("");
            activationMonthET.setText("");

            calledNumberET1.setText("");
            calledNumberET2.setText("");
            calledNumberET3.setText("");
            calledNumberET4.setText("");
            calledNumberET5.setText("");

            try {
                initMonthlyFeeSpinner();
                initPackageTypeSpinner();

            }
            catch (Exception e)
            {}
        }


    @Override
    public void navigateToValidateOwnership(Object response) {

    }


    @Override
        public void onBackPressed() {
            super.onBackPressed();
        }


        /**
         * Hides the progress dialog whenever the screen returns to the foreground, including after
         * coming back from ChangeOwnerActivity, since success does not hide it on that path.
         */
        @Override
        protected void onResume() {
            super.onResume();
            hideProgress();
        }

        /**
         * Calls reset each time the activity becomes visible, so returning from another screen
         * shows an empty form; on first launch the spinners that init just filled are filled again
         * here.
         */
        @Override
        protected void onStart() {
            super.onStart();
            reset();
        }

        @Override
        protected void onStop() {
            super.onStop();
        }


        /**
         * Notifies the presenter first, then dismisses the progress dialog so its window is
         * released before the activity goes away.
         */
        @Override
        protected void onDestroy() {

            validatePresenter.onDestroy();
            progressDialog.dismiss();
            super.onDestroy();

        }


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            boolean flag = true;
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    break;
                default:
                    flag = super.onOptionsItemSelected(item);
            }
            return flag;
        }

    /**
     * Parses response.toString() as JSON up to three times; an errorCode of "0" counts as success,
     * and anything else, including a missing code or unparsable text, goes to the error dialog.
     */
    @Override
    public void success(Object response) {


        String errorCode = null;
        try {
            JSONObject errorCodeJson = new JSONObject(response.toString());
            if (errorCodeJson.has("errorCode")) {
                errorCode = errorCodeJson.getString("errorCode").toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // With the literal first, a null errorCode falls through to the error branch instead of
        // throwing.
        if("0".equals(errorCode)) {

            String validationCode = null;
            String trxId = null;
            JSONObject responseJson = null;
            try {
                responseJson = new JSONObject(response.toString());
                if (responseJson.has("validationCode")) {
                    validationCode = responseJson.getString("validationCode").toString();

                }
                if (responseJson.has("trxId")) {
                    trxId = responseJson.getString("trxId").toString();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // validationCode and trxId stay null if the reply lacks them, and msisdn is the value
            // from the last save click. This activity is not finished, so going back returns here,
            // where onStart clears the form.
            Intent intent = new Intent(this, ChangeOwnerActivity.class);
            intent.putExtra("msisdn", msisdn);
            intent.putExtra("validationCode",validationCode);
            intent.putExtra("trxId",trxId);
            startActivity(intent);
        } else{


                // The message stays empty when errorDesc is missing or the text is not JSON.
                String mesg = "";
                try {
                    JSONObject errorJson = new JSONObject(response.toString());
                    if (errorJson.has("errorDesc")) {
                        mesg = errorJson.getString("errorDesc").toString();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                errorDialog = new CustomDialog(this);
                errorDialog.setTitle(getString(R.string.title_activity_validate_owner));
                errorDialog.setMessage(mesg);
                errorDialog.show();

                // Closing the dialog with its OK button also finishes this activity, so a failed
                // validation ends the screen.
                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorDialog.dismiss();

                        finish();

                    }
                });

            // Only the error branch hides progress here; after a successful reply, onResume hides
            // it when the user comes back.
            hideProgress();}



        }


    /**
     * Formats myCalendar as MM/dd/yy with Locale.US, the exact shape that checkDate splits on "/"
     * and parses; the year is cut to two digits, which checkDate turns back into a full year by
     * adding 2000.
     */
    private void updateLabel() {

        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        activationMonthET .setText(sdf.format(myCalendar.getTime()));
    }

    // true if the entered MM/dd/yy date is not in the future
    boolean checkDate(String activationMonth)
    {

        boolean valid=false;

        // Fewer than three parts fails with a Snackbar, and any parts after the third are ignored.
        String[]  date = activationMonth.split("/");
        if (date.length < 3)
        {
            activationDateToast();
            return valid;
        }
        String enteredMonth = date[0];
        String enteredDay = date[1];
        String enteredYear = date[2];
        try
        {
            // Each part is parsed only to check that it is numeric; month and day ranges are never
            // checked.
            Integer.parseInt(enteredMonth);
            Integer.parseInt(enteredDay);
            Integer.parseInt(enteredYear);
        }
        catch (NumberFormatException e)
        {
            activationDateToast();
            return valid;
        }

        // Two-digit years map to 2000 plus the value, so "00" means 2000, while a typed four-digit
        // year ends up 2000 higher than typed and is rejected as a future date.
        Integer enteredYearInt = Integer.valueOf(enteredYear) + 2000;

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added before comparing it with the typed month.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

       // Compares year, then month, then day; any earlier year is accepted outright, so "13/40/00"
       // passes because only its year of 2000 is compared.
       if ( enteredYearInt > currentYear)
       {
           activationDateToast();
       }

       else if ( enteredYearInt < currentYear )
       {
           valid=true;
       }

       else if (enteredYearInt ==currentYear )
       {
                if (Integer.valueOf(enteredMonth) > currentMonth)
                {
                    activationDateToast();
                    return valid;
                }
                else if (Integer.valueOf(enteredMonth) < currentMonth)
                {
                    valid=true;
                    return valid;
                }
                else if (Integer.valueOf(enteredMonth) == currentMonth)
                {
                    if (Integer.valueOf(enteredDay) > currentDay)
                    {
                        activationDateToast();
                        return valid;
                    }
                    else if (Integer.valueOf(enteredDay) < currentDay)
                    {
                        valid=true;
                        return valid;
                    }
                    else if ((Integer.valueOf(enteredDay)==currentDay))
                    {
                        valid=true;
                        return valid;

                    }

                }

           }

        return valid;
    }

    /**
     * Shared message for every checkDate rejection.
     */
    public void activationDateToast()
    {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_activation_date, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    /**
     * Hands the framework a context built by ContextWrapper.wrap with a Locale made from the
     * application's static lang field, so resources for this activity come from that wrapped
     * context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }
}
