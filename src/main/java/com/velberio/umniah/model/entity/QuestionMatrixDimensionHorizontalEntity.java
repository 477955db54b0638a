/*
 * Maps one row of tbl_question_matrix_dimension_horizontal, a name tied to a Long question-matrix
 * id, to a serializable object and back to ContentValues. cloneMe makes a shallow copy. The class
 * matches the vertical and value entities column for column, so only TABLE_NAME tells their rows
 * apart.
 */
package com.velberio.umniah.model.entity;

import android.content.ContentValues;

import java.io.Serializable;

public class QuestionMatrixDimensionHorizontalEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "tbl_question_matrix_dimension_horizontal";
    public static final String COL_ID = "col_id";
    public static final String COL_QUESTION_MATRIX_ID = "col_question_matrix_id";
    public static final String COL_NAME = "col_name";

    /**
     * VARCHAR(50) is only a type name in SQLite, so longer names are stored without truncation.
     */
    public static final String CREATE_TABLE = " CREATE TABLE " +
            TABLE_NAME +
            " ( " +
            COL_ID + " LONG PRIMARY KEY" +
            ", " +
            COL_QUESTION_MATRIX_ID + " LONG " +
            ", " +
            COL_NAME + " VARCHAR(50) " +
            " ) ; ";

    private Long id;
    private Long questionMatrixId;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getQuestionMatrixId() {
        return questionMatrixId;
    }

    public void setQuestionMatrixId(Long questionMatrixId) {
        this.questionMatrixId = questionMatrixId;
    }

    public QuestionMatrixDimensionHorizontalEntity cloneMe() throws CloneNotSupportedException {

        return (QuestionMatrixDimensionHorizontalEntity) super.clone();
    }
    /**
     * All three keys are put without a null check, so a null id or name becomes a NULL column
     * value.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(COL_ID, this.id);
        values.put(COL_QUESTION_MATRIX_ID, this.questionMatrixId);
        values.put(COL_NAME, this.name);

        return values;
    }


}
