/*
 * Maps one row of tbl_survey to a serializable object and back. The row holds a title, start and
 * end dates kept as text, and an Integer operation. Unlike the question entities, getContentValues
 * leaves out any field that is null or, for text, empty, so an object with only some fields set
 * can drive a partial update. cloneMe returns a shallow copy.
 */
package com.velberio.umniah.model.entity;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.Serializable;

public class SurveyEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "tbl_survey";
    public static final String COL_ID = "col_id";
    public static final String COL_TITLE = "col_title";
    public static final String COL_START_DATE = "col_start_date";
    public static final String COL_END_DATE = "col_end_date";
    public static final String COL_OPERATION = "col_operation";

    public static final String CREATE_TABLE = " CREATE TABLE " +
            TABLE_NAME +
            " ( " +
            COL_ID + " LONG PRIMARY KEY" +
            ", " +
            COL_TITLE + " VARCHAR(500) " +
            "," +
            COL_START_DATE + " VARCHAR(50) " +
            "," +
            COL_END_DATE + " VARCHAR(50) " +
            "," +
            COL_OPERATION + " Integer " +
            " ) ; ";


    private Long id;
    private String title;
    private String startDate;
    private String endDate;
    /**
     * Stored under COL_OPERATION, whose name differs from this field's.
     */
    private Integer surveyOperation;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getSurveyOperation() {
        return surveyOperation;
    }

    public void setSurveyOperation(Integer surveyOperation) {
        this.surveyOperation = surveyOperation;
    }

    public SurveyEntity cloneMe() throws CloneNotSupportedException {

        return (SurveyEntity) super.clone();
    }
    /**
     * TextUtils.isEmpty is true for both null and an empty string, so both are skipped. An update
     * therefore cannot clear a column to NULL or to blank through this map. Example: with only id
     * 7 and a title set, the map holds just col_id and col_title.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        if(this.id != null) {
            values.put(COL_ID, this.id);
        }
        if(!TextUtils.isEmpty(this.title)) {
            values.put(COL_TITLE, this.title);
        }
        if(!TextUtils.isEmpty(this.startDate)) {
            values.put(COL_START_DATE, this.startDate);
        }
        if(!TextUtils.isEmpty(this.endDate)) {
            values.put(COL_END_DATE, this.endDate);
        }
        if(this.surveyOperation != null) {
            values.put(COL_OPERATION, this.surveyOperation);
        }

        return values;
    }
}
