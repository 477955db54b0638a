/*
 * Holds the answer sent for a check box question: one question id with a list of ids, one for each
 * checked answer.
 */
package com.velberio.umniah.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to a check box question: the ids of the checked answers.
 */
public class SurveyQuestionCheckBoxResultWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("questionId")
    private String questionId;
    /**
     * Unlike the radio button answer, this is a list, because more than one box can be checked.
     */
    @JsonProperty("answerIds")
    private List<String> answerIds;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public List<String> getAnswerIds() {
        return answerIds;
    }

    public void setAnswerIds(List<String> answerIds) {
        this.answerIds = answerIds;
    }
}
