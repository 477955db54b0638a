/*
 * Renders one survey as a scrolling form of radio, checkbox, matrix-spinner and free-text
 * questions, then gathers the answers into a SurveyAnswersRequest and either sends them through
 * the presenter or stores them in local tables. onCreate decides from connectivity and the
 * survey's operation or locally stored status whether the widgets are editable, then the add
 * methods build the form in a fixed order while sharing one running question number. surveySubmit
 * reads the answers back from the widgets using the ids and tags set while building, stops at the
 * first required question left empty, and routes by the POS user type. User types 207 and 205 go
 * through a GPS and address confirmation dialog when online, or a barcode scan or msisdn extra
 * when offline. Types 201 and 203 go straight to the presenter.
 */
package com.velberio.umniah.mvp.visitsurvey.survey.surveydetails;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.zxing.client.android.CaptureActivity;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.LocationUtil.LocationHelper;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.daoservice.impl.QuestionEssayAnswerServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMatrixAnswerServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMultipleChoiceAnswerServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.UserSurveyServiceImpl;
import com.velberio.umniah.controller.enums.SurveyQuestionType;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.survey.SurveyAnswersRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyDetailsResponse;
import com.velberio.umniah.controller.server.model.survey.SurveyResponse;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.GPSLocation;
import com.velberio.umniah.controller.utils.GPSTracker;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.model.entity.QuestionEssayAnswerEntity;
import com.velberio.umniah.model.entity.QuestionMatrixAnswerEntity;
import com.velberio.umniah.model.entity.QuestionMultipleChoiceAnswerEntity;
import com.velberio.umniah.model.entity.UserSurveyEntity;
import com.velberio.umniah.model.survey.SurveyAnswerWrapper;
import com.velberio.umniah.model.survey.SurveyCellMatrixWrapper;
import com.velberio.umniah.model.survey.SurveyMatrixAnswerWrapper;
import com.velberio.umniah.model.survey.SurveyMatrixQuestionWrapper;
import com.velberio.umniah.model.survey.SurveyOptionMatrixWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionCheckBoxResultWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionRadioButtonResultWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionTextAreaResultWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionWrapper;
import com.velberio.umniah.model.survey.SurveyValueMatrixWrapper;
import com.velberio.umniah.view.adapters.SurveyMatrixAdapter;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SurveyDetailsActivity extends AppCompatActivity implements View.OnClickListener, SurveyDetailsView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Created once in onCreate and reused for every presenter call; showProgress and hideProgress
     * toggle it and onDestroy dismisses it.
     */
    protected ProgressDialog progressDialog;

    private SurveyDetailsPresenter presenter;
    /**
     * Survey definition passed in the launching intent under the key "survey"; every add method
     * and surveySubmit read it, so it must be present when the activity starts.
     */
    private SurveyDetailsResponse surveyResponse;
    /**
     * Single request object filled step by step: the user survey id in onCreate, the answer lists
     * and ids in surveySubmit, and the barcode, GPS value or msisdn just before validation or the
     * local save.
     */
    private SurveyAnswersRequest surveyAnswersRequest;
    /**
     * Running number shown beside each question; starts at 1 and is shared by all four add
     * methods, so numbering continues across question types in build order.
     */
    private int questionPosition = 1;
    /**
     * POS profile parsed from app prefs; its POS id becomes the surveyor id, and its user type
     * chooses the submit route.
     */
    private PosProfileWrapper posProfile;
    private QuestionMatrixAnswerServiceImpl questionMatrixAnswerService;
    private QuestionEssayAnswerServiceImpl questionEssayAnswerService;
    private QuestionMultipleChoiceAnswerServiceImpl questionMultipleChoiceAnswerService;
    private UserSurveyServiceImpl userSurveyService;
    /**
     * Whether answer widgets and the submit button accept input; it must be settled in onCreate
     * before the add methods run, because each widget copies the value when it is created.
     */
    private boolean isEnabled = false;
    private SurveyResponse surveyWrapperSelected;
    private GPSTracker gpsTracker;
    private String location;
    /**
     * Dialog that asks the user to turn on location; it is reused each time checkGPS finds GPS
     * unavailable.
     */
    private CustomDialog dialogGPS;
    /**
     * Confirmation dialog that shows the resolved city and area; onClick dismisses it whichever of
     * its two buttons is pressed.
     */
    private CustomAlertDialog confirmDialog;
    /**
     * City and area from reverse geocoding in getAddress; they are only overwritten when an
     * address is found and are concatenated into the confirmation message.
     */
    private String city;
    private String area;

    /**
     * getLocation only queries the fused location API when this flag is true.
     */
    boolean isPermissionGranted;
    LocationHelper locationHelper;
    /**
     * Coordinates from the last fix that checkGPS accepted; getAddress reverse-geocodes them.
     */
    double latitude,longitude;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Latest known location, written by onConnected, by checkGPS through the helper and, when
     * permitted, by getLocation; checkGPS treats null as no fix yet.
     */
    private Location mLastLocation;


    /**
     * Sets up location services, layout direction and data services, reads the survey from the
     * intent, decides editability, then builds the form; the add calls come last because they read
     * isEnabled and the services set above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_details);


        // The helper checks the location permission first, and it builds its Google API client
        // only when Play Services is reported available.
        locationHelper=new LocationHelper(this);
        locationHelper.checkpermission();

        //check if google play services is there
        if (locationHelper.checkPlayServices()) {
            // Building the GoogleApi client
            locationHelper.buildGoogleApiClient();
        }


        // Check language
        if (AppPrefs.getLanguage(this).languge.equals("en")) {
            // The layout direction comes from the saved language preference: "en" forces
            // left-to-right and any other value forces right-to-left.
            forceLTRIfSupported();
        } else {
            forceRTLIfSupported();
        }
        // Get POS from app prefs

        try {
            // A parse failure is swallowed, so posProfile keeps its null value; the offline branch
            // and surveySubmit read its POS id without checking for null.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);
        } catch (Exception ex) {
        }
        // DAO services for the local tables; saveAnswerToDataBase and the offline lookup below use
        // them with explicit table names.
        questionMatrixAnswerService = new QuestionMatrixAnswerServiceImpl();
        userSurveyService = new UserSurveyServiceImpl();
        questionEssayAnswerService = new QuestionEssayAnswerServiceImpl();
        questionMultipleChoiceAnswerService = new QuestionMultipleChoiceAnswerServiceImpl();
        dialogGPS = new CustomDialog(SurveyDetailsActivity.this);

        // The presenter receives this activity both as the context and as the SurveyDetailsView,
        // so its progress and result callbacks come back here.
        presenter = new SurveyDetailsPresenterImpl(this, this);
        surveyAnswersRequest = new SurveyAnswersRequest();
        surveyResponse = (SurveyDetailsResponse) getIntent().getSerializableExtra("survey");

        // Copying the user survey id into the request ties the submitted answers to an existing
        // user-survey record when the server provided one.
        if (surveyResponse != null && surveyResponse.getUserSurveyId() != null) {
            surveyAnswersRequest.setUserSurveyId(surveyResponse.getUserSurveyId());
        }
        AppUtils.getLayoutDirection(this);
        initToolbar();

        // Online, editability follows the survey's operation: SURVEY_READ locks the form,
        // SURVEY_WRITE unlocks it, and any other value leaves it locked.
        if (UmniahApplication.IS_CONNECTED) {
            if (surveyResponse != null) {
                if (AppConstants.SURVEY_READ.equals(surveyResponse.getSurveyOperation())) {
                    isEnabled = false;
                } else if (AppConstants.SURVEY_WRITE.equals(surveyResponse.getSurveyOperation())) {
                    isEnabled = true;
                }
            }
        } else {
            // Offline, the form's state comes from the local tbl_user_survey row found by this
            // surveyor, survey id, optional msisdn participant and the sales status;
            // Long.parseLong requires numeric POS and survey ids.
            UserSurveyEntity userSurveyEntity = new UserSurveyEntity();
            userSurveyEntity.setSurveyor(Long.parseLong(posProfile.getPosId()));
            userSurveyEntity.setSurveyId(Long.parseLong(surveyResponse.getSurveyId()));
            if(getIntent()!=null && getIntent().getStringExtra("msisdn")!=null) {
                userSurveyEntity.setParticipant(getIntent().getStringExtra("msisdn"));
            }
            userSurveyEntity.setStatus(AppConstants.USER_SURVEY_SALES_STATUS);
            UserSurveyEntity userSurveyEntity1 = userSurveyService.findByCoulmn(userSurveyEntity.getContentValues(), this, "tbl_user_survey");
            // A row with the POS-closed status locks the form and any other status unlocks it;
            // with no row, or a row without a status, the form stays locked.
            if (userSurveyEntity1 != null && userSurveyEntity1.getStatus() != null) {
                if (userSurveyEntity1.getStatus().equals(AppConstants.USER_SURVEY_POS_CLOSED_STATUS))
                    isEnabled = false;
                else
                    isEnabled = true;
            }
        }

        // The button listener only calls surveySubmit; all checks happen there, so a disabled
        // button is what blocks read-only surveys.
        findViewById(R.id.survey_submit).setEnabled(isEnabled);
        findViewById(R.id.survey_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveySubmit();
            }
        });

        // The progress dialog cannot be cancelled, so the user cannot interact while a presenter
        // call is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        // The build order fixes both the on-screen order and the numbering: with 2 radio questions
        // and 1 checkbox question, the checkbox question is numbered (3) and the first matrix
        // question (4).
        addRadioButton(surveyResponse);
        addCheckBox(surveyResponse);
        addMatrix(surveyResponse);
        addTextArea(surveyResponse);
    }

    /**
     * Adds each single-choice question as a numbered bold title row followed by a RadioGroup of
     * its answers and a 5-pixel grey divider; surveySubmit later finds the groups as direct
     * children of linear_layout.
     */
    public void addRadioButton(final SurveyDetailsResponse surveyResponse) {
        // the RadioGroups are placed in the main LinearLayout
        if (surveyResponse.getRadioButtonList() != null && surveyResponse.getRadioButtonList().size() > 0) {
            LinearLayout linearLayout;
            linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
            for (SurveyQuestionWrapper item : surveyResponse.getRadioButtonList()) {
                LinearLayout startLinear = new LinearLayout(this);
                startLinear.setOrientation(LinearLayout.HORIZONTAL);
                TextView questionNumberTxt = new TextView(this);
                // Shows the shared running number, for example " (1) " for the first question on
                // the form.
                questionNumberTxt.setText(" (" + questionPosition + ") ");
                questionNumberTxt.setPadding(0, (int) this.getResources().getDimension(R.dimen.margin5), 0, (int) this.getResources().getDimension(R.dimen.margin5));
                startLinear.addView(questionNumberTxt);

                TextView questionTitleTxt = new TextView(this);
                questionTitleTxt.setText(item.getTitle());
                questionTitleTxt.setTypeface(null, Typeface.BOLD);
                questionTitleTxt.setPadding(0, (int) this.getResources().getDimension(R.dimen.margin5), 0, (int) this.getResources().getDimension(R.dimen.margin5));
                startLinear.addView(questionTitleTxt);
                linearLayout.addView(startLinear);
                if (item.getAnswerModelList() != null && item.getAnswerModelList().size() > 0) {

                    // The question wrapper is stored as the group's tag so surveySubmit can
                    // recover the question id, title and required flag from the widget alone.
                    RadioGroup rG = new RadioGroup(this);
                    rG.setTag(item);
                    for (SurveyAnswerWrapper itemSurvey : item.getAnswerModelList()) {
                        RadioButton rb = new RadioButton(this);
                        // The answer id becomes the button's view id, so getCheckedRadioButtonId
                        // returns the chosen answer id; answer ids must be numeric strings within
                        // int range or Integer.parseInt throws.
                        rb.setId(Integer.parseInt(itemSurvey.getId()));
                        rb.setText(itemSurvey.getTitle());
                        rb.setEnabled(isEnabled);
                        // A null selection flag leaves the button unchecked; a stored true
                        // pre-selects the answer, for example when viewing a completed survey.
                        if(itemSurvey.getSelected()!=null)
                             rb.setChecked(itemSurvey.getSelected());
                        rG.addView(rb);
                    }
                    linearLayout.addView(rG);//you add the whole RadioGroup to the layout
                }

                // The divider is added for every question, including one with no answers, so each
                // question block stays visually separated.
                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
                view.setBackgroundColor(this.getResources().getColor(R.color.app_gray));
                linearLayout.addView(view);
                // Advancing the shared counter here makes the next question of any type take the
                // following number.
                questionPosition = questionPosition + 1;

            }
        }
    }

    /**
     * Adds each multiple-choice question as a numbered title row followed by one CheckBox per
     * answer, all placed directly in linear_layout so surveySubmit can collect them in one pass.
     */
    public void addCheckBox(final SurveyDetailsResponse surveyResponse) {
        if (surveyResponse.getCheckBoxList() != null && surveyResponse.getCheckBoxList().size() > 0) {
            LinearLayout linearLayout;
            linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
            for (SurveyQuestionWrapper item : surveyResponse.getCheckBoxList()) {
                LinearLayout startLinear = new LinearLayout(this);
                startLinear.setOrientation(LinearLayout.HORIZONTAL);

                TextView questionNumberTxt = new TextView(this);
                questionNumberTxt.setText(" (" + questionPosition + ") ");
                questionNumberTxt.setPadding(0, (int) this.getResources().getDimension(R.dimen.margin5), 0, (int) this.getResources().getDimension(R.dimen.margin5));
                startLinear.addView(questionNumberTxt);

                TextView questionTitleTxt = new TextView(this);
                questionTitleTxt.setText(item.getTitle());
                questionTitleTxt.setTypeface(null, Typeface.BOLD);
                questionTitleTxt.setPadding(0, (int) this.getResources().getDimension(R.dimen.margin5), 0, (int) this.getResources().getDimension(R.dimen.margin5));
                startLinear.addView(questionTitleTxt);
                linearLayout.addView(startLinear);

                if (item.getAnswerModelList() != null && item.getAnswerModelList().size() > 0) {
                    for (SurveyAnswerWrapper itemSurvey : item.getAnswerModelList()) {
                        // Display a checkbox for each answer.
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setText(itemSurvey.getTitle());
                        // The checkbox id is the answer id while the tag is the question wrapper,
                        // so grouping by the tag's id later rebuilds which answers belong to which
                        // question.
                        checkBox.setId(Integer.parseInt(itemSurvey.getId()));
                        checkBox.setTag(item);
                        checkBox.setEnabled(isEnabled);
                        if(itemSurvey.getSelected()!=null)
                            checkBox.setChecked(itemSurvey.getSelected());
                        linearLayout.addView(checkBox);
                    }
                }

                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
                view.setBackgroundColor(this.getResources().getColor(R.color.app_gray));
                linearLayout.addView(view);
                questionPosition = questionPosition + 1;
            }
        }
    }

    /**
     * Adds each free-text question as a numbered title row followed by a top-aligned EditText of a
     * fixed minimum height, then a divider.
     */
    public void addTextArea(final SurveyDetailsResponse surveyResponse) {
        if (surveyResponse.getTextAreaList() != null && surveyResponse.getTextAreaList().size() > 0) {

            LinearLayout linearLayout;
            linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
            for (SurveyQuestionWrapper item : surveyResponse.getTextAreaList()) {
                LinearLayout startLinear = new LinearLayout(this);
                startLinear.setOrientation(LinearLayout.HORIZONTAL);

                TextView questionNumberTxt = new TextView(this);
                questionNumberTxt.setText(" (" + questionPosition + ") ");
                questionNumberTxt.setPadding(0, (int) this.getResources().getDimension(R.dimen.margin5), 0, (int) this.getResources().getDimension(R.dimen.margin5));
                startLinear.addView(questionNumberTxt);

                TextView questionTitleTxt = new TextView(this);
                questionTitleTxt.setText(item.getTitle());
                questionTitleTxt.setTypeface(null, Typeface.BOLD);
                questionTitleTxt.setPadding(0, (int) this.getResources().getDimension(R.dimen.margin5), 0, (int) this.getResources().getDimension(R.dimen.margin5));
                startLinear.addView(questionTitleTxt);
                linearLayout.addView(startLinear);

                EditText editText = new EditText(this);
                // Unlike radio and checkbox widgets, the EditText id is the question id, because
                // surveySubmit sends it as the question id of the text answer.
                editText.setId(Integer.parseInt(item.getId()));
                editText.setMinHeight((int) this.getResources().getDimension(R.dimen.activity_survey_text_area_height));
                editText.setTag(item);
                int padding = (int) this.getResources().getDimension(R.dimen.margin5);
                editText.setPadding(padding, padding, padding, padding);
                editText.setBackground(this.getResources().getDrawable(R.drawable.activity_login_form_box_bg));
                editText.setGravity(Gravity.TOP);
                editText.setEnabled(isEnabled);
                // Only the first answer's title is used as the pre-filled text; further entries in
                // the list are ignored.
                if (item.getAnswerModelList() != null && item.getAnswerModelList().size() > 0)
                    editText.setText(item.getAnswerModelList().get(0).getTitle());
                linearLayout.addView(editText);

                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
                view.setBackgroundColor(this.getResources().getColor(R.color.app_gray));
                linearLayout.addView(view);
                questionPosition = questionPosition + 1;

            }
        }
    }

    /**
     * Builds each matrix question as a title row, then for each option a title plus a bordered box
     * holding one spinner per value; each spinner lists a header entry followed by that value's
     * cells.
     */
    public void addMatrix(final SurveyDetailsResponse surveyResponse) {
        int margin = (int) this.getResources().getDimension(R.dimen.margin1);
        int spinnerPadding = (int) this.getResources().getDimension(R.dimen.margin5);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);

        if (surveyResponse.getMatrixList() != null && surveyResponse.getMatrixList().size() > 0) {

            // Must run before the spinners are built so that every cell carries its option and
            // value ids as Y and X; surveySubmit copies those into the matrix answers.
            refreshSpinnerData(surveyResponse);

            LinearLayout linearLayout;
            linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
            for (SurveyMatrixQuestionWrapper item : surveyResponse.getMatrixList()) {
                LinearLayout startLinear = new LinearLayout(this);
                startLinear.setOrientation(LinearLayout.HORIZONTAL);

                TextView questionTxt = new TextView(this);
                questionTxt.setText(" (" + questionPosition + ") ");
                questionTxt.setPadding(0, margin, 0, margin);

                startLinear.addView(questionTxt);

                TextView titleTxt = new TextView(this);
                titleTxt.setText(item.getTitle());
                titleTxt.setTypeface(null, Typeface.BOLD);
                titleTxt.setPadding(0, margin, 0, margin);
                startLinear.addView(titleTxt);
                linearLayout.addView(startLinear);
                // add the options of the matrix question

                if (item.getSurveyVerticalMatrixList() != null && item.getSurveyVerticalMatrixList().size() > 0) {

                    for (SurveyOptionMatrixWrapper itemSurvey : item.getSurveyVerticalMatrixList()) {
                        LinearLayout verticalLinear = new LinearLayout(this);
                        verticalLinear.setOrientation(LinearLayout.VERTICAL);

                        TextView surveyOptionMatrixNameTxt = new TextView(this);
                        surveyOptionMatrixNameTxt.setText(itemSurvey.getTitle());
                        surveyOptionMatrixNameTxt.setPadding(0, margin, 0, margin);

                        verticalLinear.addView(surveyOptionMatrixNameTxt);
                        linearLayout.addView(verticalLinear);

                        //add vertical list for cell matrix list
                        if (itemSurvey.getSurveyValueMatrixModelList() != null && itemSurvey.getSurveyValueMatrixModelList().size() > 0) {
                            // The bordered box that holds a row's spinners; surveySubmit finds it
                            // again by id and scans only its direct children for spinners.
                            LinearLayout linearLayout1 = new LinearLayout(this);
                            linearLayout1.setOrientation(LinearLayout.VERTICAL);
                            linearLayout1.setBackground(this.getResources().getDrawable(R.drawable.simple_rect));
                            linearLayout1.setPadding(margin, margin, margin, margin);
                            // The option id becomes the box's view id and is the only handle
                            // surveySubmit uses to find this row's spinners; an option without an
                            // id gets a box that cannot be found later.
                            if (itemSurvey.getId() != null)
                                linearLayout1.setId(Integer.parseInt(itemSurvey.getId()));
                            for (SurveyValueMatrixWrapper itemValue : itemSurvey.getSurveyValueMatrixModelList()) {
                                TextView surveyValueMatrixNameTxt = new TextView(this);
                                surveyValueMatrixNameTxt.setText(itemValue.getTitle());
                                surveyValueMatrixNameTxt.setTypeface(null, Typeface.BOLD);
                                surveyValueMatrixNameTxt.setPadding(0, margin, 0, margin);
                                // The header entry carries the value's own id and title, giving
                                // each spinner a first item that names the row and stands for no
                                // answer.
                                SurveyCellMatrixWrapper surveyCellMatrixWrapper = new SurveyCellMatrixWrapper();
                                surveyCellMatrixWrapper.setId(itemValue.getId());
                                surveyCellMatrixWrapper.setTitle(itemValue.getTitle());
                                if (itemValue.getCellMatrixModelList() != null && itemValue.getCellMatrixModelList().size() > 0) {
                                    List<SurveyCellMatrixWrapper> surveyCellMatrixWrapperList = new ArrayList<>();
                                    // Adapter list layout: header at position 0, then the cells.
                                    // For value "Price" with cells A, B and C, the list is [Price,
                                    // A, B, C].
                                    surveyCellMatrixWrapperList.add(0, surveyCellMatrixWrapper);
                                    surveyCellMatrixWrapperList.addAll(itemValue.getCellMatrixModelList());
                                    SurveyMatrixAdapter adapter = new SurveyMatrixAdapter(this, R.layout.item_survey_matrix_spinner, surveyCellMatrixWrapperList, isEnabled);

                                    // spinner for cell matrix list
                                    Spinner spinnerMatrix = new Spinner(this);
                                    spinnerMatrix.setPadding(spinnerPadding,0,spinnerPadding,0);
                                    // Every spinner in this question gets the question id as its
                                    // view id, so several views share it; surveySubmit reads it
                                    // back as the answer's question id.
                                    spinnerMatrix.setId(Integer.parseInt(item.getId()));
                                    spinnerMatrix.setAdapter(adapter);
                                    // The position comes from the cell list without the header,
                                    // and getSelectedSpinnerItemPosition's 1-based count lines up
                                    // with the adapter list that has the header at 0.
                                    spinnerMatrix.setSelection(getSelectedSpinnerItemPosition(itemValue.getCellMatrixModelList()));
                                    spinnerMatrix.setEnabled(isEnabled);
                                    spinnerMatrix.setLayoutParams(params);
                                    // line view
                                    View view = new View(this);
                                    // A 1-pixel divider is added above each spinner inside the
                                    // bordered box.
                                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                    view.setBackgroundColor(this.getResources().getColor(R.color.app_gray));
                                    linearLayout1.addView(view);
                                    linearLayout1.addView(spinnerMatrix);
                                }
                            }
                            verticalLinear.addView(linearLayout1);
                        }
                    }
                }
                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
                view.setBackgroundColor(this.getResources().getColor(R.color.app_gray));
                linearLayout.addView(view);
                // inc number of questions displayed
                questionPosition = questionPosition + 1;
            }
        }
    }

    /**
     * Returns the adapter position of the first cell whose selected flag is true, counting from 1
     * so the header at 0 is skipped; with cells [A, B, C] and B selected, the loop stops at
     * counter 2 and returns 2. With no cell selected, or a null or empty list, it returns 0, which
     * is the header.
     */
    private int getSelectedSpinnerItemPosition( List<SurveyCellMatrixWrapper> cellMatrixWrapperList){
        boolean isItemSelected = false;
        int counter=0;
        int itemPosition = 0;
        if(cellMatrixWrapperList!=null && cellMatrixWrapperList.size()>0){
            for(SurveyCellMatrixWrapper item: cellMatrixWrapperList){
                counter++;
                // Null flags are skipped, and a false flag overwrites isItemSelected, so only a
                // true flag that triggers the break makes the result non-zero.
                if(item.getSelected()!=null){
                    isItemSelected = item.getSelected();
                    if(item.getSelected())
                        break;
                }
            }
        }
        // counter equals the number of items visited, so it is the 1-based index of the cell that
        // caused the break.
        if(isItemSelected) itemPosition = counter;
        return itemPosition;
    }


    /**
     * Rewrites every matrix cell list in place with fresh copies, each tagged with Y as its option
     * id and X as its value id; null questions, options, values and cells are skipped, and null
     * cells are dropped from the new lists.
     */
    public void refreshSpinnerData(SurveyDetailsResponse surveyResponse){
        if(surveyResponse!=null && surveyResponse.getMatrixList()!=null && surveyResponse.getMatrixList().size()>0){
            for(SurveyMatrixQuestionWrapper itemMatrixQuestion: surveyResponse.getMatrixList()){
                if(itemMatrixQuestion!=null){
                    if(itemMatrixQuestion.getSurveyVerticalMatrixList()!=null && itemMatrixQuestion.getSurveyVerticalMatrixList().size()>0){
                        for(SurveyOptionMatrixWrapper itemOptionMatrix: itemMatrixQuestion.getSurveyVerticalMatrixList()){
                            if(itemOptionMatrix!=null){
                                if(itemOptionMatrix.getSurveyValueMatrixModelList()!=null && itemOptionMatrix.getSurveyValueMatrixModelList().size()>0){
                                    for(SurveyValueMatrixWrapper itemValuexMatrix: itemOptionMatrix.getSurveyValueMatrixModelList()){
                                        if(itemValuexMatrix!=null){
                                            if(itemValuexMatrix.getCellMatrixModelList() != null && itemValuexMatrix.getCellMatrixModelList().size()>0){
                                                List<SurveyCellMatrixWrapper> adatpedCellMatrixWrapperList = new ArrayList<>();
                                                for(SurveyCellMatrixWrapper itemCellMatrix: itemValuexMatrix.getCellMatrixModelList()){
                                                    if(itemCellMatrix!=null) {
                                                        // Copying id, title and selected keeps the display
                                                        // and preselection unchanged while adding the
                                                        // coordinates.
                                                        SurveyCellMatrixWrapper adapatedCellMatrixWrapper = new SurveyCellMatrixWrapper();
                                                        adapatedCellMatrixWrapper.setId(itemCellMatrix.getId());
                                                        adapatedCellMatrixWrapper.setTitle(itemCellMatrix.getTitle());
                                                        adapatedCellMatrixWrapper.setSelected(itemCellMatrix.getSelected());
                                                        adapatedCellMatrixWrapper.setY(itemOptionMatrix.getId());
                                                        adapatedCellMatrixWrapper.setX(itemValuexMatrix.getId());
                                                        adatpedCellMatrixWrapperList.add(adapatedCellMatrixWrapper);
                                                    }
                                                }
                                                // Replacing the list on the value wrapper is what
                                                // lets addMatrix, which reads the same objects
                                                // afterward, see the tagged cells.
                                                itemValuexMatrix.setCellMatrixModelList(adatpedCellMatrixWrapperList);

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The toolbar's home arrow closes the activity through Activity.finish(); other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Sets the toolbar title to the survey title, or an empty title when it is missing, and picks
     * the back arrow drawable that matches the layout direction.
     */
    private void initToolbar() {
        String title = "";
        if (surveyResponse != null && !TextUtils.isEmpty(surveyResponse.getSurveyTitle()))
            title = surveyResponse.getSurveyTitle();

        ActionBar ab = getSupportActionBar();
        if (ab != null) {

            // Only the exact strings "RIGHT_TO_LEFT" and "LEFT_TO_RIGHT" choose an arrow; any
            // other value keeps the default indicator.
            if (AppUtils.getLayoutDirection(this).equals("RIGHT_TO_LEFT"))
                ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);
            else if (AppUtils.getLayoutDirection(this).equals("LEFT_TO_RIGHT"))
                ab.setHomeAsUpIndicator(R.drawable.ic_back);

            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);
        }
    }

    /**
     * Reads answers back from the form in the order radio, checkbox, text, matrix, and returns at
     * the first required question left empty, after showing its title with "is required". Only
     * after every check passes does it pick a route from the POS user type; nothing is sent or
     * saved on an early return.
     */
    public void surveySubmit() {

        // Survey and surveyor ids are set before any check, so they are on the request whichever
        // route it later takes.
        surveyAnswersRequest.setSurveyId(surveyResponse.getSurveyId());
        surveyAnswersRequest.setSurveyorId(posProfile.getPosId());

        List<SurveyQuestionRadioButtonResultWrapper> addSurveyRadioButtonResultList = new ArrayList<>();
        List<SurveyQuestionCheckBoxResultWrapper> addSurveyCheckBoxResultList = new ArrayList<>();
        List<SurveyQuestionTextAreaResultWrapper> addSurveyTextAreaResultList = new ArrayList<>();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        // RadioGroups are collected only from the direct children of linear_layout, which is where
        // addRadioButton placed them.
        ArrayList<RadioGroup> radioGroups = getAllRadioGroup(linearLayout);
        for (RadioGroup radio : radioGroups) {
            SurveyQuestionWrapper obj = (SurveyQuestionWrapper) radio.getTag();
            SurveyQuestionRadioButtonResultWrapper surveyQuestionRadioButtonResultWrapper = new SurveyQuestionRadioButtonResultWrapper();
            // An unanswered group yields -1, which becomes the answer id "-1"; since button ids
            // are answer ids, a chosen answer 12 yields "12".
            surveyQuestionRadioButtonResultWrapper.setAnswerId("" + radio.getCheckedRadioButtonId());
            surveyQuestionRadioButtonResultWrapper.setQuestionId(obj.getId());
            addSurveyRadioButtonResultList.add(surveyQuestionRadioButtonResultWrapper);

            // The result has already been added to the list before this check, but the early
            // return means the list is never attached to the request.
            if (obj.getIsRequired() && radio.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, obj.getTitle() + " is required", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("RadioGroup Id ", obj.getId());
            Log.e("RadioButton Checked id ", radio.getCheckedRadioButtonId() + "");

        }


        surveyAnswersRequest.setSurveyQuestionRadioButtonResultWrapperList(addSurveyRadioButtonResultList);


        // All checkboxes are grouped by question; only required questions become map keys, each
        // mapped to its checked boxes.
        ArrayList<CheckBox> checkBoxes = getAllCheckBox(linearLayout);
        Map<String, List<CheckBox>> mapResult = getCheckBoxesMap(checkBoxes);
        Iterator<Map.Entry<String, List<CheckBox>>> iterator = mapResult.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<CheckBox>> entry = iterator.next();
            // a required question without any checked answer stops the submit
            if (entry.getValue() != null && entry.getValue().size() == 0) {
                // The checkbox question list is searched by id only to find the title for the
                // message.
                List<SurveyQuestionWrapper> checkBoxs = surveyResponse.getCheckBoxList();
                for (SurveyQuestionWrapper checkBoxEntity : checkBoxs) {
                    if (entry.getKey().equals(checkBoxEntity.getId())) {
                        Toast.makeText(this, checkBoxEntity.getTitle() + " is required", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                // A required question with nothing checked stops the submit even if its title is
                // not found in the checkbox list.
                return;
            }


        }
        // Each checked box produces its own single-answer result, so a question with 3 checked
        // answers briefly has 3 results until they are merged below.
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                SurveyQuestionWrapper obj = (SurveyQuestionWrapper) checkBox.getTag();

                SurveyQuestionCheckBoxResultWrapper surveyQuestionCheckBoxResultWrapper = new SurveyQuestionCheckBoxResultWrapper();
                surveyQuestionCheckBoxResultWrapper.setQuestionId(obj.getId() + "");
                List<String> answers = new ArrayList<>();
                answers.add(checkBox.getId() + "");
                surveyQuestionCheckBoxResultWrapper.setAnswerIds(answers);
                addSurveyCheckBoxResultList.add(surveyQuestionCheckBoxResultWrapper);
                Log.e("CheckBox id ", obj.getId() + "");
                if (obj != null) {
                    Log.e("CheckBox id selected ", checkBox.getId() + "");
                }
            }

        }
        // Merges the per-box results into one result per question holding all its checked answer
        // ids.
        addSurveyCheckBoxResultList = getCheckBoxesChecked(addSurveyCheckBoxResultList);
        surveyAnswersRequest.setSurveyQuestionCheckBoxResultWrapperList(addSurveyCheckBoxResultList);

        // Every text answer is trimmed; an empty optional answer is still sent with an empty
        // value.
        ArrayList<EditText> editTexts = getAllEditText(linearLayout);
        for (EditText editText : editTexts) {
            SurveyQuestionTextAreaResultWrapper surveyQuestionTextAreaResultWrapper = new SurveyQuestionTextAreaResultWrapper();
            surveyQuestionTextAreaResultWrapper.setQuestionId(editText.getId() + "");
            surveyQuestionTextAreaResultWrapper.setAnswerValue(editText.getText().toString().trim());

            SurveyQuestionWrapper wrapper = (SurveyQuestionWrapper) editText.getTag();
            // Whitespace-only input counts as empty, so a required text question needs at least
            // one non-space character.
            if (wrapper.getIsRequired() && TextUtils.isEmpty(editText.getText().toString().trim())) {
                Toast.makeText(this, wrapper.getTitle() + " is required", Toast.LENGTH_SHORT).show();

                return;
            }
            Log.e(" EditText id ", editText.getId() + "  " + editText.getText());
            addSurveyTextAreaResultList.add(surveyQuestionTextAreaResultWrapper);
        }
        surveyAnswersRequest.setSurveyQuestionTextAreaResultWrapperList(addSurveyTextAreaResultList);
        Log.e("finiiiish", "Done");

        // Add Matrix result
        ArrayList<Spinner> spinnerArrayList = new ArrayList<>();
        // Spinners are gathered box by box: each option id is looked up with findViewById, and
        // only a LinearLayout result is scanned.
        if (surveyResponse != null && surveyResponse.getMatrixList() != null && surveyResponse.getMatrixList().size() > 0) {
            for (SurveyMatrixQuestionWrapper itemMatrix : surveyResponse.getMatrixList()) {

                if (itemMatrix.getSurveyVerticalMatrixList() != null && itemMatrix.getSurveyVerticalMatrixList().size() > 0) {
                    for (SurveyOptionMatrixWrapper itemOptionMatrix : itemMatrix.getSurveyVerticalMatrixList()) {
                        if (itemOptionMatrix.getId() != null) {
                            // The option id must parse as an int, matching the view id addMatrix
                            // gave the bordered box.
                            View optionBox = findViewById(Integer.parseInt(itemOptionMatrix.getId()));
                            if (optionBox instanceof LinearLayout) {
                                LinearLayout linearLayout1 = (LinearLayout) optionBox;
                                ArrayList<Spinner> resultSpinnerArrayList = getAllSpinner(linearLayout1);
                                if (resultSpinnerArrayList != null && resultSpinnerArrayList.size() > 0) {
                                    spinnerArrayList.addAll(resultSpinnerArrayList);
                                }
                            }
                        }
                    }
                }
            }
        }

        List<SurveyMatrixAnswerWrapper> SurveyMatrixAnswerWrapperList = new ArrayList<>();
        if (spinnerArrayList != null && spinnerArrayList.size() > 0) {
            for (Spinner spinner : spinnerArrayList) {
                // The selected item is a cell wrapper carrying X, Y and the cell id, or the header
                // wrapper at position 0.
                SurveyCellMatrixWrapper wrapper = (SurveyCellMatrixWrapper) spinner.getSelectedItem();
                // Position 0 is the header entry, so every matrix row must be answered; the
                // message uses the header title, which is the row's value title.
                if (spinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(this, wrapper.getTitle() + " is required", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(wrapper!=null) {
                    SurveyMatrixAnswerWrapper surveyMatrixAnswerWrapper = new SurveyMatrixAnswerWrapper();
                    surveyMatrixAnswerWrapper.setY(wrapper.getY());
                    surveyMatrixAnswerWrapper.setX(wrapper.getX());
                    surveyMatrixAnswerWrapper.setValue(wrapper.getId());
                    surveyMatrixAnswerWrapper.setQuestionId(spinner.getId() + "");
                    SurveyMatrixAnswerWrapperList.add(surveyMatrixAnswerWrapper);
                }
            }
        }

        // The matrix list is attached only when there is at least one answer, so a survey without
        // matrix questions leaves that field unset.
        if (SurveyMatrixAnswerWrapperList != null && SurveyMatrixAnswerWrapperList.size() > 0) {
            surveyAnswersRequest.setSurveyQuestionMatrixResultWrapperList(SurveyMatrixAnswerWrapperList);
        }


        // Types 207 and 205 need either a GPS confirmation online or a participant identity
        // offline; types 201 and 203 validate straight away, and any other type does nothing after
        // the checks.
        if (posProfile.getUserType().equals(207) || posProfile.getUserType().equals(205)) {
            if (UmniahApplication.IS_CONNECTED)
            {
                // When no fix is available, checkGPS returns false and the submit stops here; the
                // settings return in onActivityResult retries the confirmation.
                if(checkGPS())
                {
                    surveyAnswersRequest.setGpsLocation(location);
                    displayConfirmDialog();
                }
            }
            else
            {
                // For barcode-type surveys the participant code comes from the scanner started
                // with request code 100, and onActivityResult continues the submit.
                if(getIntent().getIntExtra("scan_type",-1) == AppConstants.BY_BARCODE.intValue())
                {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 100);
                }
                else if (getIntent() != null && getIntent().getStringExtra("msisdn") != null)
                {
                    // Without scanning, the msisdn extra serves as the barcode, and the answers go
                    // straight to the local tables since this branch is offline.
                    surveyAnswersRequest.setBarCode(getIntent().getStringExtra("msisdn"));
                    saveAnswerToDataBase();
                }
            }


        }
        else if (posProfile.getUserType().equals(201) || posProfile.getUserType().equals(203))
        {
            // These user types skip GPS and participant identity and go to the presenter with the
            // request as it stands.
            presenter.validate(surveyAnswersRequest);
        }


    }

    /**
     * Sets the barcode, then sends through the presenter when online or saves to the local tables
     * when offline.
     */
    public void saveSurveyToServer(String barcodeResult) {
        surveyAnswersRequest.setBarCode(barcodeResult);
        if (UmniahApplication.IS_CONNECTED)
            presenter.validate(surveyAnswersRequest);
        else
            saveAnswerToDataBase();
    }


    /**
     * Continues flows that left the activity: request 100 returns from the barcode scanner, and
     * request 50 returns from the system location settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        switch (requestCode) {
            case 100:
                // A missing intent or scan result, for example when the scan is cancelled, leaves
                // the request unchanged and nothing is sent.
                if (intent != null && intent.getStringExtra("SCAN_RESULT") != null) {
                    Log.i("SCAN_RESULT", "SCAN_RESULT" + ": " + intent.getStringExtra("SCAN_RESULT"));
                    surveyAnswersRequest.setBarCode(intent.getStringExtra("SCAN_RESULT"));
                    if (UmniahApplication.IS_CONNECTED)
                        presenter.validate(surveyAnswersRequest);
                    else
                        saveAnswerToDataBase();
                }
                break;
            // After the user returns from location settings, GPS is checked again, and the
            // confirmation dialog appears only if a fix is now available.
            case 50:
                if(checkGPS())
                {
                    displayConfirmDialog();
                }
            break;
        }
    }

    /**
     * Returns the RadioGroups that are direct children of the given layout, in layout order;
     * nested groups are not searched, and a non-ViewGroup argument fails the cast.
     */
    private ArrayList<RadioGroup> getAllRadioGroup(View v) {
        ViewGroup vg = (ViewGroup) v;
        ArrayList<RadioGroup> rgs = new ArrayList<>();
        for (int i = 0; i < vg.getChildCount(); i++) {
            View vv = vg.getChildAt(i);
            if (vg.getChildAt(i) instanceof RadioGroup) {
                rgs.add((RadioGroup) vv);
            }
        }
        return rgs;
    }

    /**
     * Same direct-children scan as getAllRadioGroup, returning checkboxes in the order addCheckBox
     * added them.
     */
    private ArrayList<CheckBox> getAllCheckBox(View v) {
        ViewGroup vg = (ViewGroup) v;
        ArrayList<CheckBox> rgs = new ArrayList<>();
        for (int i = 0; i < vg.getChildCount(); i++) {
            View vv = vg.getChildAt(i);
            if (vg.getChildAt(i) instanceof CheckBox) {
                rgs.add((CheckBox) vv);
            }
        }
        return rgs;
    }

    /**
     * Merges results that share a question id into one result per question. For example, results
     * (q5:[1]) and (q5:[3]) become (q5:[1,3]); the order of the output follows HashMap iteration,
     * not form order.
     */
    public List<SurveyQuestionCheckBoxResultWrapper> getCheckBoxesChecked(List<SurveyQuestionCheckBoxResultWrapper> resultWrapperList) {
        Map<String, List<String>> checkboxMap = new HashMap<String, List<String>>();
        for (SurveyQuestionCheckBoxResultWrapper wrapper : resultWrapperList) {
            if (checkboxMap.get(wrapper.getQuestionId()) != null) {
                if (checkboxMap.containsKey(wrapper.getQuestionId())) {
                    checkboxMap.get(wrapper.getQuestionId()).add(wrapper.getAnswerIds().get(0));
                }
            } else {
                // The first result's own answer-id list is stored in the map, so answers for the
                // same question are appended to that list.
                checkboxMap.put(wrapper.getQuestionId(), wrapper.getAnswerIds());
            }
        }
        List<SurveyQuestionCheckBoxResultWrapper> surveyQuestionCheckBoxResultWrapperList = new ArrayList<SurveyQuestionCheckBoxResultWrapper>();
        for (Map.Entry<String, List<String>> entry : checkboxMap.entrySet()) {
            SurveyQuestionCheckBoxResultWrapper surveyQuestionCheckBoxResultWrapper = new SurveyQuestionCheckBoxResultWrapper();
            surveyQuestionCheckBoxResultWrapper.setQuestionId(entry.getKey());
            surveyQuestionCheckBoxResultWrapper.setAnswerIds(entry.getValue());
            surveyQuestionCheckBoxResultWrapperList.add(surveyQuestionCheckBoxResultWrapper);

        }


        return surveyQuestionCheckBoxResultWrapperList;

    }

    /**
     * Direct-children scan for EditTexts, which addTextArea places straight into linear_layout.
     */
    private ArrayList<EditText> getAllEditText(View v) {
        ViewGroup vg = (ViewGroup) v;
        ArrayList<EditText> rgs = new ArrayList<>();
        for (int i = 0; i < vg.getChildCount(); i++) {
            View vv = vg.getChildAt(i);
            if (vg.getChildAt(i) instanceof EditText) {
                rgs.add((EditText) vv);
            }
        }
        return rgs;
    }

    /**
     * Direct-children scan used on each matrix option box, where each spinner sits between 1-pixel
     * dividers.
     */
    private ArrayList<Spinner> getAllSpinner(View v) {
        ViewGroup vg = (ViewGroup) v;
        ArrayList<Spinner> rgs = new ArrayList<>();
        for (int i = 0; i < vg.getChildCount(); i++) {
            View vv = vg.getChildAt(i);
            if (vg.getChildAt(i) instanceof Spinner) {
                rgs.add((Spinner) vv);
            }
        }
        return rgs;
    }

    /**
     * Groups checkboxes by their question's id, keeping only required questions as keys and only
     * checked boxes in the lists. A required question with none checked maps to an empty list,
     * which surveySubmit treats as missing.
     */
    public Map<String, List<CheckBox>> getCheckBoxesMap(ArrayList<CheckBox> radioGroup) {
        Map<String, List<CheckBox>> checkboxMap = new HashMap<String, List<CheckBox>>();
        for (CheckBox checkBox : radioGroup) {
            SurveyQuestionWrapper wrapper = (SurveyQuestionWrapper) checkBox.getTag();
            if (checkboxMap.get(wrapper.getId()) != null) {
                if (checkboxMap.containsKey(wrapper.getId())) {
                    if (wrapper.getIsRequired()) {
                        if (checkBox.isChecked()) {
                            checkboxMap.get(wrapper.getId()).add(checkBox);
                        }

                    }
                }
            } else {
                List<CheckBox> checkboxList = new ArrayList<CheckBox>();
                if (checkBox.isChecked()) {
                    checkboxList.add(checkBox);
                }
                // Optional questions never get a key, so they never block the submit.
                if (wrapper.getIsRequired())
                    checkboxMap.put(wrapper.getId(), checkboxList);
            }


        }
        return checkboxMap;
    }

    /**
     * Called by the presenter around network calls; shows the shared non-cancellable dialog.
     */
    @Override
    public void showProgress() {
        progressDialog.show();
    }

    /**
     * hide() keeps the dialog instance, so the next showProgress can reuse it; onDestroy dismisses
     * it.
     */
    @Override
    public void hideProgress() {
        progressDialog.hide();
    }

    /**
     * Shows the response text in an alert marked as finishing; the presenter calls it on success,
     * and saveAnswerToDataBase calls it after a local save.
     */
    @Override
    public void finish(Object response) {
        DialogWrapper dialogWrapper = new DialogWrapper();
        dialogWrapper.setContext(this);
        dialogWrapper.setTitle(getString(R.string.titles_dialog_alert));
        dialogWrapper.setMessage(response.toString());
        dialogWrapper.setIsFinished(true);
        AppUtils.showAlertDialog(dialogWrapper);
    }

    /**
     * Offline completion has no action here; the local save path reports through finish(Object)
     * instead.
     */
    @Override
    public void finishOffline(Object object1,Object object2) {

    }
    /**
     * Returns true only when GPS is available and a location fix exists, after storing its
     * coordinates and reverse-geocoding the city and area. When GPS is off it shows the
     * enable-location dialog and returns false; when GPS is on but no fix exists it returns false
     * without any dialog.
     */
    public  boolean checkGPS()
    {
        boolean gpsNotNull = false;
        if (GPSLocation.isGPSAvilable(this)) {
            // The helper's location is taken first; getLocation may then replace it with the fused
            // provider's last location.
            mLastLocation = locationHelper.getLocation();
            getLocation();
            // A fix is required before the address lookup, because getAddress reads the
            // coordinates stored here.
            if (mLastLocation != null) {

                latitude = mLastLocation.getLatitude();
                longitude = mLastLocation.getLongitude();
                getAddress();

                gpsNotNull = true;

            }
        } else {
            displayDialog();
        }
        return gpsNotNull;
    }
    /**
     * Asks the fused location API for the last known location only when isPermissionGranted is
     * true; a SecurityException is logged and mLastLocation keeps its previous value.
     */
    private void getLocation() {

        if (isPermissionGranted) {
            try {
                mLastLocation = LocationServices.FusedLocationApi
                        .getLastLocation(mGoogleApiClient);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Shows the GPS dialog with its OK button relabelled; the listener is set after show(), and
     * pressing it opens location settings and closes the dialog.
     */
    public void displayDialog() {
        dialogGPS.setTitle(getString(R.string.titles_dialog_gps_enabling));
        dialogGPS.setMessage(getString(R.string.messages_warning_dialog_gps_enabling));
        dialogGPS.show();
        dialogGPS.getOkButton().setText(getString(R.string.button_labels_enableGPS));
        dialogGPS.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 50 ties the return from settings to the GPS recheck in
                // onActivityResult.
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(intent,50);
                dialogGPS.dismiss();
            }
        });
    }
    /**
     * Builds the message from three string resources with the stored city and area between them,
     * then shows a confirmation dialog whose two buttons are handled in onClick.
     */
    public void displayConfirmDialog() {


        String msg = getString(R.string.titles_dialog_gps_confirm_desc)+" ";
        msg+=city+" ";
        msg+=getString(R.string.titles_dialog_gps_confirm_desc1)+" ";
        msg+=area+" ";
        msg+=getString(R.string.titles_dialog_gps_confirm_desc2);
         confirmDialog = new CustomAlertDialog(this, R.string.titles_dialog_gps_confirm, msg, R.string.titles_dialog_gps_confirm, R.string.titles_dialog_gps_cancel, this);
        confirmDialog.show();

    }
    /**
     * Reverse-geocodes the stored coordinates through the helper; the admin area becomes the city
     * and the feature name becomes the area, and a null address leaves both as they were.
     */
    public void getAddress() {

        Address locationAddress = locationHelper.getAddress(latitude, longitude);

        if (locationAddress != null) {
            city = locationAddress.getAdminArea();
            area = locationAddress.getFeatureName();


        }



    }

    /**
     * Handles the confirmation dialog's buttons: the view with id btn_negative runs callConfirm
     * and then dismisses the dialog, while btn_positive only dismisses it.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId())

        {
            case R.id.btn_negative:
                callConfirm();
                confirmDialog.dismiss();
                break;
            case R.id.btn_positive:
                confirmDialog.dismiss();
                break;

        }
    }
    /**
     * Completes the online GPS-confirmed submit: barcode-type surveys pass the msisdn extra to
     * saveSurveyToServer, and other surveys with an msisdn extra set it as the barcode and
     * validate; with neither, nothing is sent.
     */
    public void callConfirm()
    {
        if(getIntent()!=null)
        {
            // Barcode-type surveys go through saveSurveyToServer, which checks connectivity again
            // and may still save locally.
            if(getIntent().getIntExtra("scan_type",-1) == AppConstants.BY_BARCODE.intValue())
            {
                String msisdn = getIntent().getStringExtra("msisdn");
                saveSurveyToServer(msisdn);

            }
            else if (getIntent() != null && getIntent().getStringExtra("msisdn") != null)
            {
                surveyAnswersRequest.setBarCode(getIntent().getStringExtra("msisdn"));
                presenter.validate(surveyAnswersRequest);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dismissing the progress dialog before the activity is destroyed keeps its window from
     * outliving the activity; the presenter is then told to release its work.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Layout direction on the decor view exists only from API 17, so older devices keep the
     * default direction.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceLTRIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }


    /**
     * Stores the request's answers in local tables under an existing tbl_user_survey row, then
     * marks that row closed and shows the success alert. Nothing is written, and no message is
     * shown, when no row with an id is found.
     */
    public void saveAnswerToDataBase() {
        if (surveyAnswersRequest != null) {
            List<UserSurveyEntity> userSurveyEntityList = userSurveyService.findAll(this, "tbl_user_survey");
            Log.e("SIZE ", "" + userSurveyEntityList.size());
            UserSurveyEntity userSurveyEntity = new UserSurveyEntity();
            userSurveyEntity.setSurveyor(Long.parseLong(posProfile.getPosId()));
            userSurveyEntity.setSurveyId(Long.parseLong(surveyAnswersRequest.getSurveyId()));
            userSurveyEntity.setParticipant(surveyAnswersRequest.getBarCode());
            // The entity carries the closed status and the current time as end date; the same
            // values are used for the lookup below and for the final update.
            userSurveyEntity.setStatus(AppConstants.USER_SURVEY_POS_CLOSED_STATUS);
            userSurveyEntity.setEndDate(System.currentTimeMillis() + "");
            // The lookup key is built from the entity's content values, including the participant
            // taken from the barcode.
            UserSurveyEntity userSurveyEntityResult = userSurveyService.findByCoulmn(userSurveyEntity.getContentValues(), this, "tbl_user_survey");

            // Every answer row needs the found row's id as its user-survey reference, so the
            // answer writes run only inside this check.
            if (userSurveyEntityResult != null && userSurveyEntityResult.getId() != null) {
                if (surveyAnswersRequest.getSurveyQuestionTextAreaResultWrapperList() != null && surveyAnswersRequest.getSurveyQuestionTextAreaResultWrapperList().size() > 0) {
                    for (SurveyQuestionTextAreaResultWrapper itemTextArea : surveyAnswersRequest.getSurveyQuestionTextAreaResultWrapperList()) {
                        QuestionEssayAnswerEntity questionEssayAnswerEntity = new QuestionEssayAnswerEntity();
                        questionEssayAnswerEntity.setQuestionId(Long.parseLong(itemTextArea.getQuestionId()));
                        questionEssayAnswerEntity.setText(itemTextArea.getAnswerValue());
                        // The found row's id is the foreign key for every answer saved in this
                        // method.
                        questionEssayAnswerEntity.setUserSurvey(new Long(userSurveyEntityResult.getId().intValue()));
                        questionEssayAnswerService.save(questionEssayAnswerEntity, this, questionEssayAnswerEntity.getContentValues(), "tbl_question_essay_answer");

                    }
                    List<QuestionEssayAnswerEntity> questionEssayAnswerEntityList = questionEssayAnswerService.findAll(this, "tbl_question_essay_answer");
                    Log.e("Q Essay A ", "" + questionEssayAnswerEntityList.size());
                }
                if (surveyAnswersRequest.getSurveyQuestionRadioButtonResultWrapperList() != null && surveyAnswersRequest.getSurveyQuestionRadioButtonResultWrapperList().size() > 0) {
                    for (SurveyQuestionRadioButtonResultWrapper itemRadio : surveyAnswersRequest.getSurveyQuestionRadioButtonResultWrapperList()) {
                        QuestionMultipleChoiceAnswerEntity questionMultipleChoiceAnswerEntity = new QuestionMultipleChoiceAnswerEntity();
                        questionMultipleChoiceAnswerEntity.setQuestionId(Long.parseLong(itemRadio.getQuestionId()));
                        // Radio answers are stored in the multiple-choice table with the
                        // single-answer type index; the answer id must parse as a long, so the
                        // "-1" for an unanswered optional question is stored as -1.
                        questionMultipleChoiceAnswerEntity.setQuestionType(SurveyQuestionType.MULTIPLE_CHOICE_SINGLE_ANSWAER_RADIO.getIndex());
                        questionMultipleChoiceAnswerEntity.setUserSurvey(new Long(userSurveyEntityResult.getId().intValue()));
                        questionMultipleChoiceAnswerEntity.setQuestionMultipleChoiceId(Long.parseLong(itemRadio.getAnswerId()));
                        questionMultipleChoiceAnswerService.save(questionMultipleChoiceAnswerEntity, this, questionMultipleChoiceAnswerEntity.getContentValues(), "tbl_question_multiple_choice_answer");

                    }
                    List<QuestionMultipleChoiceAnswerEntity> questionMultipleChoiceAnswerEntityList = questionMultipleChoiceAnswerService.findAll(this, "tbl_question_multiple_choice_answer");
                    Log.e("Q Multiple Size ", "" + questionMultipleChoiceAnswerEntityList.size());
                }

                if (surveyAnswersRequest.getSurveyQuestionCheckBoxResultWrapperList() != null && surveyAnswersRequest.getSurveyQuestionCheckBoxResultWrapperList().size() > 0) {
                    // Each merged checkbox result expands to one row per answer id, so a question
                    // with answers [1, 3] produces 2 rows.
                    for (SurveyQuestionCheckBoxResultWrapper itemCheckBox : surveyAnswersRequest.getSurveyQuestionCheckBoxResultWrapperList()) {
                        QuestionMultipleChoiceAnswerEntity questionMultipleChoiceAnswerEntity = new QuestionMultipleChoiceAnswerEntity();
                        questionMultipleChoiceAnswerEntity.setQuestionId(Long.parseLong(itemCheckBox.getQuestionId()));
                        questionMultipleChoiceAnswerEntity.setQuestionType(SurveyQuestionType.MULTIPLE_CHOICE_MULTIPLE_ANSWAER_CHECKBOX.getIndex());
                        questionMultipleChoiceAnswerEntity.setUserSurvey(new Long(userSurveyEntityResult.getId().intValue()));
                        if (itemCheckBox.getAnswerIds() != null && itemCheckBox.getAnswerIds().size() > 0) {
                            for (String item : itemCheckBox.getAnswerIds()) {
                                // The same entity object is updated and saved for each answer id,
                                // so only the choice id differs between its rows.
                                questionMultipleChoiceAnswerEntity.setQuestionMultipleChoiceId(Long.parseLong(item));
                                questionMultipleChoiceAnswerService.save(questionMultipleChoiceAnswerEntity, this, questionMultipleChoiceAnswerEntity.getContentValues(), "tbl_question_multiple_choice_answer");
                            }
                        }

                    }
                    List<QuestionMultipleChoiceAnswerEntity> questionMultipleChoiceAnswerEntityList = questionMultipleChoiceAnswerService.findAll(this, "tbl_question_multiple_choice_answer");
                    Log.e("Q Multiple Size ", "" + questionMultipleChoiceAnswerEntityList.size());
                }
                if (surveyAnswersRequest.getSurveyQuestionMatrixResultWrapperList() != null && surveyAnswersRequest.getSurveyQuestionMatrixResultWrapperList().size() > 0) {
                    for (SurveyMatrixAnswerWrapper itemMatrix : surveyAnswersRequest.getSurveyQuestionMatrixResultWrapperList()) {
                        QuestionMatrixAnswerEntity questionMatrixAnswerEntity = new QuestionMatrixAnswerEntity();
                        questionMatrixAnswerEntity.setUserSurvey(new Long(userSurveyEntityResult.getId().intValue()));
                        // X (the value id) is stored as the second dimension and Y (the option id)
                        // as the first, matching the coordinates refreshSpinnerData attached to
                        // each cell.
                        questionMatrixAnswerEntity.setMatrix_second_dimension_value(Long.parseLong(itemMatrix.getX()));
                        questionMatrixAnswerEntity.setMatrix_first_dimension_value(Long.parseLong(itemMatrix.getY()));
                        questionMatrixAnswerEntity.setMatrixValue(Long.parseLong(itemMatrix.getValue()));
                        questionMatrixAnswerEntity.setQuestionId(new Long(itemMatrix.getQuestionId()));
                        questionMatrixAnswerService.save(questionMatrixAnswerEntity, this, questionMatrixAnswerEntity.getContentValues(), "tbl_question_matrix_answer");
                    }
                    List<QuestionMatrixAnswerEntity> questionMatrixAnswerEntityList = questionMatrixAnswerService.findAll(this, "tbl_question_matrix_answer");
                    Log.e("Q Matrix Size ", "" + questionMatrixAnswerEntityList.size());

                }

                // The update runs after all answers are written, using the closed status and end
                // date set at the top of this method.
                userSurveyService.updateByCoulmn(userSurveyEntity.getContentValues(), this, "tbl_user_survey");
                // Calls the alert overload with the success message, not Activity.finish().
                finish(getResources().getString(R.string.title_activity_survey_save_successfully));
            }

        }
    }

    /**
     * Play Services connection failures are only logged; checkGPS then finds no fix and stops the
     * submit.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i("Connection failed:", " ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
    }

    /**
     * A suspended connection is reconnected through the helper.
     */
    @Override
    public void onConnectionSuspended(int i) {
        locationHelper.connectApiClient();
    }

    /**
     * Caches the helper's location as soon as the client connects, so the first checkGPS may
     * already have a fix.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mLastLocation = locationHelper.getLocation();
    }

    /**
     * Wraps the base context in the application's current language before anything else runs, so
     * all resources, including dialog strings, resolve in that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {


        Locale newLocale = new Locale(UmniahApplication.lang);
        Context sContext = ContextWrapper.wrap(newBase, newLocale);

        super.attachBaseContext(sContext);


    }

    /**
     * Permission results are forwarded to the helper, which requested them in onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // let the location helper handle the permission result
        locationHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
   }
}
