/*
 * Holds the middle level of the matrix model: a row between its question and its columns, each
 * column carrying its own cells.
 */
package com.velberio.umniah.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a matrix question: its id, title and columns (values).
 */
public class SurveyOptionMatrixWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    /**
     * The JSON key is "surveyValueMatrixModelList". Each element is one column with the cells that
     * can be chosen in it.
     */
    @JsonProperty("surveyValueMatrixModelList")
    private List<SurveyValueMatrixWrapper> surveyValueMatrixModelList;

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

    public List<SurveyValueMatrixWrapper> getSurveyValueMatrixModelList() {
        return surveyValueMatrixModelList;
    }

    public void setSurveyValueMatrixModelList(List<SurveyValueMatrixWrapper> surveyValueMatrixModelList) {
        this.surveyValueMatrixModelList = surveyValueMatrixModelList;
    }
}
