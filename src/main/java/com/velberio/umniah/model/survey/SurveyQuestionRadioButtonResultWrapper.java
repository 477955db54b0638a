/*
 * Holds the answer sent for a radio button question: one question id with exactly one chosen
 * answer id.
 */
package com.velberio.umniah.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Answer to a radio button question: the id of the chosen answer.
 */
public class SurveyQuestionRadioButtonResultWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("questionId")
    private String questionId;
    /**
     * A single id, because a radio group allows only one choice.
     */
    @JsonProperty("answerId")
    private String answerId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}
