/*
 * Carries one free-text answer row of tbl_question_essay_answer between Java and SQLite. The
 * constants name the table and its six columns and hold the CREATE TABLE text, and the fields
 * mirror those columns. getContentValues maps the fields back by column name. The row points to a
 * question and a user survey only through plain Long ids; no foreign key is declared, so the
 * schema checks neither. cloneMe returns a shallow copy.
 */
package com.velberio.umniah.model.entity;

import android.content.ContentValues;

import java.io.Serializable;

public class QuestionEssayAnswerEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "tbl_question_essay_answer";
    public static final String COL_ID = "col_id";
    public static final String COL_QUESTION_ID = "col_question_id";
    public static final String COL_TEXT = "col_text";
    public static final String COL_ANSWER_BY_TYPE = "col_answer_by_type";
    public static final String COL_USER_SURVEY = "col_user_survey";
    public static final String COL_STATUS = "col_status";

    /**
     * The columns are listed in a different order from the fields. This does not matter because
     * ContentValues is keyed by name; only the names in the constants must match.
     */
    public static final String CREATE_TABLE = " CREATE TABLE " +
            TABLE_NAME +
            " ( " +
            COL_ID + " LONG PRIMARY KEY" +
            ", " +
            COL_QUESTION_ID + " LONG " +
            ", " +
            COL_TEXT + " VARCHAR(500) " +
            "," +
            COL_ANSWER_BY_TYPE + " Integer " +
            "," +
            COL_USER_SURVEY + " LONG " +
            "," +
            COL_STATUS + " Integer " +
            " ) ; ";

    private Long id;
    /**
     * Stored under COL_ANSWER_BY_TYPE. The column key comes from that constant, not from this
     * field's name, so renaming the field alone changes nothing in the table.
     */
    private Integer answeredByType;
    private String text;
    private Long questionId;
    private Long userSurvey;
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAnsweredByType() {
        return answeredByType;
    }

    public void setAnsweredByType(Integer answeredByType) {
        this.answeredByType = answeredByType;
    }

    public Long getUserSurvey() {
        return userSurvey;
    }

    public void setUserSurvey(Long userSurvey) {
        this.userSurvey = userSurvey;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public QuestionEssayAnswerEntity cloneMe() throws CloneNotSupportedException {

        return (QuestionEssayAnswerEntity) super.clone();
    }
    /**
     * All six keys are put whether null or not, so an update built from a partly filled object
     * overwrites the missing columns with NULL.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(COL_ID, this.id);
        values.put(COL_ANSWER_BY_TYPE, this.answeredByType);
        values.put(COL_QUESTION_ID, this.questionId);
        values.put(COL_TEXT, this.text);
        values.put(COL_USER_SURVEY, this.userSurvey);
        values.put(COL_STATUS, this.status);


        return values;
    }


}
