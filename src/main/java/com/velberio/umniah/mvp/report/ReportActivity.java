/*
 * Collects report filters and asks the presenter to produce a report. The user picks a report
 * type, a data type (shown only for report type 1), an optional city and area, from and to dates
 * through DateTimeDialog pickers, and msisdn text. Pressing generate copies these into one
 * ReportSummaryWrapperRequest and passes it to ReportPresenterImpl with the report type position.
 * As the ReportView, the activity then receives the presenter's results: a snackbar per validation
 * error, a progress dialog, and showPdf, which opens the returned address in a viewing app. The
 * screen's locale is set from UmniahApplication.lang before any resources load.
 */
package com.velberio.umniah.mvp.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.server.model.AvailableStockReportWrapper;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ReportSummaryWrapperRequest;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.GetAreas;
import com.velberio.umniah.controller.utils.GetCities;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.AreasAdapter;
import com.velberio.umniah.view.adapters.CitiesAdapter;
import com.velberio.umniah.view.customcontrols.CustomDialog;
import com.velberio.umniah.view.customcontrols.DateTimeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ReportActivity extends AppCompatActivity implements View.OnClickListener, ReportView {

    /**
     * One request object for the life of the activity; each generate press overwrites its fields,
     * so a field left unset keeps the value from the previous press.
     */
    private ReportSummaryWrapperRequest reportSummaryWrapperRequest;
    protected CustomDialog errorDialog;
    protected ProgressDialog progressDialog;
    private ReportPresenter presenter;
    private PosProfileWrapper posProfile;

    private DateTimeDialog dateTimeDialogFrom;
    private DateTimeDialog dateTimeDialogTo;
    private Spinner dateTypeSpinner, reportTypeSpinner, citySpinner, areaSpinner;
    private Button from, to;
    private CitiesAdapter dataTypeAdapter, reportTypeAdapter;
    private CitiesAdapter citiesAdapter;
    private AreasAdapter areasAdapter;
    /**
     * Hold the picker text chosen for each end of the range; they stay empty until a date is
     * picked and are parsed only when the request is built.
     */
    private String dateFrom = "";
    private String dateTo = "";
    private EditText msisdnEditText;
    private List<AvailableStockReportWrapper> listOfAvailableStockReportWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);

        AppUtils.getLayoutDirection(this);
        initToolbar();

        // Created before the try block, so it exists even when init fails.
        reportSummaryWrapperRequest = new ReportSummaryWrapperRequest();
        // If reading the POS profile or init throws ExceptionHandling, the rest of init is
        // skipped, so later views and the generate button may stay unwired; the user only sees an
        // error snackbar.
        try {
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);
            init();
        } catch (ExceptionHandling exceptionHandling) {
            Snackbar.make(findViewById(android.R.id.content), R.string.toast_error_invalid, Snackbar.LENGTH_LONG).show();
        }

        // The progress dialog and presenter are created after init, but init only registers
        // listeners, so both exist before any click can reach them.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        // The activity serves as both the presenter's view and its context.
        presenter = new ReportPresenterImpl(this, this);
    }


    /**
     * Looks up the filter views, wires the date buttons and the report type listener, then fills
     * the spinners through validation.
     */
    private void init() throws ExceptionHandling {
        msisdnEditText = (EditText) findViewById(R.id.txt_msisdn);
        AppUtils.hideKeyboard(msisdnEditText);
        from = (Button) findViewById(R.id.date_from);
        to = (Button) findViewById(R.id.date_to);
        dateTypeSpinner = (Spinner) findViewById(R.id.spinner_data_type);
        reportTypeSpinner = (Spinner) findViewById(R.id.spinner_report_type);
        citySpinner = (Spinner) findViewById(R.id.spinner_city);
        areaSpinner = (Spinner) findViewById(R.id.spinner_area);


        from.setOnClickListener(this);
        to.setOnClickListener(this);
        // Positions follow R.array.reports: 1 shows the data type spinner and 2 hides it; any
        // other position, including 0, leaves its visibility as it was.
        reportTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 1:
                        dateTypeSpinner.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        dateTypeSpinner.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        validation();
    }

    /**
     * Fills all four spinners and wires the generate button; any exception is wrapped into
     * ExceptionHandling carrying the original's toString text. The button listener is set last, so
     * a failure while loading a list leaves generate without a handler.
     */
    private void validation() throws ExceptionHandling {
        try {
            //Fill spinner report type
            String[] reportTypeList = getResources().getStringArray(R.array.reports);
            List<String> reportList = new ArrayList<String>(Arrays.asList(reportTypeList));
            fillSpinnerReportType(reportList);

            //Fill spinner data type
            String[] dataTypeList = getResources().getStringArray(R.array.report_data_type);
            List<String> dataList = new ArrayList<String>(Arrays.asList(dataTypeList));
            fillSpinnerDataType(dataList);

            //Fill spinner cities
            List<String> cityList = GetCities.getCities(this);
            // The list from GetCities must allow insertion, since a hint goes in at index 0, which
            // prepareRequest reads as no city chosen; with the hint added, position 2 selects the
            // second city. The English hint is used only when the stored language is exactly "en";
            // any other value gets the _ar hint.
            if (AppPrefs.getLanguage(this).languge.equals("en")) {
                cityList.add(0, new String(getResources().getString(R.string.prefix_hint_city_select_en)));
            } else {
                cityList.add(0, new String(getResources().getString(R.string.prefix_hint_city_select_ar)));
            }
            fillSpinnerCities(cityList);


            //Fill spinner areas
            List<String> areasList = GetAreas.getAreas(this);
            // Areas follow the same pattern, with the hint at index 0 meaning no area.
            if (AppPrefs.getLanguage(this).languge.equals("en")) {
                areasList.add(0, new String(getResources().getString(R.string.prefix_hint_area_select_en)));
            } else {
                areasList.add(0, new String(getResources().getString(R.string.prefix_hint_area_select_ar)));
            }
            fillSpinnerAreas(areasList);

            findViewById(R.id.btn_generate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prepareRequest();
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }


    /**
     * Creates the adapter on first use and afterwards replaces its contents and notifies it; a
     * null list changes nothing. The other fill methods follow the same pattern for their own
     * adapter and spinner.
     */
    private void fillSpinnerReportType(List<String> cityList) {
        if (cityList != null) {
            if (reportTypeAdapter == null) {
                reportTypeAdapter = new CitiesAdapter(this, R.layout.item_nationality, cityList);
            } else {
                reportTypeAdapter.clear();
                reportTypeAdapter.addAll(cityList);
                reportTypeAdapter.notifyDataSetChanged();
            }
            reportTypeSpinner.setAdapter(reportTypeAdapter);
        }
    }

    private void fillSpinnerDataType(List<String> cityList) {
        if (cityList != null) {
            if (dataTypeAdapter == null) {
                dataTypeAdapter = new CitiesAdapter(this, R.layout.item_nationality, cityList);
            } else {
                dataTypeAdapter.clear();
                dataTypeAdapter.addAll(cityList);
                dataTypeAdapter.notifyDataSetChanged();
            }
            dateTypeSpinner.setAdapter(dataTypeAdapter);
        }
    }

    private void fillSpinnerCities(List<String> cityList) {
        if (cityList != null) {
            if (citiesAdapter == null) {
                citiesAdapter = new CitiesAdapter(this, R.layout.item_nationality, cityList);
            } else {
                citiesAdapter.clear();
                citiesAdapter.addAll(cityList);
                citiesAdapter.notifyDataSetChanged();
            }
            citySpinner.setAdapter(citiesAdapter);
        }
    }

    private void fillSpinnerAreas(List<String> areasList) {
        if (areasList != null) {
            if (areasAdapter == null) {
                areasAdapter = new AreasAdapter(this, R.layout.item_nationality, areasList);
            } else {
                areasAdapter.clear();
                areasAdapter.addAll(areasList);
                areasAdapter.notifyDataSetChanged();
            }
            areaSpinner.setAdapter(areasAdapter);
        }
    }

    /**
     * Sets the title from the "title" extra and picks the back arrow by layout direction; if the
     * direction string matches neither value, the default indicator is kept.
     */
    private void initToolbar() {
        String title = getIntent().getStringExtra("title");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; every other item is left to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Each press builds a fresh dialog. On dismiss, a non-empty date text is copied to both
        // the button label and the stored value, while an empty one keeps whatever was chosen
        // before.
        switch (v.getId()) {
            case R.id.date_from:
                dateTimeDialogFrom = new DateTimeDialog(this);
                dateTimeDialogFrom.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!TextUtils.isEmpty(dateTimeDialogFrom.getDateTime().toString())) {
                            from.setText(dateTimeDialogFrom.getDateTime().toString());
                            dateFrom = dateTimeDialogFrom.getDateTime().toString();
                        }
                    }
                });
                dateTimeDialogFrom.show();
                break;

            case R.id.date_to:
                dateTimeDialogTo = new DateTimeDialog(this);
                dateTimeDialogTo.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!TextUtils.isEmpty(dateTimeDialogTo.getDateTime().toString())) {
                            to.setText(dateTimeDialogTo.getDateTime().toString());
                            dateTo = dateTimeDialogTo.getDateTime().toString();
                        }
                    }
                });
                dateTimeDialogTo.show();
                break;
        }
    }

    /**
     * Copies the current selections into the shared request and hands it to the presenter.
     * Spinners with no selected item leave their field untouched, and position 0 of city and area
     * sets the field to an empty string.
     */
    public void prepareRequest() {
        if (areaSpinner.getSelectedItem() != null) {
            if (areaSpinner.getSelectedItemPosition() != 0) {
                reportSummaryWrapperRequest.setArea(areaSpinner.getSelectedItem().toString());
            } else {
                reportSummaryWrapperRequest.setArea("");
            }
        }
        if (citySpinner.getSelectedItem() != null) {
            if (citySpinner.getSelectedItemPosition() != 0) {
                reportSummaryWrapperRequest.setCity(citySpinner.getSelectedItem().toString());//update model
            } else {
                reportSummaryWrapperRequest.setCity("");//update model
            }
        }

        // The data type is set only for report type 1, the type that shows this spinner; any other
        // type sends none. Data type positions other than 1 and 2 keep the value from an earlier press.
        if (reportTypeSpinner.getSelectedItemPosition() != 1) {
            reportSummaryWrapperRequest.setDataType(0);
        }
        if (dateTypeSpinner.getSelectedItem() != null && reportTypeSpinner.getSelectedItemPosition() == 1) {
            if (dateTypeSpinner.getSelectedItemPosition() == 1) {
                reportSummaryWrapperRequest.setDataType(AppConstants.REPORT_SIM_TRACKING_ALLOCATED);//update model
            }
            if (dateTypeSpinner.getSelectedItemPosition() == 2) {
                reportSummaryWrapperRequest.setDataType(AppConstants.REPORT_SIM_TRACKING_AVAILABLE);//update model
            }

        }

        // Dates go through AppUtils.parseDate only at this point; until then the stored values are
        // the text the pickers produced.
        reportSummaryWrapperRequest.setFrom(AppUtils.parseDate(dateFrom));
        reportSummaryWrapperRequest.setTo(AppUtils.parseDate(dateTo));
        // Surrounding spaces are trimmed from the number text before sending.
        reportSummaryWrapperRequest.setText(msisdnEditText.getText().toString().trim());

        // PosId is set only when the stored profile parsed; otherwise the request keeps whatever
        // posId it had.
        if (posProfile != null) reportSummaryWrapperRequest.setPosId(posProfile.getPosId());
        // The raw report type position goes with the request, so the presenter knows which report
        // was chosen.
        presenter.validateFields(reportSummaryWrapperRequest, reportTypeSpinner.getSelectedItemPosition());
    }



    @Override
    public void reset() {


    }

    @Override
    public void showPdf(String response) {
        // Every backslash in the response becomes a forward slash before parsing, so a path
        // written as dir\file.pdf becomes dir/file.pdf. The result is then opened with an
        // ACTION_VIEW intent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.replace("\\", "/")));
        startActivity(browserIntent);
    }


    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // hide keeps the dialog for reuse by the next showProgress; onDestroy dismisses it for
        // good.
        progressDialog.hide();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed so its window is released with the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setReportTypeError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_select_report_type, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setDataTypeError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_select_data_type, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setFromDateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_select_date_from, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setToDateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_select_date_to, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    /**
     * A bad from/to comparison shows the generic invalid-input text.
     */
    @Override
    public void setCompareDateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_error_invalid, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    /**
     * Uses the seven-days message string.
     */
    @Override
    public void setIntervalDateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_select_date_must_be_seven_days, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    /**
     * Runs before onCreate, so every resource lookup in this activity, including the spinner
     * hints, resolves in the locale from UmniahApplication.lang.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context newContextWrapper = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(newContextWrapper);
    }

}
