/*
 * Rebuilds the local survey cache from the server. onStartCommand creates one DAO service per
 * table, logs the row counts, empties all six tables, logs the counts again, and starts a Worker
 * thread that reads the stored POS profile and asks the presenter for that POS's surveys. The
 * service is the presenter's SurveyView. setItems stores the returned surveys and then requests
 * details for every cached survey, and setItemById writes each survey's questions, answer choices
 * and matrix parts into their tables. The clearing runs synchronously before the worker thread
 * starts, so saves from this run land in emptied tables. The progress, barcode, GPS and navigation
 * callbacks do nothing here.
 */
package com.velberio.umniah.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.controller.daoservice.impl.QuestionMatrixDimensionHorizontalServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMatrixDimensionVerticalServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMatrixValueServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMultipleChoiceServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.SurveyServiceImpl;
import com.velberio.umniah.controller.enums.SurveyQuestionType;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.survey.SurveyDetailsRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyDetailsResponse;
import com.velberio.umniah.controller.server.model.survey.SurveyRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyResponse;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.entity.QuestionEntity;
import com.velberio.umniah.model.entity.QuestionMatrixDimensionHorizontalEntity;
import com.velberio.umniah.model.entity.QuestionMatrixDimensionVerticalEntity;
import com.velberio.umniah.model.entity.QuestionMatrixValueEntity;
import com.velberio.umniah.model.entity.QuestionMultipleChoiceEntity;
import com.velberio.umniah.model.entity.SurveyEntity;
import com.velberio.umniah.model.survey.SurveyAnswerWrapper;
import com.velberio.umniah.model.survey.SurveyCellMatrixWrapper;
import com.velberio.umniah.model.survey.SurveyMatrixQuestionWrapper;
import com.velberio.umniah.model.survey.SurveyOptionMatrixWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionWrapper;
import com.velberio.umniah.model.survey.SurveyValueMatrixWrapper;
import com.velberio.umniah.mvp.visitsurvey.survey.SurveyPresenter;
import com.velberio.umniah.mvp.visitsurvey.survey.SurveyPresenterImpl;
import com.velberio.umniah.mvp.visitsurvey.survey.SurveyView;

import java.util.List;

public class SurveyCacheService extends Service implements SurveyView {

    /**
     * Held through the SurveyService interface, while the other five DAO services are held as
     * concrete implementations; all six are created anew on each onStartCommand.
     */
    private SurveyService<SurveyEntity> surveyService;
    private QuestionServiceImpl questionService;
    private QuestionMultipleChoiceServiceImpl questionMultipleChoiceService;
    private QuestionMatrixDimensionVerticalServiceImpl questionMatrixDimensionVerticalService;
    private QuestionMatrixDimensionHorizontalServiceImpl questionMatrixDimensionHorizontalService;
    private QuestionMatrixValueServiceImpl questionMatrixValueService;

    /**
     * Performs the survey and details requests; it is constructed with this service as its view,
     * so its view callbacks land in the methods of this class.
     */
    private SurveyPresenter presenter;
    /**
     * Filled by the worker from preferences; only its POS id is used, as the id of the survey
     * request.
     */
    private PosProfileWrapper posProfile;

    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service: returning null means it cannot be bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Dependencies are rebuilt on every start command, replacing any left by an earlier start.
        questionMultipleChoiceService = new QuestionMultipleChoiceServiceImpl();
        surveyService = new SurveyServiceImpl();
        questionService = new QuestionServiceImpl();
        questionMatrixDimensionVerticalService = new QuestionMatrixDimensionVerticalServiceImpl();
        questionMatrixDimensionHorizontalService = new QuestionMatrixDimensionHorizontalServiceImpl();
        questionMatrixValueService = new QuestionMatrixValueServiceImpl();
        presenter = new SurveyPresenterImpl(this, UmniahApplication.getInstance().getApplicationContext());

