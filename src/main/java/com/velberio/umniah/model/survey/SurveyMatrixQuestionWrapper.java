/*
 * Holds the top of the matrix model, read from JSON by Jackson. A question holds rows
 * (SurveyOptionMatrixWrapper), each row holds columns (SurveyValueMatrixWrapper), and each column
 * holds the choosable cells (SurveyCellMatrixWrapper).
 */
package com.velberio.umniah.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A matrix question: its id, title and rows (vertical options).
 */
public class SurveyMatrixQuestionWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    /**
     * Read from the key "surveyVerticalMatrixList". It stays null when the key is absent, so code
     * that walks the rows must check for null.
     */
    @JsonProperty("surveyVerticalMatrixList")
    private List<SurveyOptionMatrixWrapper> surveyVerticalMatrixList;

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

    public List<SurveyOptionMatrixWrapper> getSurveyVerticalMatrixList() {
        return surveyVerticalMatrixList;
    }

    public void setSurveyVerticalMatrixList(List<SurveyOptionMatrixWrapper> surveyVerticalMatrixList) {
        this.surveyVerticalMatrixList = surveyVerticalMatrixList;
    }
}
