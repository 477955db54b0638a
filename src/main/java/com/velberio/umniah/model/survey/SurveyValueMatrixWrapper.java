/*
 * Holds the bottom level of the matrix model below the rows: a column and the cells that can be
 * chosen in it. Each cell also carries its own x and y.
 */
package com.velberio.umniah.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One column of a matrix row: its id, title and the cells that can be chosen in it.
 */
public class SurveyValueMatrixWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    /**
     * Read from the key "cellMatrixModelList". It stays null when the key is absent.
     */
    @JsonProperty("cellMatrixModelList")
    private List<SurveyCellMatrixWrapper> cellMatrixModelList;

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

    public List<SurveyCellMatrixWrapper> getCellMatrixModelList() {
        return cellMatrixModelList;
    }

    public void setCellMatrixModelList(List<SurveyCellMatrixWrapper> cellMatrixModelList) {
        this.cellMatrixModelList = cellMatrixModelList;
    }
}
