/*
 * Uploads survey responses that were saved on the device. Each start command creates the presenter
 * and table helpers, then runs a Worker on a new thread. The worker waits for a location, then
 * reads every row of the user survey table. For each row it gathers the essay, multiple-choice and
 * matrix answers into one SurveyAnswersOfflineRequest and passes it to presenter.validateOffline.
 * The service is the presenter's view: when finishOffline gets a request that carries a user
 * survey id, it deletes the rows keyed by that id. The worker stops its own start request whether
 * or not the batch succeeds.
 */
package com.velberio.umniah.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.velberio.umniah.controller.daoservice.impl.QuestionEssayAnswerServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMatrixAnswerServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.QuestionMultipleChoiceAnswerServiceImpl;
import com.velberio.umniah.controller.daoservice.impl.UserSurveyServiceImpl;
import com.velberio.umniah.controller.enums.SurveyQuestionType;
import com.velberio.umniah.controller.server.model.survey.SurveyAnswersOfflineRequest;
import com.velberio.umniah.controller.utils.GetGpsData;
import com.velberio.umniah.model.GpsDataWrapper;
import com.velberio.umniah.model.entity.QuestionEssayAnswerEntity;
import com.velberio.umniah.model.entity.QuestionMatrixAnswerEntity;
import com.velberio.umniah.model.entity.QuestionMultipleChoiceAnswerEntity;
import com.velberio.umniah.model.entity.UserSurveyEntity;
import com.velberio.umniah.model.survey.SurveyMatrixAnswerWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionCheckBoxResultWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionRadioButtonResultWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionTextAreaResultWrapper;
import com.velberio.umniah.mvp.visitsurvey.survey.surveydetails.SurveyDetailsPresenter;
import com.velberio.umniah.mvp.visitsurvey.survey.surveydetails.SurveyDetailsPresenterImpl;
import com.velberio.umniah.mvp.visitsurvey.survey.surveydetails.SurveyDetailsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as a SurveyDetailsView with no UI, so the presenter reports back through the callbacks
 * below instead of to a screen.
 */
public class SurveySyncService extends Service implements SurveyDetailsView {
    private SurveyDetailsPresenter presenter;
    private UserSurveyServiceImpl userSurveyService;
    private QuestionMultipleChoiceAnswerServiceImpl questionMultipleChoiceAnswerService;
    private QuestionEssayAnswerServiceImpl questionEssayAnswerService;
    private QuestionMatrixAnswerServiceImpl questionMatrixAnswerService;
    /**
     * Starts null and is never reset, so a later start command on the same service instance skips
     * the polling and reuses the location found earlier.
     */
    private GpsDataWrapper gpsDataWrapper=null;
    private GetGpsData getGpsData;

    @Override
    public IBinder onBind(Intent arg) {
        // Returning null means clients cannot bind; the service only runs through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The presenter gets this service as its view, which is how finishOffline is reached after
        // a request is handled.
        presenter = new SurveyDetailsPresenterImpl(SurveySyncService.this, getApplicationContext());
        userSurveyService = new UserSurveyServiceImpl();
        questionMultipleChoiceAnswerService = new QuestionMultipleChoiceAnswerServiceImpl();
        questionEssayAnswerService = new QuestionEssayAnswerServiceImpl();
        questionMatrixAnswerService = new QuestionMatrixAnswerServiceImpl();
        getGpsData=new GetGpsData(SurveySyncService.this.getApplicationContext());

        // The worker reads gpsDataWrapper for every request without a null check. Its polling loop
        // must leave it non-null before the first request is built.
        Worker worker = new Worker();
        // The start id is kept so the worker's stopSelf(startId) does not stop the service while a
        // newer start request is still pending.
        worker.startId = startId;
        new Thread(worker).start();
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed; rows not yet deleted stay in the tables for the next start.
        return START_NOT_STICKY;
    }

    /**
     * Left empty: there is no screen on which to show progress.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Left empty: an online result needs no local cleanup here.
     */
    @Override
    public void finish(Object responseList) {

    }

