/*
 * Lists the surveys available to a point of sale and opens the chosen survey's details. When the
 * app is online, the presenter receives the list and detail requests. When it is offline, the list
 * and each survey's questions, choices, matrix dimensions and saved answers are read from local
 * tables and assembled into a SurveyDetailsResponse here. For user types 207 and 205, picking a
 * survey first needs a GPS fix and an address, which a confirmation dialog shows before the
 * presenter is called. User types 201 and 203 go straight to the presenter. surveyRequest is
 * filled step by step by onViewCreated, onItemClick and getAddress. surveyWrapperSelected, set on
 * item click, is read by the later offline, navigation and confirm steps, so a click must come
 * first.
 */
package com.velberio.umniah.mvp.visitsurvey.survey;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.LocationUtil.LocationHelper;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.controller.daoservice.impl.QuestionEssayAnswerServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMatrixAnswerServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMatrixDimensionHorizontalServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMatrixDimensionVerticalServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMatrixValueServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMultipleChoiceAnswerServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMultipleChoiceServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.SurveyServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.UserSurveyServiceImpl;
import com.velberio.umniah.controller.enums.SurveyQuestionType;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.survey.SurveyDetailsRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyDetailsResponse;
import com.velberio.umniah.controller.server.model.survey.SurveyRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyResponse;
import com.velberio.umniah.controller.utils.GPSLocation;
import com.velberio.umniah.controller.utils.GPSTracker;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.entity.QuestionEntity;
import com.velberio.umniah.model.entity.QuestionEssayAnswerEntity;
import com.velberio.umniah.model.entity.QuestionMatrixAnswerEntity;
import com.velberio.umniah.model.entity.QuestionMatrixDimensionHorizontalEntity;
import com.velberio.umniah.model.entity.QuestionMatrixDimensionVerticalEntity;
import com.velberio.umniah.model.entity.QuestionMatrixValueEntity;
import com.velberio.umniah.model.entity.QuestionMultipleChoiceAnswerEntity;
import com.velberio.umniah.model.entity.QuestionMultipleChoiceEntity;
import com.velberio.umniah.model.entity.SurveyEntity;
import com.velberio.umniah.model.entity.UserSurveyEntity;
import com.velberio.umniah.model.survey.SurveyAnswerWrapper;
import com.velberio.umniah.model.survey.SurveyCellMatrixWrapper;
import com.velberio.umniah.model.survey.SurveyMatrixQuestionWrapper;
import com.velberio.umniah.model.survey.SurveyOptionMatrixWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionWrapper;
import com.velberio.umniah.model.survey.SurveyValueMatrixWrapper;
import com.velberio.umniah.mvp.visitsurvey.survey.surveydetails.SurveyDetailsActivity;
import com.velberio.umniah.view.adapters.SurveyAdapter;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SurveyFragment extends BaseFragment implements View.OnClickListener, SurveyView, AdapterView.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private String TAG = SurveyFragment.class.getName();
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created in onViewCreated. checkGPS, getAddress, onConnected, onConnectionSuspended and
     * onRequestPermissionsResult all dereference it, so they rely on that setup having reached
     * this assignment.
     */
    LocationHelper locationHelper;
    double latitude;
    double longitude;
    private GPSTracker gpsTracker;
    private String msisdn;
    private SurveyPresenter presenter;
    private ListView listView;
    private SurveyAdapter adapter;
    /**
     * Backing list shared with the adapter. setItems replaces its contents in place rather than
     * swapping the instance, so the adapter keeps seeing the current rows.
     */
    private List<SurveyResponse> list = new ArrayList<>();
    protected ProgressDialog progressDialog;
    private Location mLastLocation;
    boolean isPermissionGranted;
    /**
     * location, city and area are filled by getAddress after a GPS fix. displayConfirmDialog reads
     * them, and onItemClick copies location into surveyRequest.
     */
    private String location = "";
    private String city = "";
    private String area = "";
    private TextView emptyTextView;
    /**
     * Survey list query, keyed by the POS id and the sub-dealer msisdn, passed to the presenter on
     * every online resume.
     */
    private SurveyRequest request;
    /**
     * Survey details query, shared by onItemClick, captureBarCode and getAddress, each of which
     * sets some of its fields before the presenter is asked for the item.
     */
    private SurveyDetailsRequest surveyRequest;
    private CustomDialog dialogGPS;
    private CustomAlertDialog confirmDialog;
    /**
     * Set only by onItemClick. getDataFormDataBase, the offline branch of navigateToItemDetails
     * and callConfirm read it, so they assume a row has already been clicked.
     */
    private SurveyResponse surveyWrapperSelected;
    private SurveyService<SurveyEntity> surveyService;
    private QuestionServiceImpl questionService;
    private QuestionMultipleChoiceServiceImpl questionMultipleChoiceService;
    private QuestionMatrixDimensionVerticalServiceImpl questionMatrixDimensionVerticalService;
    private QuestionMatrixDimensionHorizontalServiceImpl questionMatrixDimensionHorizontalService;
    private QuestionMatrixValueServiceImpl questionMatrixValueService;
    /**
     * Parsed from the stored POS preference in onViewCreated. The user-type checks in onItemClick
     * and navigateToItemDetails call getUserType on it directly.
     */
    private PosProfileWrapper posProfile;
    private QuestionEssayAnswerServiceImpl questionEssayAnswerService;
    private QuestionMultipleChoiceAnswerServiceImpl questionMultipleChoiceAnswerService;
    private UserSurveyServiceImpl userSurveyService;
    private QuestionMatrixAnswerServiceImpl questionMatrixAnswerService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        return inflater.inflate(R.layout.fragment_survey, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // msisdn stays null when the launching intent carries no such extra. That null then
        // reaches request.setSubDealer and the participant used in the offline lookup.
        if (getActivity().getIntent().getStringExtra("msisdn") != null)
            msisdn = getActivity().getIntent().getStringExtra("msisdn");
        // Every data service is created here. onResume and onItemClick use them, and the fragment
        // lifecycle runs onViewCreated before either.
        userSurveyService = new UserSurveyServiceImpl();
        presenter = new SurveyPresenterImpl(this, getActivity());
        surveyRequest = new SurveyDetailsRequest();
        request = new SurveyRequest();
        surveyService = new SurveyServiceImpl();
        questionService = new QuestionServiceImpl();
        questionMultipleChoiceService = new QuestionMultipleChoiceServiceImpl();
        questionMatrixDimensionVerticalService = new QuestionMatrixDimensionVerticalServiceImpl();
        questionMatrixDimensionHorizontalService = new QuestionMatrixDimensionHorizontalServiceImpl();
        questionMatrixValueService = new QuestionMatrixValueServiceImpl();
        questionEssayAnswerService = new QuestionEssayAnswerServiceImpl();
        questionMultipleChoiceAnswerService = new QuestionMultipleChoiceAnswerServiceImpl();
        questionMatrixAnswerService = new QuestionMatrixAnswerServiceImpl();
        emptyTextView = (TextView) view.findViewById(android.R.id.empty);
        listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        // The empty view shows while the list has no adapter or an empty one. Before the first
        // setItems call no adapter is set, so the empty text is what the user sees.
        listView.setEmptyView(emptyTextView);
        // The adapter is bound to the ListView only inside setItems, not here.
        adapter = new SurveyAdapter(getActivity(), R.layout.item_survey, list);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        // Not cancelable, so the user cannot dismiss the wait message while a presenter call is
        // running. hideProgress and onDestroy close it.
        progressDialog.setCancelable(false);
        dialogGPS = new CustomDialog(getActivity());
        // An exception while reading the POS profile aborts only the request setup. The empty-list
        // text and the location helper setup, which onItemClick and checkGPS rely on, run in their
        // own block.
        try {
            // Reads the POS profile JSON from preferences. If parsing throws, the rest of this
            // block is skipped and the request fields stay unset.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
            // Long.parseLong throws NumberFormatException for a non-numeric POS id. The catch
            // below absorbs it, but posProfile has already been assigned by then.
            request.setId(Long.parseLong(posProfile.getPosId()));
            request.setSubDealer(msisdn);
            surveyRequest.setSurveyorId(posProfile.getPosId());
            // On a fresh view surveyWrapperSelected is still null, so the survey id is normally
            // supplied later by onItemClick.
            if (surveyWrapperSelected != null) surveyRequest.setSurveyId(surveyWrapperSelected.getId());
            surveyRequest.setGpsLocation(location);
            surveyRequest.setCity(city);
            surveyRequest.setArea(area);
            surveyRequest.setBarCode("");
        } catch (Exception e) {
            Log.e(TAG, "Unable to read the POS profile", e);
        }
        // Kept separate from the profile block so that a parsing failure there does not skip the
        // location helper setup that checkGPS needs.
        try {
            // the empty-list message depends on the user type
            if (posProfile != null) {
                // User types 207 and 205 get one empty-list message and every other non-null
                // profile gets the other. With a null profile the layout's own text stays.
                if (posProfile.getUserType().equals(207) || posProfile.getUserType().equals(205))
                    emptyTextView.setText(getResources().getString(R.string.title_activity_survey_empty_data_sd));
                else
                    emptyTextView.setText(getResources().getString(R.string.title_activity_survey_empty_data_pos_ep));
            }
            locationHelper = new LocationHelper(getActivity());
            // Asks for the location permission first. The answer comes back through
            // onRequestPermissionsResult, which forwards it to this same helper.
            locationHelper.checkpermission();
            // The API client is built only when Play services are available; otherwise the helper
            // has no client to connect.
            if (locationHelper.checkPlayServices()) {
                locationHelper.buildGoogleApiClient();
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to set up the survey view", e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Online: the presenter receives the list request. setItems is this view's entry point for
        // replacing the rows.
        if (UmniahApplication.IS_CONNECTED) presenter.onResume(request);
        else {
            // Offline: survey rows come from the local tbl_survey table, mapped into
            // SurveyResponse objects with only title, id and the two date strings.
            List<SurveyEntity> surveyEntityList = surveyService.findAll(getActivity(), "tbl_survey");
            if (surveyEntityList != null && surveyEntityList.size() > 0) {
                List<SurveyResponse> surveyResponseList = new ArrayList<>();
                for (SurveyEntity item : surveyEntityList) {
                    SurveyResponse surveyResponse = new SurveyResponse();
                    surveyResponse.setTitle(item.getTitle());
                    surveyResponse.setId(item.getId());
                    surveyResponse.setEndDateAsString(item.getEndDate());
                    surveyResponse.setStartDateAsString(item.getStartDate());
                    surveyResponseList.add(surveyResponse);
                }
                // When the local table is empty or null, setItems is not called, so any rows
                // already in the list stay on screen.
                if (surveyResponseList.size() > 0) setItems(surveyResponseList);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told before super.onDestroy, while the fragment still has its activity.
        presenter.onDestroy();
        // Dismissing here keeps the progress window from outliving the fragment, since
        // hideProgress only hides it.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // hide rather than dismiss keeps the same dialog ready for the next showProgress call.
        progressDialog.hide();
    }

    @Override
    public void setItems(List<SurveyResponse> items) {
        // Clear and refill the shared list, then set the adapter again. Setting it again binds it
        // on the first call and redraws the rows on later ones.
        list.clear();
        list.addAll(items);
        listView.setAdapter(adapter);
    }

    @Override
    public void captureGps() {


    }

    @Override
    public void captureBarCode(SurveyResponse item) {
        // The msisdn intent extra is used as the bar code. Without that extra nothing is requested
        // at all.
        if (getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("msisdn") != null) {
            surveyRequest.setBarCode(getActivity().getIntent().getStringExtra("msisdn"));
            presenter.findItem(surveyRequest);
        }
    }

    @Override
    public void setItemById(Object response) {

    }

    @Override
    public void navigateToItemDetails(Object response) {
        // The response is cast to SurveyDetailsResponse, so callers must pass that type. User
        // types other than the four checked here fall through and nothing is opened.
        if (posProfile.getUserType().equals(207) || posProfile.getUserType().equals(205)) {
            Intent intent = new Intent(getActivity(), SurveyDetailsActivity.class);
            intent.putExtra("survey", (SurveyDetailsResponse) response);
            if (getActivity().getIntent() != null) {
                // scan_type is forwarded with -1 when the launching intent lacks it, so the
                // details screen always receives an int.
                intent.putExtra("scan_type", getActivity().getIntent().getIntExtra("scan_type", -1));
                if (getActivity().getIntent().getStringExtra("msisdn") != null)
                    intent.putExtra("msisdn", getActivity().getIntent().getStringExtra("msisdn"));
            }
            // Offline only: a UserSurveyEntity is saved before the details screen opens. It holds
            // surveyor, selected survey, participant, sales status and start time, and it is what
            // getDataFormDataBase later finds when restoring answers.
            if (!UmniahApplication.IS_CONNECTED) {
                UserSurveyEntity userSurveyEntity = new UserSurveyEntity();
                userSurveyEntity.setSurveyor(Long.parseLong(posProfile.getPosId()));
                userSurveyEntity.setSurveyId(surveyWrapperSelected.getId());
                userSurveyEntity.setParticipant(getActivity().getIntent().getStringExtra("msisdn"));
                userSurveyEntity.setStatus(AppConstants.USER_SURVEY_SALES_STATUS);
                // Start time is stored as the decimal string of System.currentTimeMillis().
                userSurveyEntity.setStartDate(System.currentTimeMillis() + "");
                userSurveyService.save(userSurveyEntity, getActivity(), userSurveyEntity.getContentValues(), "tbl_user_survey");
            }
            startActivity(intent);
            // The transition override is applied right after startActivity so that it affects this
            // launch.
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else if (posProfile.getUserType().equals(201) || posProfile.getUserType().equals(203)) {
            Intent intent = new Intent(getActivity(), SurveyDetailsActivity.class);
            intent.putExtra("survey", (SurveyDetailsResponse) response);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The toolbar home button closes the host activity instead of popping a back stack.
            case android.R.id.home:
                getActivity().finish();
                result = true;
                break;
            default:
                // Other menu items fall back to the default handling.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's id goes into surveyRequest before any branch, so both the GPS path and
        // the direct presenter path carry it.
        surveyWrapperSelected = (SurveyResponse) parent.getItemAtPosition(position);
        surveyRequest.setSurveyId(surveyWrapperSelected.getId());
        if (UmniahApplication.IS_CONNECTED) {
            if (posProfile.getUserType().equals(207) || posProfile.getUserType().equals(205)) {
                // When checkGPS returns false, no dialog is shown now. If GPS was off, the
                // settings dialog was opened instead, and its return through onActivityResult runs
                // the check again.
                if (checkGPS()) {
                    surveyRequest.setGpsLocation(location);
                    displayConfirmDialog();
                }
            } else if (posProfile.getUserType().equals(201) || posProfile.getUserType().equals(203)) {
                // User types 201 and 203 skip location capture and ask the presenter for the
                // survey right away.
                presenter.findItem(surveyRequest);
            }
        } else {
            // Offline, the user type is not checked here; the survey is assembled from local
            // tables.
            getDataFormDataBase();
        }
    }

    /**
     * Rebuilds a survey's details from local tables. It sorts each question by type into radio,
     * checkbox, essay or matrix lists and marks previously saved answers as selected. If the
     * survey has no stored questions, nothing is built and no screen opens.
     */
    public void getDataFormDataBase() {
        List<QuestionEntity> questionEntityList = questionService.findAllById(surveyWrapperSelected.getId(), getActivity(), "tbl_question");
        if (questionEntityList != null && questionEntityList.size() > 0) {
            SurveyDetailsResponse surveyDetailsResponse = new SurveyDetailsResponse();
            surveyDetailsResponse.setSurveyId("" + surveyWrapperSelected.getId());
            surveyDetailsResponse.setSurveyTitle(surveyWrapperSelected.getTitle());
            List<SurveyQuestionWrapper> radioList = new ArrayList<>();
            List<SurveyQuestionWrapper> checkBoxList = new ArrayList<>();
            List<SurveyQuestionWrapper> textAreaList = new ArrayList<>();
            List<SurveyMatrixQuestionWrapper> matrixList = new ArrayList<>();
            UserSurveyEntity userSurveyEntity = new UserSurveyEntity();
            userSurveyEntity.setSurveyor(Long.parseLong(posProfile.getPosId()));
            userSurveyEntity.setSurveyId(surveyWrapperSelected.getId());
            userSurveyEntity.setParticipant(msisdn);
            // Finds the saved user survey for this surveyor, survey and participant. A null result
            // means nothing was answered offline, so every choice and cell stays unselected.
            UserSurveyEntity userSurveyEntity1 = userSurveyService.findByCoulmn(userSurveyEntity.getContentValues(), getActivity(), "tbl_user_survey");
            for (QuestionEntity item : questionEntityList) {
                // Question types that match none of the four branches are dropped from the result.
                if (item.getType().equals(SurveyQuestionType.MULTIPLE_CHOICE_SINGLE_ANSWAER_RADIO.getIndex())) {
                    SurveyQuestionWrapper surveyQuestionWrapper = new SurveyQuestionWrapper();
                    surveyQuestionWrapper.setType(item.getType());
                    surveyQuestionWrapper.setId("" + item.getId());
                    surveyQuestionWrapper.setTitle(item.getStatement());
                    // Only a stored value of 1 marks the question required; any other value means
                    // optional.
                    if (item.getIsRequired().equals(1)) surveyQuestionWrapper.setIsRequired(true);
                    else surveyQuestionWrapper.setIsRequired(false);
                    List<QuestionMultipleChoiceEntity> questionMultipleChoiceEntities = questionMultipleChoiceService.findAllById(item.getId(), getActivity(), "tbl_question_multiple_choice");
                    if (questionMultipleChoiceEntities != null && questionMultipleChoiceEntities.size() > 0) {
                        List<SurveyAnswerWrapper> surveyAnswerWrapperList = new ArrayList<>();
                        for (QuestionMultipleChoiceEntity questionMultipleChoiceEntity : questionMultipleChoiceEntities) {
                            SurveyAnswerWrapper surveyAnswerWrapper = new SurveyAnswerWrapper();
                            surveyAnswerWrapper.setTitle(questionMultipleChoiceEntity.getStatement());
                            surveyAnswerWrapper.setId("" + questionMultipleChoiceEntity.getId());
                            if (userSurveyEntity1 != null) {
                                QuestionMultipleChoiceAnswerEntity findquestionMultipleChoiceAnswerEntity = new QuestionMultipleChoiceAnswerEntity();
                                findquestionMultipleChoiceAnswerEntity.setUserSurvey(new Long(userSurveyEntity1.getId().intValue()));
                                findquestionMultipleChoiceAnswerEntity.setQuestionMultipleChoiceId(questionMultipleChoiceEntity.getId());

                                // A choice counts as selected when an answer row exists for this
                                // user survey and choice id. The row's contents are not read.
                                if (questionMultipleChoiceAnswerService.findByCoulmn(findquestionMultipleChoiceAnswerEntity.getContentValues(), getActivity(), "tbl_question_multiple_choice_answer") != null) {
                                    surveyAnswerWrapper.setSelected(true);
                                }
                            }
                            surveyAnswerWrapperList.add(surveyAnswerWrapper);
                        }
                        surveyQuestionWrapper.setAnswerModelList(surveyAnswerWrapperList);
                    }
                    radioList.add(surveyQuestionWrapper);
                } else if (item.getType().equals(SurveyQuestionType.MULTIPLE_CHOICE_MULTIPLE_ANSWAER_CHECKBOX.getIndex())) {
                    SurveyQuestionWrapper surveyQuestionWrapper = new SurveyQuestionWrapper();
                    surveyQuestionWrapper.setType(item.getType());
                    surveyQuestionWrapper.setId("" + item.getId());
                    surveyQuestionWrapper.setTitle(item.getStatement());
                    if (item.getIsRequired().equals(1)) surveyQuestionWrapper.setIsRequired(true);
                    else surveyQuestionWrapper.setIsRequired(false);
                    List<QuestionMultipleChoiceEntity> questionMultipleChoiceEntities = questionMultipleChoiceService.findAllById(item.getId(), getActivity(), "tbl_question_multiple_choice");
                    if (questionMultipleChoiceEntities != null && questionMultipleChoiceEntities.size() > 0) {
                        List<SurveyAnswerWrapper> surveyAnswerWrapperList = new ArrayList<>();
                        for (QuestionMultipleChoiceEntity questionMultipleChoiceEntity : questionMultipleChoiceEntities) {
                            SurveyAnswerWrapper surveyAnswerWrapper = new SurveyAnswerWrapper();
                            surveyAnswerWrapper.setTitle(questionMultipleChoiceEntity.getStatement());
                            surveyAnswerWrapper.setId("" + questionMultipleChoiceEntity.getId());
                            if (userSurveyEntity1 != null) {
                                QuestionMultipleChoiceAnswerEntity findquestionMultipleChoiceAnswerEntity = new QuestionMultipleChoiceAnswerEntity();
                                findquestionMultipleChoiceAnswerEntity.setUserSurvey(new Long(userSurveyEntity1.getId().intValue()));
                                findquestionMultipleChoiceAnswerEntity.setQuestionMultipleChoiceId(questionMultipleChoiceEntity.getId());

                                if (questionMultipleChoiceAnswerService.findByCoulmn(findquestionMultipleChoiceAnswerEntity.getContentValues(), getActivity(), "tbl_question_multiple_choice_answer") != null) {
                                    surveyAnswerWrapper.setSelected(true);
                                }
                            }
                            surveyAnswerWrapperList.add(surveyAnswerWrapper);
                        }
                        surveyQuestionWrapper.setAnswerModelList(surveyAnswerWrapperList);
                    }
                    checkBoxList.add(surveyQuestionWrapper);
                } else if (item.getType().equals(SurveyQuestionType.ESSAY.getIndex())) {
                    SurveyQuestionWrapper surveyQuestionWrapper = new SurveyQuestionWrapper();
                    surveyQuestionWrapper.setType(item.getType());
                    surveyQuestionWrapper.setId("" + item.getId());
                    surveyQuestionWrapper.setTitle(item.getStatement());
                    if (item.getIsRequired().equals(1)) surveyQuestionWrapper.setIsRequired(true);
                    else surveyQuestionWrapper.setIsRequired(false);
                    // For an essay, the saved text becomes the title of a single answer wrapper.
                    // With no saved answer the answer list is left unset.
                    if (userSurveyEntity1 != null) {
                        QuestionEssayAnswerEntity findQuestionEssayAnswerEntity = new QuestionEssayAnswerEntity();
                        findQuestionEssayAnswerEntity.setUserSurvey(new Long(userSurveyEntity1.getId().intValue()));
                        findQuestionEssayAnswerEntity.setQuestionId(item.getId());
                        QuestionEssayAnswerEntity questionEssayAnswerEntity = questionEssayAnswerService.findByCoulmn(findQuestionEssayAnswerEntity.getContentValues(), getActivity(), "tbl_question_essay_answer");
                        if (questionEssayAnswerEntity != null) {
                            SurveyAnswerWrapper surveyAnswerWrapper = new SurveyAnswerWrapper();
                            surveyAnswerWrapper.setTitle(questionEssayAnswerEntity.getText());
                            List<SurveyAnswerWrapper> surveyAnswerWrapperList = new ArrayList<>();
                            surveyAnswerWrapperList.add(surveyAnswerWrapper);
                            surveyQuestionWrapper.setAnswerModelList(surveyAnswerWrapperList);
                        }
                    }
                    textAreaList.add(surveyQuestionWrapper);
                } else if (item.getType().equals(SurveyQuestionType.MATRIX.getIndex())) {
                    SurveyMatrixQuestionWrapper surveyMatrixQuestionWrapper = new SurveyMatrixQuestionWrapper();
                    surveyMatrixQuestionWrapper.setId("" + item.getId());
                    surveyMatrixQuestionWrapper.setTitle(item.getStatement());
                    List<SurveyOptionMatrixWrapper> surveyOptionMatrixWrapperList = new ArrayList<>();
                    List<QuestionMatrixDimensionVerticalEntity> questionMatrixDimensionVerticalEntityList = questionMatrixDimensionVerticalService.findAllById(item.getId(), getActivity(), "tbl_question_matrix_dimension_vertical");
                    if (questionMatrixDimensionVerticalEntityList != null && questionMatrixDimensionVerticalEntityList.size() > 0) {
                        for (QuestionMatrixDimensionVerticalEntity questionMatrixDimensionVerticalEntity : questionMatrixDimensionVerticalEntityList) {
                            SurveyOptionMatrixWrapper surveyOptionMatrixWrapper = new SurveyOptionMatrixWrapper();
                            surveyOptionMatrixWrapper.setId("" + questionMatrixDimensionVerticalEntity.getId());
                            surveyOptionMatrixWrapper.setTitle(questionMatrixDimensionVerticalEntity.getName());
                            List<SurveyValueMatrixWrapper> surveyValueMatrixModelList = new ArrayList<>();
                            List<QuestionMatrixDimensionHorizontalEntity> questionMatrixDimensionHorizontalEntityList = questionMatrixDimensionHorizontalService.findAllById(item.getId(), getActivity(), "tbl_question_matrix_dimension_horizontal");
                            if (questionMatrixDimensionHorizontalEntityList != null && questionMatrixDimensionHorizontalEntityList.size() > 0) {
                                for (QuestionMatrixDimensionHorizontalEntity questionMatrixDimensionHorizontalEntity : questionMatrixDimensionHorizontalEntityList) {
                                    SurveyValueMatrixWrapper surveyValueMatrixWrapper = new SurveyValueMatrixWrapper();
                                    surveyValueMatrixWrapper.setTitle(questionMatrixDimensionHorizontalEntity.getName());
                                    surveyValueMatrixWrapper.setId("" + questionMatrixDimensionHorizontalEntity.getId());
                                    List<SurveyCellMatrixWrapper> cellMatrixModelList = new ArrayList<>();
                                    List<QuestionMatrixValueEntity> questionMatrixValueEntityList = questionMatrixValueService.findAllById(item.getId(), getActivity(), "tbl_question_matrix_value");
                                    if (questionMatrixValueEntityList != null && questionMatrixValueEntityList.size() > 0) {
                                        for (QuestionMatrixValueEntity questionMatrixValueEntity : questionMatrixValueEntityList) {
                                            SurveyCellMatrixWrapper surveyCellMatrixWrapper = new SurveyCellMatrixWrapper();
                                            surveyCellMatrixWrapper.setId("" + questionMatrixValueEntity.getId());
                                            surveyCellMatrixWrapper.setTitle(questionMatrixValueEntity.getName());
                                            if (userSurveyEntity1 != null) {
                                                QuestionMatrixAnswerEntity findQuestionMatrixAnswerEntity = new QuestionMatrixAnswerEntity();
                                                findQuestionMatrixAnswerEntity.setUserSurvey(new Long(userSurveyEntity1.getId().intValue()));
                                                findQuestionMatrixAnswerEntity.setMatrixValue(questionMatrixValueEntity.getId());
                                                // A saved matrix answer matches only when its value,
                                                // row and column ids all equal this cell's.
                                                findQuestionMatrixAnswerEntity.setMatrix_first_dimension_value(questionMatrixDimensionVerticalEntity.getId());
                                                findQuestionMatrixAnswerEntity.setMatrix_second_dimension_value(questionMatrixDimensionHorizontalEntity.getId());
                                                if (questionMatrixAnswerService.findByCoulmn(findQuestionMatrixAnswerEntity.getContentValues(), getActivity(), "tbl_question_matrix_answer") != null) {
                                                    surveyCellMatrixWrapper.setSelected(true);
                                                }
                                            }
                                            cellMatrixModelList.add(surveyCellMatrixWrapper);
                                        }
                                    }
                                    surveyValueMatrixWrapper.setCellMatrixModelList(cellMatrixModelList);
                                    surveyValueMatrixModelList.add(surveyValueMatrixWrapper);
                                }
                            }
                            surveyOptionMatrixWrapper.setSurveyValueMatrixModelList(surveyValueMatrixModelList);
                            surveyOptionMatrixWrapperList.add(surveyOptionMatrixWrapper);
                        }
                    }
                    surveyMatrixQuestionWrapper.setSurveyVerticalMatrixList(surveyOptionMatrixWrapperList);
                    matrixList.add(surveyMatrixQuestionWrapper);
                }
            }
            // The survey operation is copied only when the survey row is still in the local table;
            // otherwise it is left unset.
            SurveyEntity surveyEntity = surveyService.findById(surveyWrapperSelected.getId(), getActivity(), "tbl_survey");
            if (surveyEntity != null)
                surveyDetailsResponse.setSurveyOperation(surveyEntity.getSurveyOperation());
            surveyDetailsResponse.setTextAreaList(textAreaList);
            surveyDetailsResponse.setCheckBoxList(checkBoxList);
            surveyDetailsResponse.setRadioButtonList(radioList);
            surveyDetailsResponse.setMatrixList(matrixList);
            // This goes through the same navigation as the online path, so for user types 207 and
            // 205 it also saves a new offline user-survey row.
            navigateToItemDetails(surveyDetailsResponse);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 50 is the request code that displayDialog uses when it opens location settings. The
        // result code is ignored, and GPS is simply checked again.
        switch (requestCode) {
            case 50:
                if (checkGPS()) {
                    displayConfirmDialog();
                }
                break;
        }
    }

    /**
     * Returns true only when GPS is enabled and a location was obtained. In that case latitude,
     * longitude, location, city and area are updated as a side effect. When GPS is off, it shows
     * the enable-GPS dialog and returns false.
     */
    public boolean checkGPS() {
        boolean check = false;
        if (GPSLocation.isGPSAvilable(getActivity())) {
            Log.i("locationHelper", "" + locationHelper);
            mLastLocation = locationHelper.getLocation();
            // getLocation may replace the helper's location with the fused provider's last known
            // one, so the null check below sees whichever was set last.
            getLocation();
            if (mLastLocation != null) {
                latitude = mLastLocation.getLatitude();
                longitude = mLastLocation.getLongitude();
                getAddress();
                check = true;
            }
        } else {
            displayDialog();
        }
        return check;
    }

    private void getLocation() {
        // Only queries the fused provider when isPermissionGranted is true. A SecurityException is
        // printed, and mLastLocation keeps the helper's value.
        if (isPermissionGranted) {
            try {
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public void displayDialog() {
        dialogGPS.setTitle(getString(R.string.titles_dialog_gps_enabling));
        dialogGPS.setMessage(getString(R.string.messages_warning_dialog_gps_enabling));
        dialogGPS.show();
        dialogGPS.getOkButton().setText(getString(R.string.button_labels_enableGPS));
        // The OK button opens the system location settings with request code 50, which
        // onActivityResult handles when the user comes back.
        dialogGPS.getOkButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 50);
                        dialogGPS.dismiss();
                    }
                });


    }

    public void displayConfirmDialog() {
        // The message is three string resources with city and area between them, joined by spaces.
        // For example, city "X" and area "Y" give "<desc> X <desc1> Y <desc2>".
        String msg = getString(R.string.titles_dialog_gps_confirm_desc) + " ";
        msg += city + " ";
        msg += getString(R.string.titles_dialog_gps_confirm_desc1) + " ";
        msg += area + " ";
        msg += getString(R.string.titles_dialog_gps_confirm_desc2);
        // This fragment is the click listener, so both dialog buttons arrive in onClick.
        confirmDialog = new CustomAlertDialog(getActivity(),
                R.string.titles_dialog_gps_confirm,
                msg,
                R.string.titles_dialog_gps_confirm,
                R.string.titles_dialog_gps_cancel, this);
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    public void getAddress() {
        // The helper turns the current coordinates into an address. When none is found, city, area
        // and location keep their previous values.
        Address locationAddress = locationHelper.getAddress(latitude, longitude);

        if (locationAddress != null) {
            // Admin area becomes the city and feature name becomes the area. Empty values still
            // update the fields but are not copied into surveyRequest.
            city = locationAddress.getAdminArea();
            area = locationAddress.getFeatureName();
            if (!TextUtils.isEmpty(city)) surveyRequest.setCity(city);
            if (!TextUtils.isEmpty(area)) surveyRequest.setArea(area);
            // Coordinates are joined as "lat,long"; for example 31.95 and 35.91 give
            // "31.95,35.91".
            location = latitude + "," + longitude;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the two buttons of the confirmation dialog built in displayConfirmDialog.
        switch (view.getId()) {
            case R.id.btn_negative:
                // The presenter is called before the dialog is dismissed, and confirmDialog is
                // read directly, so this case assumes the dialog has been created.
                callConfirm();
                confirmDialog.dismiss();
                break;
            case R.id.btn_positive:
                confirmDialog.dismiss();
                break;
        }

    }

    public void callConfirm() {

        // Hands the survey chosen in onItemClick to the presenter.
        presenter.onItemClicked(surveyWrapperSelected);

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs the error code; nothing is retried after a failed connection.
        Log.i("Connection failed:", " ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // After a suspension, the helper is asked to connect its API client again.
        locationHelper.connectApiClient();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Caches the helper's location once the client connects, so a later GPS check has a recent
        // value.
        mLastLocation = locationHelper.getLocation();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the helper, which made the permission request in checkpermission
        // during onViewCreated.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
