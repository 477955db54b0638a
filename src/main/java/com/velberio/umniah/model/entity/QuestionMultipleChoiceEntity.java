/*
 * Maps one row of tbl_question_multiple_choice, a statement attached to a Long question id,
 * between a serializable object and ContentValues. cloneMe gives a shallow copy. The questionId
 * field is the only link to a question row; no foreign key is declared.
 */
package com.velberio.umniah.model.entity;

import android.content.ContentValues;

import java.io.Serializable;

public class QuestionMultipleChoiceEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "tbl_question_multiple_choice";
    public static final String COL_ID = "col_id";
    public static final String COL_QUESTION_ID = "col_question_id";
    public static final String COL_STATEMENT = "col_statement";

    /**
     * The statement column is declared VARCHAR(500). SQLite gives it text affinity but does not
     * enforce the length.
     */
    public static final String CREATE_TABLE = " CREATE TABLE " +
            TABLE_NAME +
            " ( " +
            COL_ID + " LONG PRIMARY KEY" +
            ", " +
            COL_QUESTION_ID + " LONG " +
            ", " +
            COL_STATEMENT + " VARCHAR(500) " +
            " ) ; ";

    private Long id;
    private Long questionId;
    private String statement;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public QuestionMultipleChoiceEntity cloneMe() throws CloneNotSupportedException {

        return (QuestionMultipleChoiceEntity) super.clone();
    }
    /**
     * All three keys are put even when null, so a missing statement overwrites the column with
     * NULL on update.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(COL_ID, this.id);
        values.put(COL_QUESTION_ID, this.questionId);
        values.put(COL_STATEMENT, this.statement);

        return values;
    }


}
