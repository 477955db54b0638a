/*
 * Maps one row of tbl_question_matrix_dimension_vertical, a name tied to a Long question-matrix
 * id, between a serializable object and ContentValues. cloneMe gives a shallow copy. Its schema
 * and fields match the horizontal and value entities, so only TABLE_NAME separates the rows of
 * these three tables.
 */
package com.velberio.umniah.model.entity;

import android.content.ContentValues;

import java.io.Serializable;

public class QuestionMatrixDimensionVerticalEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "tbl_question_matrix_dimension_vertical";
    public static final String COL_ID = "col_id";
    public static final String COL_QUESTION_MATRIX_ID = "col_question_matrix_id";
    public static final String COL_NAME = "col_name";

    /**
     * The id is a LONG PRIMARY KEY, which SQLite does not treat as a rowid alias. Inserted rows
     * therefore keep whatever id setId gave them.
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

    public QuestionMatrixDimensionVerticalEntity cloneMe() throws CloneNotSupportedException {

        return (QuestionMatrixDimensionVerticalEntity) super.clone();
    }
    /**
     * Puts the id, the matrix id and the name every time, nulls included.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(COL_ID, this.id);
        values.put(COL_QUESTION_MATRIX_ID, this.questionMatrixId);
        values.put(COL_NAME, this.name);

        return values;
    }

}