    @Override
    public void finishOffline(Object responseList,Object requestOfOffline) {
        // Row counts of all four tables are logged before deletion (the "B" tags) and again after
        // it, so the effect of the deletes shows in the log.
        Log.e("userSurveyService SIZE B", userSurveyService.findAll(getApplicationContext(), "tbl_user_survey").size()+"");
        Log.e("questionEssayAnswerService Size B", questionEssayAnswerService.findAll(getApplicationContext(), "tbl_question_essay_answer").size()+"");
        Log.e("questionMultipleChoiceAnswerService Size B", questionMultipleChoiceAnswerService.findAll(getApplicationContext(), "tbl_question_multiple_choice_answer").size()+"");
        Log.e("questionMatrixAnswerService Size B", questionMatrixAnswerService.findAll(getApplicationContext(), "tbl_question_matrix_answer").size()+"");
        // A non-null value that is not a SurveyAnswersOfflineRequest makes the cast throw
        // ClassCastException.
        if(requestOfOffline!=null){
            SurveyAnswersOfflineRequest surveyAnswersOfflineRequest=(SurveyAnswersOfflineRequest)requestOfOffline;
            // The id must parse as a long; the worker sets it from the local row id, so it is
            // numeric there, but any other text would throw NumberFormatException.
            if(surveyAnswersOfflineRequest!=null && surveyAnswersOfflineRequest.getUserSurveyId()!=null){
                // The same id is passed to the delete call on each of the four tables, each call
                // naming its table.
                userSurveyService.deleteById(Long.parseLong(surveyAnswersOfflineRequest.getUserSurveyId()), getApplicationContext(), "tbl_user_survey");
                questionEssayAnswerService.deleteById(Long.parseLong(surveyAnswersOfflineRequest.getUserSurveyId()), getApplicationContext(), "tbl_question_essay_answer");
                questionMultipleChoiceAnswerService.deleteById(Long.parseLong(surveyAnswersOfflineRequest.getUserSurveyId()), getApplicationContext(), "tbl_question_multiple_choice_answer");
                questionMatrixAnswerService.deleteById(Long.parseLong(surveyAnswersOfflineRequest.getUserSurveyId()), getApplicationContext(), "tbl_question_matrix_answer");
            }
        }
        Log.e("userSurveyService SIZE ", userSurveyService.findAll(getApplicationContext(), "tbl_user_survey").size()+"");
        Log.e("questionEssayAnswerService Size ", questionEssayAnswerService.findAll(getApplicationContext(), "tbl_question_essay_answer").size()+"");
        Log.e("questionMultipleChoiceAnswerService Size ", questionMultipleChoiceAnswerService.findAll(getApplicationContext(), "tbl_question_multiple_choice_answer").size()+"");
        Log.e("questionMatrixAnswerService Size ", questionMatrixAnswerService.findAll(getApplicationContext(), "tbl_question_matrix_answer").size()+"");
    }


    /**
     * Groups checkbox answers by question id, using string forms of the ids. Entries of any other
     * type are skipped, and null or empty input gives an empty map. Example: checkbox entries
     * (question 7, choice 21), (7, 22) and (9, 30) give {"7": ["21", "22"], "9": ["30"]}. Choices
     * keep input order, but HashMap key order is unspecified. An entry whose question type is null
     * throws NullPointerException at the equals call.
     */
    public  Map<String, List<String>>  getSelectedIds(List<QuestionMultipleChoiceAnswerEntity> wrappers) {
        Map<String, List<String>> map = new HashMap<>();
        if (wrappers != null && wrappers.size() > 0) {
            for (QuestionMultipleChoiceAnswerEntity wrapper : wrappers) {
                if (wrapper.getQuestionType().equals(SurveyQuestionType.MULTIPLE_CHOICE_MULTIPLE_ANSWAER_CHECKBOX.getIndex())) {
                    if (map.get(wrapper.getQuestionId() + "") == null) {
                        List<String> list = new ArrayList<String>();
                        list.add(wrapper.getQuestionMultipleChoiceId() + "");
                        map.put(wrapper.getQuestionId() + "", list);
                    } else {
                        map.get(wrapper.getQuestionId() + "").add(wrapper.getQuestionMultipleChoiceId() + "");
                    }
                }
            }
        }
        return map;
    }


    /**
     * Runs the whole upload off the main thread, because the loop below and the table reads block.
     */
    private class Worker implements Runnable {
        /**
         * Set by onStartCommand before the thread starts, and read only in the finally block.
         */
        private int startId;

        public Worker() {
        }