        // Row counts before clearing, one per table; each table name matches the one that save and
        // deleteAll use below.
        Log.e("surveyService Size B", surveyService.findAll(getApplicationContext(), "tbl_survey").size() + "");
        Log.e("questionMultipleChoiceService size B", questionMultipleChoiceService.findAll(getApplicationContext(), "tbl_question_multiple_choice").size() + "");
        Log.e("questionService size B", questionService.findAll(getApplicationContext(), "tbl_question").size() + "");
        Log.e("questionMatrixDimensionVerticalService Size B", questionMatrixDimensionVerticalService.findAll(getApplicationContext(), "tbl_question_matrix_dimension_vertical").size() + "");
        Log.e("questionMatrixDimensionHorizontalService size B", questionMatrixDimensionHorizontalService.findAll(getApplicationContext(), "tbl_question_matrix_dimension_horizontal").size() + "");
        Log.e("questionMatrixValueService size B", questionMatrixValueService.findAll(getApplicationContext(), "tbl_question_matrix_value").size() + "");

        // Every cached table is emptied before the download starts, so surveys, questions and
        // matrix parts that are no longer returned do not remain next to the new ones.
        surveyService.deleteAll(UmniahApplication.getInstance().getApplicationContext(), "tbl_survey");
        questionMultipleChoiceService.deleteAll(getBaseContext(), "tbl_question_multiple_choice");
        questionService.deleteAll(getApplicationContext(), "tbl_question");
        questionMatrixDimensionVerticalService.deleteAll(getApplicationContext(), "tbl_question_matrix_dimension_vertical");
        questionMatrixDimensionHorizontalService.deleteAll(getApplicationContext(), "tbl_question_matrix_dimension_horizontal");
        questionMatrixValueService.deleteAll(getApplicationContext(), "tbl_question_matrix_value");

        // Counts after clearing, which confirm that the deletes took effect before any new rows
        // are written.
        Log.e("surveyService Size ", surveyService.findAll(getApplicationContext(), "tbl_survey").size() + "");
        Log.e("questionMultipleChoiceService size ", questionMultipleChoiceService.findAll(getApplicationContext(), "tbl_question_multiple_choice").size() + "");
        Log.e("questionService size ", questionService.findAll(getApplicationContext(), "tbl_question").size() + "");
        Log.e("questionMatrixDimensionVerticalService Size ", questionMatrixDimensionVerticalService.findAll(getApplicationContext(), "tbl_question_matrix_dimension_vertical").size() + "");
        Log.e("questionMatrixDimensionHorizontalService size ", questionMatrixDimensionHorizontalService.findAll(getApplicationContext(), "tbl_question_matrix_dimension_horizontal").size() + "");
        Log.e("questionMatrixValueService size ", questionMatrixValueService.findAll(getApplicationContext(), "tbl_question_matrix_value").size() + "");

        // The request runs on a plain thread because onStartCommand runs on the main thread; the
        // start id is handed over so that the worker stops only this start request.
        Worker r = new Worker();
        r.startId = startId;
        new Thread(r).start();

        // If the process is killed, the system does not recreate the service for this command, and
        // the next explicit start rebuilds the cache from scratch.
        return START_NOT_STICKY;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setItems(List<SurveyResponse> items) {
        // Saves each survey with its id, title, and start and end dates as strings, marked
        // SURVEY_WRITE. Once all are saved it calls initQuestions, which sends one details request
        // per survey now in the table. A null or empty list saves nothing and sends no detail
        // requests, which leaves every table empty after the earlier clear.
        if (items != null && items.size() > 0) {
            for (SurveyResponse surveyResponse : items) {
                SurveyEntity surveyEntity = new SurveyEntity();
                surveyEntity.setEndDate(surveyResponse.getEndDateAsString());
                surveyEntity.setId(surveyResponse.getId());
                surveyEntity.setStartDate(surveyResponse.getStartDateAsString());
                surveyEntity.setTitle(surveyResponse.getTitle());
                surveyEntity.setSurveyOperation(AppConstants.SURVEY_WRITE);
                surveyService.save(surveyEntity, UmniahApplication.getInstance().getApplicationContext(), surveyEntity.getContentValues(), "tbl_survey");
            }

            // Survey count after the saves; since the table was cleared at start, this equals the
            // number of surveys just received.
            Log.e("Service", surveyService.findAll(UmniahApplication.getInstance().getApplicationContext(), "tbl_survey").size() + " ");
            initQuestions();
        }
    }

