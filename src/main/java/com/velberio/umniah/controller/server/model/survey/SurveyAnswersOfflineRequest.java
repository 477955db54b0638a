/*
 * Holds one filled-in survey as a request body that Jackson serializes. It carries the surveyor,
 * survey and user-survey identifiers, a bar code, a GPS location string, and the answers split
 * into four lists by question kind: radio button, check box, text area and matrix. It has the same
 * fields under the same JSON keys as SurveyAnswersRequest, plus city, area and timeDiff. Every
 * field is a plain mutable property, set one at a time after the no-argument constructor with no
 * checks, so any field left unset stays null.
 */
package com.velberio.umniah.controller.server.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.velberio.umniah.model.survey.SurveyMatrixAnswerWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionCheckBoxResultWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionRadioButtonResultWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionTextAreaResultWrapper;

import java.io.Serializable;
import java.util.List;

public class SurveyAnswersOfflineRequest implements Serializable {

    /**
     * Kept at 1 so instances serialized earlier with Java serialization still match. Changing it
     * makes those fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("surveyorId")
    private String surveyorId;

    @JsonProperty("barCode")
    private String barCode;

    @JsonProperty("surveyId")
    private String surveyId;

    @JsonProperty("gpsLocation")
    private String gpsLocation;

    /**
     * The setters store the four answer lists by reference and do not copy them. Changes a caller
     * makes to a list after setting it show up in this request.
     */
    @JsonProperty("surveyQuestionRadioButtonResultWrapperList")
    private List<SurveyQuestionRadioButtonResultWrapper> surveyQuestionRadioButtonResultWrapperList;

    @JsonProperty("surveyQuestionCheckBoxResultWrapperList")
    private List<SurveyQuestionCheckBoxResultWrapper> surveyQuestionCheckBoxResultWrapperList;

    @JsonProperty("surveyQuestionTextAreaResultWrapperList")
    private List<SurveyQuestionTextAreaResultWrapper> surveyQuestionTextAreaResultWrapperList;

    @JsonProperty("userSurveyId")
    private String userSurveyId;

    @JsonProperty("surveyQuestionMatrixResultWrapperList")
    private List<SurveyMatrixAnswerWrapper> surveyQuestionMatrixResultWrapperList;

    /**
     * city, area and timeDiff are the three fields SurveyAnswersRequest lacks. Like the rest, they
     * are free-form strings with no validation here.
     */
    @JsonProperty("city")
    private String city;

    @JsonProperty("area")
    private String area;

    @JsonProperty("timeDiff")
    private String timeDiff;

    /**
     * Jackson and the callers that fill fields through setters need this public no-argument
     * constructor. All fields start null.
     */
    public SurveyAnswersOfflineRequest() {

    }

    public String getSurveyorId() {
        return surveyorId;
    }

    public void setSurveyorId(String surveyorId) {
        this.surveyorId = surveyorId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getGpsLocation() {
        return gpsLocation;
    }

    public void setGpsLocation(String gpsLocation) {
        this.gpsLocation = gpsLocation;
    }

    public List<SurveyQuestionRadioButtonResultWrapper> getSurveyQuestionRadioButtonResultWrapperList() {
        return surveyQuestionRadioButtonResultWrapperList;
    }

    public void setSurveyQuestionRadioButtonResultWrapperList(List<SurveyQuestionRadioButtonResultWrapper> surveyQuestionRadioButtonResultWrapperList) {
        this.surveyQuestionRadioButtonResultWrapperList = surveyQuestionRadioButtonResultWrapperList;
    }

    public List<SurveyQuestionCheckBoxResultWrapper> getSurveyQuestionCheckBoxResultWrapperList() {
        return surveyQuestionCheckBoxResultWrapperList;
    }

    public void setSurveyQuestionCheckBoxResultWrapperList(List<SurveyQuestionCheckBoxResultWrapper> surveyQuestionCheckBoxResultWrapperList) {
        this.surveyQuestionCheckBoxResultWrapperList = surveyQuestionCheckBoxResultWrapperList;
    }

    public List<SurveyQuestionTextAreaResultWrapper> getSurveyQuestionTextAreaResultWrapperList() {
        return surveyQuestionTextAreaResultWrapperList;
    }

    public void setSurveyQuestionTextAreaResultWrapperList(List<SurveyQuestionTextAreaResultWrapper> surveyQuestionTextAreaResultWrapperList) {
        this.surveyQuestionTextAreaResultWrapperList = surveyQuestionTextAreaResultWrapperList;
    }

    public String getUserSurveyId() {
        return userSurveyId;
    }

    public void setUserSurveyId(String userSurveyId) {
        this.userSurveyId = userSurveyId;
    }

    public List<SurveyMatrixAnswerWrapper> getSurveyQuestionMatrixResultWrapperList() {
        return surveyQuestionMatrixResultWrapperList;
    }

    public void setSurveyQuestionMatrixResultWrapperList(List<SurveyMatrixAnswerWrapper> surveyQuestionMatrixResultWrapperList) {
        this.surveyQuestionMatrixResultWrapperList = surveyQuestionMatrixResultWrapperList;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(String timeDiff) {
        this.timeDiff = timeDiff;
    }
}