        @Override
        public void run() {
            // One catch wraps the whole batch, so an exception on any survey skips every survey
            // after it in this run; those rows stay stored.
            try {
                // Keep polling until GPS data is available
                while(gpsDataWrapper==null){
                    // getData is called again and again with no pause until it returns non-null.
                    gpsDataWrapper=getGpsData.getData();
                }
                // Every stored survey is sent on each run, not only new ones; a row leaves the
                // table only through finishOffline.
                List<UserSurveyEntity> userSurveyEntityList = userSurveyService.findAll(getApplicationContext(), "tbl_user_survey");
                if (userSurveyEntityList != null && userSurveyEntityList.size() > 0) {
                    for (UserSurveyEntity item : userSurveyEntityList) {
                        SurveyAnswersOfflineRequest surveyAnswersOfflineRequest = new SurveyAnswersOfflineRequest();
                        // Ids become strings by concatenation, so a null id is sent as the text
                        // "null".
                        surveyAnswersOfflineRequest.setSurveyId(item.getSurveyId() + "");
                        surveyAnswersOfflineRequest.setBarCode(item.getParticipant());
                        // Every request gets the same location, read once before this loop, not
                        // the location where the survey was taken.
                        surveyAnswersOfflineRequest.setGpsLocation(gpsDataWrapper.getGpsLocation());
                        surveyAnswersOfflineRequest.setCity(gpsDataWrapper.getCity());
                        surveyAnswersOfflineRequest.setArea(gpsDataWrapper.getArea());
                        surveyAnswersOfflineRequest.setSurveyorId(item.getSurveyor() + "");
                        long timeDif = 0;
                        // timeDiff is end minus start in whatever unit the dates are stored in.
                        // For example, start "1000" and end "4500" give "3500". If either value is
                        // empty it stays 0, and non-numeric text throws, ending the batch.
                        if (!TextUtils.isEmpty(item.getStartDate()) && !TextUtils.isEmpty(item.getEndDate())) {
                            timeDif = Long.parseLong(item.getEndDate()) - Long.parseLong(item.getStartDate());
                        }
                        surveyAnswersOfflineRequest.setTimeDiff(timeDif + "");

                        List<SurveyQuestionTextAreaResultWrapper> textAreaList = new ArrayList<SurveyQuestionTextAreaResultWrapper>();
                        SurveyQuestionTextAreaResultWrapper surveyQuestionTextAreaResultWrapper;
                        // Answers are looked up by the survey row's id, which is narrowed to int
                        // and then boxed as a Long.
                        List<QuestionEssayAnswerEntity> questionEssayAnswerEntityList = questionEssayAnswerService.findAllById(new Long(item.getId().intValue()), getApplicationContext(), "tbl_question_essay_answer");
                        if (questionEssayAnswerEntityList != null && questionEssayAnswerEntityList.size() > 0) {
                            for (QuestionEssayAnswerEntity questionEssayAnswerEntity : questionEssayAnswerEntityList) {
                                surveyQuestionTextAreaResultWrapper = new SurveyQuestionTextAreaResultWrapper();
                                surveyQuestionTextAreaResultWrapper.setQuestionId("" + questionEssayAnswerEntity.getQuestionId());
                                surveyQuestionTextAreaResultWrapper.setAnswerValue(questionEssayAnswerEntity.getText());
                                textAreaList.add(surveyQuestionTextAreaResultWrapper);
                            }
                        }
                        SurveyQuestionRadioButtonResultWrapper surveyQuestionRadioButtonResultWrapper;
                        List<SurveyQuestionRadioButtonResultWrapper> radioButtonList = new ArrayList<SurveyQuestionRadioButtonResultWrapper>();
                        List<SurveyQuestionCheckBoxResultWrapper> checkBoxList = new ArrayList<SurveyQuestionCheckBoxResultWrapper>();

                        List<QuestionMultipleChoiceAnswerEntity> questionMultipleChoiceAnswerEntityList = questionMultipleChoiceAnswerService.findAllById(new Long(item.getId().intValue()), getApplicationContext(), "tbl_question_multiple_choice_answer");
                        if (questionMultipleChoiceAnswerEntityList != null && questionMultipleChoiceAnswerEntityList.size() > 0) {
                            for (QuestionMultipleChoiceAnswerEntity questionMultipleChoiceAnswerEntity : questionMultipleChoiceAnswerEntityList) {
                                // Each radio entry becomes its own wrapper of question id and
                                // chosen answer id. Checkbox entries are handled by getSelectedIds
                                // below, and entries of any other type are sent in neither list.
                                if (questionMultipleChoiceAnswerEntity.getQuestionType().equals(SurveyQuestionType.MULTIPLE_CHOICE_SINGLE_ANSWAER_RADIO.getIndex())) {
                                    surveyQuestionRadioButtonResultWrapper = new SurveyQuestionRadioButtonResultWrapper();
                                    surveyQuestionRadioButtonResultWrapper.setQuestionId("" + questionMultipleChoiceAnswerEntity.getQuestionId());
                                    surveyQuestionRadioButtonResultWrapper.setAnswerId("" + questionMultipleChoiceAnswerEntity.getQuestionMultipleChoiceId());
                                    radioButtonList.add(surveyQuestionRadioButtonResultWrapper);

                                }
                            }
                            // Checkbox answers for one question arrive as separate rows, so they
                            // are merged into one wrapper per question with all chosen ids.
                            Map<String, List<String>> listMap = getSelectedIds(questionMultipleChoiceAnswerEntityList);
                            if (listMap != null && listMap.size() > 0) {
                                for (Map.Entry<String, List<String>> i : listMap.entrySet()) {
                                    if (i.getValue() != null && i.getValue().size() != 0) {
                                        SurveyQuestionCheckBoxResultWrapper surveyQuestionCheckBoxResultWrapper = new SurveyQuestionCheckBoxResultWrapper();
                                        surveyQuestionCheckBoxResultWrapper.setQuestionId(i.getKey());
                                        surveyQuestionCheckBoxResultWrapper.setAnswerIds(i.getValue());
                                        checkBoxList.add(surveyQuestionCheckBoxResultWrapper);
                                    }
                                }
                            }
                        }

                        SurveyMatrixAnswerWrapper surveyMatrixAnswerWrapper;
                        List<SurveyMatrixAnswerWrapper> matrixList = new ArrayList<SurveyMatrixAnswerWrapper>();
                        List<QuestionMatrixAnswerEntity> questionMatrixAnswerEntityList = questionMatrixAnswerService.findAllById(new Long(item.getId().intValue()), getApplicationContext(), "tbl_question_matrix_answer");
                        if (questionMatrixAnswerEntityList != null && questionMatrixAnswerEntityList.size() > 0) {
                            for (QuestionMatrixAnswerEntity questionMatrixAnswerEntity : questionMatrixAnswerEntityList) {
                                surveyMatrixAnswerWrapper = new SurveyMatrixAnswerWrapper();
                                // The first dimension value goes to Y and the second to X.
                                surveyMatrixAnswerWrapper.setValue(questionMatrixAnswerEntity.getMatrixValue() + "");
                                surveyMatrixAnswerWrapper.setY(questionMatrixAnswerEntity.getMatrix_first_dimension_value() + "");
                                surveyMatrixAnswerWrapper.setX(questionMatrixAnswerEntity.getMatrix_second_dimension_value() + "");
                                surveyMatrixAnswerWrapper.setQuestionId(questionMatrixAnswerEntity.getQuestionId() + "");
                                matrixList.add(surveyMatrixAnswerWrapper);
                            }
                        }
                        // The local row id travels with the request so finishOffline can delete
                        // this survey's rows once the presenter reports back.
                        surveyAnswersOfflineRequest.setUserSurveyId(item.getId()+"");
                        surveyAnswersOfflineRequest.setSurveyQuestionCheckBoxResultWrapperList(checkBoxList);
                        surveyAnswersOfflineRequest.setSurveyQuestionMatrixResultWrapperList(matrixList);
                        surveyAnswersOfflineRequest.setSurveyQuestionTextAreaResultWrapperList(textAreaList);
                        surveyAnswersOfflineRequest.setSurveyQuestionRadioButtonResultWrapperList(radioButtonList);
                        // One call per stored survey; the rows are removed in finishOffline, not
                        // here.
                        presenter.validateOffline(surveyAnswersOfflineRequest);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so each start request is always closed out by
                // its own id.
                SurveySyncService.this.stopSelf(startId);
            }
        }
    }

}
