/*
 * Maps one answer row of tbl_question_multiple_choice_answer to a serializable object and back.
 * Besides its id, the row holds three Long links (questionId, userSurvey and
 * questionMultipleChoiceId) and four Integer values: selected, status, answered-by type and
 * question type. Each field is set on its own, and getContentValues gathers all eight under their
 * column names. cloneMe returns a shallow copy whose setters leave the original alone.
 */
package com.velberio.umniah.model.entity;

import android.content.ContentValues;

import java.io.Serializable;

public class QuestionMultipleChoiceAnswerEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "tbl_question_multiple_choice_answer";
    public static final String COL_ID = "col_id";
    public static final String COL_QUESTION_ID = "col_question_id";
    public static final String COL_ANSWER_BY_TYPE = "col_answer_by_type";
    public static final String COL_USER_SURVEY = "col_user_survey";
    public static final String COL_SELECTED = "col_selected";
    public static final String COL_QUESTION_MULTIPLE_CHOICE_ID = "col_question_multiple_choice_id";
    public static final String COL_STATUS = "col_status";
    public static final String COL_QUESTION_TYPE = "col_question_type";

    /**
     * The separator before COL_QUESTION_TYPE has a trailing space, unlike most of the list. Either
     * form is valid SQL, but every column still needs one separator or the statement fails to
     * parse.
     */
    public static final String CREATE_TABLE = " CREATE TABLE " +
            TABLE_NAME +
            " ( " +
            COL_ID + " LONG PRIMARY KEY" +
            ", " +
            COL_QUESTION_ID + " LONG " +
            ", " +
            COL_ANSWER_BY_TYPE + " Integer " +
            "," +
            COL_USER_SURVEY + " LONG " +
            "," +
            COL_SELECTED + " Integer " +
            "," +
            COL_QUESTION_MULTIPLE_CHOICE_ID + " LONG " +
            "," +
            COL_STATUS + " Integer " +
            ", " +
            COL_QUESTION_TYPE + " Integer  " +
            " ) ; ";

    private Long id;
    private Integer answeredByType;
    private Long questionId;
    private Long userSurvey;
    /**
     * selected is an Integer, not a boolean, so the stored value is whatever number the caller
     * sets; nothing here limits its range.
     */
    private Integer selected;
    private Long questionMultipleChoiceId;
    private Integer status;
    private Integer questionType;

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

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public Long getQuestionMultipleChoiceId() {
        return questionMultipleChoiceId;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public void setQuestionMultipleChoiceId(Long questionMultipleChoiceId) {
        this.questionMultipleChoiceId = questionMultipleChoiceId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public QuestionMultipleChoiceAnswerEntity cloneMe() throws CloneNotSupportedException {

        return (QuestionMultipleChoiceAnswerEntity) super.clone();
    }
    /**
     * The put order differs from both the schema and the field list, which has no effect because
     * ContentValues is keyed by column name. Nulls are put too, so every column is written on each
     * insert or update.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(COL_ID, this.id);
        values.put(COL_ANSWER_BY_TYPE, this.answeredByType);
        values.put(COL_QUESTION_ID, this.questionId);
        values.put(COL_USER_SURVEY, this.userSurvey);
        values.put(COL_QUESTION_MULTIPLE_CHOICE_ID, this.questionMultipleChoiceId);
        values.put(COL_SELECTED, this.selected);
        values.put(COL_STATUS, this.status);
        values.put(COL_QUESTION_TYPE, this.questionType);


        return values;
    }


}
