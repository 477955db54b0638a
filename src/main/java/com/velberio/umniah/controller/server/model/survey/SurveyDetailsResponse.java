/*
 * Receives a survey definition from the server through Jackson: the survey identifiers and title,
 * a profile, an operation code, and the questions split into radio button, check box, text area
 * and matrix lists. The first three lists share SurveyQuestionWrapper, while matrix questions use
 * SurveyMatrixQuestionWrapper. It extends ResponseWrapper, so it also carries whatever that base
 * type declares. It has only the implicit no-argument constructor.
 */
package com.velberio.umniah.controller.server.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.model.survey.SurveyMatrixQuestionWrapper;
import com.velberio.umniah.model.survey.SurveyProfileWrapper;
import com.velberio.umniah.model.survey.SurveyQuestionWrapper;

import java.io.Serializable;
import java.util.List;

public class SurveyDetailsResponse extends ResponseWrapper implements Serializable {

    /**
     * Stays 1 so instances serialized earlier with Java serialization keep loading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed as an Integer, so an absent surveyOperation stays null instead of reading as 0.
     */
    @JsonProperty("surveyOperation")
    private Integer surveyOperation;

    @JsonProperty("surveyProfile")
    private SurveyProfileWrapper surveyProfile;

    @JsonProperty("radioButtonList")
    private List<SurveyQuestionWrapper> radioButtonList;

    /**
     * The JSON key is spelled chechBoxList, unlike the field. Jackson matches the key string, so
     * it must equal what the server sends, or this list stays null.
     */
    @JsonProperty("chechBoxList")
    private List<SurveyQuestionWrapper> checkBoxList;

    /**
     * As with the check box list, the key textAreatList, not the field name, is what binds this
     * list.
     */
    @JsonProperty("textAreatList")
    private List<SurveyQuestionWrapper> textAreaList;

    @JsonProperty("matrixList")
    private List<SurveyMatrixQuestionWrapper> matrixList;

    @JsonProperty("surveyId")
    private String surveyId;

    @JsonProperty("surveyTitle")
    private String surveyTitle;

    /**
     * userSurveyId is read from its own key alongside surveyId, and nothing here links the two.
     */
    @JsonProperty("userSurveyId")
    private String userSurveyId;

    public List<SurveyQuestionWrapper> getRadioButtonList() {
        return radioButtonList;
    }

    public void setRadioButtonList(List<SurveyQuestionWrapper> radioButtonList) {
        this.radioButtonList = radioButtonList;
    }

    public List<SurveyQuestionWrapper> getCheckBoxList() {
        return checkBoxList;
    }

    public void setCheckBoxList(List<SurveyQuestionWrapper> checkBoxList) {
        this.checkBoxList = checkBoxList;
    }

    public List<SurveyQuestionWrapper> getTextAreaList() {
        return textAreaList;
    }

    public void setTextAreaList(List<SurveyQuestionWrapper> textAreaList) {
        this.textAreaList = textAreaList;
    }

    public List<SurveyMatrixQuestionWrapper> getMatrixList() {
        return matrixList;
    }

    public void setMatrixList(List<SurveyMatrixQuestionWrapper> matrixList) {
        this.matrixList = matrixList;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyTitle() {
        return surveyTitle;
    }

    public void setSurveyTitle(String surveyTitle) {
        this.surveyTitle = surveyTitle;
    }

    public SurveyProfileWrapper getSurveyProfile() {
        return surveyProfile;
    }

    public void setSurveyProfile(SurveyProfileWrapper surveyProfile) {
        this.surveyProfile = surveyProfile;
    }

    public Integer getSurveyOperation() {
        return surveyOperation;
    }

    public void setSurveyOperation(Integer surveyOperation) {
        this.surveyOperation = surveyOperation;
    }

    public String getUserSurveyId() {
        return userSurveyId;
    }

    public void setUserSurveyId(String userSurveyId) {
        this.userSurveyId = userSurveyId;
    }
}
