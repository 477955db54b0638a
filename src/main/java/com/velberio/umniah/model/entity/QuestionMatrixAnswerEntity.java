/*
 * Maps one answer row of tbl_question_matrix_answer to a serializable object and back. The row
 * stores three Long values (a first dimension, a second dimension and a value) beside a question
 * id, a user-survey id, and Integer status and answered-by-type columns. The schema declares no
 * foreign keys, so these are plain numbers. Fields are filled through setters after the
 * no-argument constructor, and getContentValues writes all eight columns by name. cloneMe gives a
 * shallow copy.
 */
package com.velberio.umniah.model.entity;

import android.content.ContentValues;

import java.io.Serializable;

public class QuestionMatrixAnswerEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "tbl_question_matrix_answer";
    public static final String COL_ID = "col_id";
    public static final String COL_MATRIX_FIRST_DIMENSION_VALUE = "col_matrix_first_dimension_value";
    public static final String COL_MATRIX_SECOND_DIMENSION_VALUE = "col_matrix_second_dimension_value";
    public static final String COL_ANSWER_BY_TYPE = "col_answer_by_type";
    public static final String COL_USER_SURVEY = "col_user_survey";
    public static final String COL_STATUS = "col_status";
    public static final String COL_MATRIX_VALUE = "col_matrix_value";
    public static final String COL_QUESTION_ID = "col_question_id";



    /**
     * The eight columns are listed in an order unlike both the fields and the put calls. A new
     * column needs four things: a constant, a line here with its separator, a field, and a put in
     * getContentValues. Without the put, the column stays NULL on every insert.
     */
    public static final String CREATE_TABLE = " CREATE TABLE " +
            TABLE_NAME +
            " ( " +
            COL_ID + " LONG PRIMARY KEY" +
            ", " +
            COL_MATRIX_FIRST_DIMENSION_VALUE + " LONG " +
            ", " +
            COL_ANSWER_BY_TYPE + " Integer " +
            "," +
            COL_USER_SURVEY + " LONG " +
            "," +
            COL_MATRIX_SECOND_DIMENSION_VALUE + " LONG " +
            "," +
            COL_STATUS + " Integer " +
            "," +
            COL_MATRIX_VALUE + " LONG " +
            "," +
            COL_QUESTION_ID + " LONG " +
            " ) ; ";

    private Long id;
    private Integer answeredByType;
    /**
     * Both dimension fields keep their underscores in their accessor names. Renaming them
     * therefore means updating every caller of getMatrix_first_dimension_value,
     * getMatrix_second_dimension_value and their setters.
     */
    private Long matrix_first_dimension_value;
    private Long matrix_second_dimension_value;
    private Long userSurvey;
    private Integer status;
    private Long matrixValue;
    private Long questionId;

    public QuestionMatrixAnswerEntity(){}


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

    public Long getMatrix_second_dimension_value() {
        return matrix_second_dimension_value;
    }

    public void setMatrix_second_dimension_value(Long matrix_second_dimension_value) {
        this.matrix_second_dimension_value = matrix_second_dimension_value;
    }

    public Long getMatrix_first_dimension_value() {
        return matrix_first_dimension_value;
    }

    public void setMatrix_first_dimension_value(Long matrix_first_dimension_value) {
        this.matrix_first_dimension_value = matrix_first_dimension_value;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getMatrixValue() {
        return matrixValue;
    }

    public void setMatrixValue(Long matrixValue) {
        this.matrixValue = matrixValue;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    /**
     * Object.clone copies each field reference. Every field is an immutable boxed number, so
     * changing the copy through its setters does not affect this object.
     */
    public QuestionMatrixAnswerEntity cloneMe() throws CloneNotSupportedException {

        return (QuestionMatrixAnswerEntity) super.clone();
    }
    /**
     * Every key is put even when its field is null, so an insert from a partly filled object
     * stores NULL in those columns.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(COL_ID, this.id);
        values.put(COL_ANSWER_BY_TYPE, this.answeredByType);
        values.put(COL_MATRIX_FIRST_DIMENSION_VALUE, this.matrix_first_dimension_value);
        values.put(COL_USER_SURVEY, this.userSurvey);
        values.put(COL_MATRIX_SECOND_DIMENSION_VALUE, this.matrix_second_dimension_value);
        values.put(COL_STATUS, this.status);
        values.put(COL_MATRIX_VALUE, this.matrixValue);
        values.put(COL_QUESTION_ID, this.questionId);


        return values;
    }


}
