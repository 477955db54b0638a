/*
 * Holds one matrix answer in the Jackson form sent to the server, tied to its question by
 * questionId. Each JSON key matches its field name.
 */
package com.velberio.umniah.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Answer to a matrix question: the chosen cell (value) at column x and row y.
 */
public class SurveyMatrixAnswerWrapper implements Serializable {

    /**
     * A fixed value, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("questionId")
    private String questionId;
    @JsonProperty("value")
    private String value;
    /**
     * The column and the row are strings as they stand in JSON, not numbers.
     */
    @JsonProperty("x")
    private String x;
    @JsonProperty("y")
    private String y;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
