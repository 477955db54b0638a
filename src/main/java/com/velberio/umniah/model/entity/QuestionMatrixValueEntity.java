/*
 * Maps one row of tbl_question_matrix_value, a named entry under a Long question-matrix id,
 * between a serializable object and ContentValues. cloneMe makes a shallow copy. Rows are matched
 * to their parent only through that id, because the schema declares no foreign key.
 */
package com.velberio.umniah.model.entity;

import android.content.ContentValues;

import java.io.Serializable;

public class QuestionMatrixValueEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "tbl_question_matrix_value";
    public static final String COL_ID = "col_id";
    public static final String COL_QUESTION_MATRIX_ID = "col_question_matrix_id";
    public static final String COL_NAME = "col_name";

    /**
     * Uses the same three-column layout as the dimension tables; only TABLE_NAME differs, so the
     * same ContentValues keys fit all of them.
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

    /**
     * Object.clone cannot throw here because the class implements Cloneable. Callers must still
     * handle the declared exception.
     */
    public QuestionMatrixValueEntity cloneMe() throws CloneNotSupportedException {

        return (QuestionMatrixValueEntity) super.clone();
    }
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(COL_ID, this.id);
        values.put(COL_QUESTION_MATRIX_ID, this.questionMatrixId);
        values.put(COL_NAME, this.name);

        return values;
    }


}
