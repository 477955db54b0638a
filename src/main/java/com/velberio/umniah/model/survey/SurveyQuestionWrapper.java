package com.velberio.umniah.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A radio button, check box or text area question of a survey: its id, title, type, whether it
 * must be answered, and its answers (choices, or the text written).
 */
public class SurveyQuestionWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private Integer type;
    @JsonProperty("isRequired")
    private boolean isRequired;
    @JsonProperty("answerModelList")
    private List<SurveyAnswerWrapper> answerModelList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public List<SurveyAnswerWrapper> getAnswerModelList() {
        return answerModelList;
    }

    public void setAnswerModelList(List<SurveyAnswerWrapper> answerModelList) {
        this.answerModelList = answerModelList;
    }
}
