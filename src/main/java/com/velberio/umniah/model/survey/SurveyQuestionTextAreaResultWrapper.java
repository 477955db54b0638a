/*
 * Holds the answer sent for a text area question: the question id and the free text in
 * answerValue, not an answer id.
 */
package com.velberio.umniah.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Answer to a text area question: the text written.
 */
public class SurveyQuestionTextAreaResultWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("questionId")
    private String questionId;
    @JsonProperty("answerValue")
    private String answerValue;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }
}