    @Override
    public void setItemById(Object response) {
        // The response must be a SurveyDetailsResponse or the cast throws ClassCastException; a
        // null passes the cast, is skipped by the check below, and only the closing logs run.
        SurveyDetailsResponse surveyDetailsResponse = (SurveyDetailsResponse) response;

        if (surveyDetailsResponse != null) {
            Log.e("surveyDetailsResponse ", surveyDetailsResponse.getSurveyId());
            // Checkbox questions: each becomes a question row of the multiple-answer type linked
            // to the survey id, and each of its answers becomes a multiple-choice row linked back
            // by the question id. Ids arrive as strings and go through Long.parseLong, which
            // throws NumberFormatException on non-numeric text.
            if (surveyDetailsResponse.getCheckBoxList() != null && surveyDetailsResponse.getCheckBoxList().size() > 0) {
                for (SurveyQuestionWrapper item : surveyDetailsResponse.getCheckBoxList()) {
                    QuestionEntity questionEntity = new QuestionEntity();
                    questionEntity.setSurveyId(Long.parseLong(surveyDetailsResponse.getSurveyId()));
                    questionEntity.setStatement(item.getTitle());
                    questionEntity.setId(Long.parseLong(item.getId()));
                    // The boolean required flag is stored as 1 or 0.
                    if (item.getIsRequired()) {
                        questionEntity.setIsRequired(1);
                    } else {
                        questionEntity.setIsRequired(0);
                    }
                    questionEntity.setType(SurveyQuestionType.MULTIPLE_CHOICE_MULTIPLE_ANSWAER_CHECKBOX.getIndex());
                    questionService.save(questionEntity, getBaseContext(), questionEntity.getContentValues(), "tbl_question");

                    if (item.getAnswerModelList() != null && item.getAnswerModelList().size() > 0) {
                        for (SurveyAnswerWrapper surveyAnswerWrapper : item.getAnswerModelList()) {
                            QuestionMultipleChoiceEntity questionMultipleChoiceEntity = new QuestionMultipleChoiceEntity();
                            questionMultipleChoiceEntity.setId(Long.parseLong(surveyAnswerWrapper.getId()));
                            questionMultipleChoiceEntity.setQuestionId(Long.parseLong(item.getId()));
                            questionMultipleChoiceEntity.setStatement(surveyAnswerWrapper.getTitle());
                            questionMultipleChoiceService.save(questionMultipleChoiceEntity, getBaseContext(), questionMultipleChoiceEntity.getContentValues(), "tbl_question_multiple_choice");
                        }
                    }
                }
            }
            // Radio questions follow the same path as checkbox questions and differ only in the
            // single-answer type.
            if (surveyDetailsResponse.getRadioButtonList() != null && surveyDetailsResponse.getRadioButtonList().size() > 0) {
                for (SurveyQuestionWrapper item : surveyDetailsResponse.getRadioButtonList()) {
                    QuestionEntity questionEntity = new QuestionEntity();
                    questionEntity.setSurveyId(Long.parseLong(surveyDetailsResponse.getSurveyId()));
                    questionEntity.setStatement(item.getTitle());
                    questionEntity.setId(Long.parseLong(item.getId()));
                    if (item.getIsRequired()) {
                        questionEntity.setIsRequired(1);
                    } else {
                        questionEntity.setIsRequired(0);
                    }
                    questionEntity.setType(SurveyQuestionType.MULTIPLE_CHOICE_SINGLE_ANSWAER_RADIO.getIndex());
                    questionService.save(questionEntity, getBaseContext(), questionEntity.getContentValues(), "tbl_question");

                    if (item.getAnswerModelList() != null && item.getAnswerModelList().size() > 0) {
                        for (SurveyAnswerWrapper surveyAnswerWrapper : item.getAnswerModelList()) {
                            QuestionMultipleChoiceEntity questionMultipleChoiceEntity = new QuestionMultipleChoiceEntity();
                            questionMultipleChoiceEntity.setId(Long.parseLong(surveyAnswerWrapper.getId()));
                            questionMultipleChoiceEntity.setQuestionId(Long.parseLong(item.getId()));
                            questionMultipleChoiceEntity.setStatement(surveyAnswerWrapper.getTitle());
                            questionMultipleChoiceService.save(questionMultipleChoiceEntity, getBaseContext(), questionMultipleChoiceEntity.getContentValues(), "tbl_question_multiple_choice");
                        }
                    }
                }
            }
            // Text-area questions are stored as ESSAY with no child rows, because they carry no
            // answer options.
            if (surveyDetailsResponse.getTextAreaList() != null && surveyDetailsResponse.getTextAreaList().size() > 0) {
                for (SurveyQuestionWrapper item : surveyDetailsResponse.getTextAreaList()) {
                    QuestionEntity questionEntity = new QuestionEntity();
                    questionEntity.setSurveyId(Long.parseLong(surveyDetailsResponse.getSurveyId()));
                    questionEntity.setStatement(item.getTitle());
                    questionEntity.setId(Long.parseLong(item.getId()));
                    if (item.getIsRequired()) {
                        questionEntity.setIsRequired(1);
                    } else {
                        questionEntity.setIsRequired(0);
                    }
                    questionEntity.setType(SurveyQuestionType.ESSAY.getIndex());
                    questionService.save(questionEntity, getBaseContext(), questionEntity.getContentValues(), "tbl_question");
                }
            }
            // Matrix questions are always marked required, whatever the server sends. Their parts
            // form three nested levels, and each level is linked back to the matrix question id
            // rather than to its direct parent.
            if (surveyDetailsResponse.getMatrixList() != null && surveyDetailsResponse.getMatrixList().size() > 0) {
                for (SurveyMatrixQuestionWrapper item : surveyDetailsResponse.getMatrixList()) {
                    QuestionEntity questionEntity = new QuestionEntity();
                    questionEntity.setSurveyId(Long.parseLong(surveyDetailsResponse.getSurveyId()));
                    questionEntity.setStatement(item.getTitle());
                    questionEntity.setId(Long.parseLong(item.getId()));
                    questionEntity.setIsRequired(1);
                    questionEntity.setType(SurveyQuestionType.MATRIX.getIndex());
                    questionService.save(questionEntity, getBaseContext(), questionEntity.getContentValues(), "tbl_question");

                    // Each vertical entry becomes a vertical-dimension row of the matrix.
                    if (item.getSurveyVerticalMatrixList() != null && item.getSurveyVerticalMatrixList().size() > 0) {
                        for (SurveyOptionMatrixWrapper surveyOptionMatrixWrapper : item.getSurveyVerticalMatrixList()) {
                            QuestionMatrixDimensionVerticalEntity questionMatrixDimensionVerticalEntity = new QuestionMatrixDimensionVerticalEntity();
                            questionMatrixDimensionVerticalEntity.setId(Long.parseLong(surveyOptionMatrixWrapper.getId()));
                            questionMatrixDimensionVerticalEntity.setQuestionMatrixId(Long.parseLong(item.getId()));
                            questionMatrixDimensionVerticalEntity.setName(surveyOptionMatrixWrapper.getTitle());
                            questionMatrixDimensionVerticalService.save(questionMatrixDimensionVerticalEntity, getBaseContext(), questionMatrixDimensionVerticalEntity.getContentValues(), "tbl_question_matrix_dimension_vertical");

                            // Horizontal entries come nested under each vertical entry but are
                            // stored with only the matrix question id, so their vertical parent is
                            // not recorded. For example, if 2 vertical entries each list 3
                            // horizontal entries, 2 vertical rows and 2 × 3 = 6 horizontal rows
                            // are saved.
                            if (surveyOptionMatrixWrapper.getSurveyValueMatrixModelList() != null && surveyOptionMatrixWrapper.getSurveyValueMatrixModelList().size() > 0) {
                                for (SurveyValueMatrixWrapper surveyValueMatrixWrapper : surveyOptionMatrixWrapper.getSurveyValueMatrixModelList()) {
                                    QuestionMatrixDimensionHorizontalEntity questionMatrixDimensionHorizontalEntity = new QuestionMatrixDimensionHorizontalEntity();
                                    questionMatrixDimensionHorizontalEntity.setId(Long.parseLong(surveyValueMatrixWrapper.getId()));
                                    questionMatrixDimensionHorizontalEntity.setQuestionMatrixId(Long.parseLong(item.getId()));
                                    questionMatrixDimensionHorizontalEntity.setName(surveyValueMatrixWrapper.getTitle());
                                    questionMatrixDimensionHorizontalService.save(questionMatrixDimensionHorizontalEntity, getBaseContext(), questionMatrixDimensionHorizontalEntity.getContentValues(), "tbl_question_matrix_dimension_horizontal");

                                    // Cell values nested under each horizontal entry are also
                                    // stored against only the matrix question id. Continuing the
                                    // example, one cell per horizontal entry gives 6 value rows.
                                    if (surveyValueMatrixWrapper.getCellMatrixModelList() != null && surveyValueMatrixWrapper.getCellMatrixModelList().size() > 0) {
                                        for (SurveyCellMatrixWrapper surveyCellMatrixWrapper : surveyValueMatrixWrapper.getCellMatrixModelList()) {
                                            QuestionMatrixValueEntity questionMatrixValueEntity = new QuestionMatrixValueEntity();
                                            questionMatrixValueEntity.setName(surveyCellMatrixWrapper.getTitle());
                                            questionMatrixValueEntity.setQuestionMatrixId(Long.parseLong(item.getId()));
                                            questionMatrixValueEntity.setId(Long.parseLong(surveyCellMatrixWrapper.getId()));
                                            questionMatrixValueService.save(questionMatrixValueEntity, getApplicationContext(), questionMatrixValueEntity.getContentValues(), "tbl_question_matrix_value");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // These counts cover every details response handled so far, not just this one, because
        // each response adds to the same tables.
        Log.e("questionService ", questionService.findAll(getApplicationContext(), "tbl_question").size() + "");
        Log.e("question multiple", questionMultipleChoiceService.findAll(getApplicationContext(), "tbl_question_multiple_choice").size() + "");
        Log.e("Survey Details Response", " Finish Cache Data");
    }

    @Override
    public void captureBarCode(SurveyResponse item) {

    }

    @Override
    public void captureGps() {

    }

    @Override
    public void navigateToItemDetails(Object response) {

    }

    /**
     * Runs the survey request off the main thread; onStartCommand sets startId after construction
     * and before the thread starts.
     */
    private class Worker implements Runnable {
        private int startId;

        public Worker() {
        }

        @Override
        public void run() {
            try {
                // The POS profile is kept as JSON in preferences. A missing or unparsable profile,
                // or a non-numeric POS id, throws inside the try and is printed, and the service
                // still stops afterwards.
                posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(UmniahApplication.getInstance().getApplicationContext()
                ), PosProfileWrapper.class);

                SurveyRequest surveyRequest = new SurveyRequest();
                surveyRequest.setId(Long.parseLong(posProfile.getPosId()));
                // Starts the survey request for this POS through the presenter.
                presenter.onResume(surveyRequest);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // stopSelf with a start id stops the service only if no newer start command has
                // arrived since, so a later start keeps it running.
                stopSelf(startId);
            }
        }
    }

    /**
     * Reads the surveys back from the table rather than from the response list, so each saved
     * survey gets exactly one details request through presenter.findItemById; an empty or null
     * result sends no requests.
     */
    public void initQuestions() {
        List<SurveyEntity> surveyEntityList = surveyService.findAll(UmniahApplication.getInstance().getApplicationContext(), "tbl_survey");
        if (surveyEntityList != null && surveyEntityList.size() > 0) {
            for (SurveyEntity item : surveyEntityList) {
                SurveyDetailsRequest surveyDetailsRequest = new SurveyDetailsRequest();
                surveyDetailsRequest.setSurveyId(item.getId());
                presenter.findItemById(surveyDetailsRequest);
            }
        }
    }
}
