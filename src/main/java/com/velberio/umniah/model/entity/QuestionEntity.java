/*
 * Holds one row of tbl_question. The constants give the table name, the column names and the
 * CREATE TABLE text. The boxed fields carry the values, and getContentValues turns them back into
 * a map keyed by column name for an insert or update. cloneMe gives a field-by-field copy that can
 * be edited without touching the original.
 */
package com.velberio.umniah.model.entity;

import android.content.ContentValues;

import java.io.Serializable;

public class QuestionEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "tbl_question";
    public static final String COL_ID = "col_id";
    public static final String COL_SURVEY_ID = "col_survey_id";
    public static final String COL_STATEMENT = "col_statement";
    public static final String COL_IS_REQUIRED = "col_is_required";
    public static final String COL_TYPE = "col_type";

    /**
     * The statement is built by concatenation, so every column needs its comma separator or it
     * will not parse. SQLite does not enforce the VARCHAR length. A LONG PRIMARY KEY is not a
     * rowid alias, so SQLite does not assign the id; it comes from setId.
     */
    public static final String CREATE_TABLE = " CREATE TABLE " +
            TABLE_NAME +
            " ( " +
            COL_ID + " LONG PRIMARY KEY" +
            ", " +
            COL_SURVEY_ID + " LONG " +
            ", " +
            COL_STATEMENT + " VARCHAR(500) " +
            "," +
            COL_IS_REQUIRED + " Integer " +
            "," +
            COL_TYPE + " Integer " +
            " ) ; ";

    private Long id;
    private Long surveyId;
    private String statement;
    private Integer isRequired;
    private Integer type;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Integer isRequired) {
        this.isRequired = isRequired;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public Long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Long surveyId) {
        this.surveyId = surveyId;
    }


    public QuestionEntity cloneMe() throws CloneNotSupportedException {

        return (QuestionEntity) super.clone();
    }
    /**
     * Every column is put without a check, so a null field still becomes an entry under its key
     * instead of being left out.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(COL_ID, this.id);
        values.put(COL_IS_REQUIRED, this.isRequired);
        values.put(COL_STATEMENT, this.statement);
        values.put(COL_TYPE, this.type);
        values.put(COL_SURVEY_ID, this.surveyId);

        return values;
    }

}
