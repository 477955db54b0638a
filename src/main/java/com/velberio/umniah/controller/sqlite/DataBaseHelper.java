/*
 * Defines the local SQLite schema for surveys and creates it the first time the database is
 * opened. SQLiteOpenHelper opens the database named below and calls onCreate only when the file
 * does not yet exist, and onCreate issues one CREATE TABLE per table. The tables cover surveys,
 * questions, multiple-choice options, matrix dimensions and values, three kinds of answers, and
 * per-participant survey sessions. getDao hands out one shared helper per process, built with the
 * first caller's context.
 */
package com.velberio.umniah.controller.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATA_BASE_NAME = "umniah_survey_db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file and calls
     * onUpgrade when this value is higher, so a schema change needs a new number.
     */
    private static final int DATA_BASE_VERSION = 1;

    private final String TAG = getClass().getSimpleName();
    /**
     * Filled by the first getDao call and kept for the life of the process, so later calls ignore
     * their context argument.
     */
    private static DataBaseHelper dataBaseHandler = null;

    public DataBaseHelper(Context context) {
        super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
    }

    public static DataBaseHelper getDao(Context context) {
        if (dataBaseHandler == null)
            dataBaseHandler = new DataBaseHelper(context);
        return dataBaseHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every table except tbl_user_survey declares its id as LONG PRIMARY KEY, which in SQLite
        // is not an alias of the rowid, so those ids are never generated and must come from the
        // caller. Parent columns such as col_survey_id and col_question_id have no foreign-key
        // constraint.
        String CREATE_TABLE_SURVEY = " CREATE TABLE tbl_survey ( col_id LONG PRIMARY KEY, col_title VARCHAR(500) ,col_start_date VARCHAR(50) ,col_end_date VARCHAR(50) ,col_operation Integer  ) ; ";
        String CREATE_TABLE_QUESTION = " CREATE TABLE tbl_question ( col_id LONG PRIMARY KEY, col_survey_id LONG , col_statement VARCHAR(500) ,col_is_required Integer ,col_type Integer  ) ; ";
        String CREATE_TABLE_QUESTION_MATRIX_DIMENSION_HORIZONTAL = " CREATE TABLE tbl_question_matrix_dimension_horizontal ( col_id LONG PRIMARY KEY, col_question_matrix_id LONG , col_name VARCHAR(50)  ) ; ";
        String CREATE_TABLE_QUESTION_MATRIX_VALUE = " CREATE TABLE tbl_question_matrix_value ( col_id LONG PRIMARY KEY, col_question_matrix_id LONG , col_name VARCHAR(50)  ) ; ";
        String CREATE_TABLE_QUESTION_MULTIPLE_CHOISE = " CREATE TABLE tbl_question_multiple_choice ( col_id LONG PRIMARY KEY, col_question_id LONG , col_statement VARCHAR(500)  ) ; ";
        String CREATE_TABLE_QUESTION_MATRIX_DIMENSION_VERTICAL = " CREATE TABLE tbl_question_matrix_dimension_vertical ( col_id LONG PRIMARY KEY, col_question_matrix_id LONG , col_name VARCHAR(50)  ) ; ";
        String CREATE_TABLE_QUESTION_ESSEY_ANSWER = " CREATE TABLE tbl_question_essay_answer ( col_id LONG PRIMARY KEY, col_question_id LONG , col_text VARCHAR(500) ,col_answer_by_type Integer ,col_user_survey LONG ,col_status Integer  ) ; ";
        String CREATE_TABLE_QUESTION_MATRIX_ANSWER = " CREATE TABLE tbl_question_matrix_answer ( col_id LONG PRIMARY KEY, col_matrix_first_dimension_value LONG , col_answer_by_type Integer ,col_user_survey LONG ,col_matrix_second_dimension_value LONG ,col_status Integer ,col_matrix_value LONG ,col_question_id LONG  ) ; ";
        String CREATE_TABLE_QUESTION_MULTIPLE_CHOISE_ANSWER = " CREATE TABLE tbl_question_multiple_choice_answer ( col_id LONG PRIMARY KEY, col_question_id LONG , col_answer_by_type Integer ,col_user_survey LONG ,col_selected Integer ,col_question_multiple_choice_id LONG ,col_status Integer , col_question_type Integer   ) ; ";

        // Only this table uses INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite gives each session row
        // a new id that is never reused; the answer tables store a session reference in
        // col_user_survey.
        String CREATE_TABLE_USER_SURVEY = " CREATE TABLE tbl_user_survey ( col_id Integer PRIMARY KEY AUTOINCREMENT NOT NULL, col_surveyor LONG ,col_survey_id LONG ,col_participant VARCHAR(20) ,col_area VARCHAR(150) ,col_status Integer ,col_city VARCHAR(150) ,col_gpslocation VARCHAR(150) , col_start_date VARCHAR(150) ,col_end_date VARCHAR(150)   ) ; ";

        // These run inside the transaction that SQLiteOpenHelper opens around onCreate, so if any
        // statement fails no table is left behind and onCreate runs again on the next open.
        sqLiteDatabase.execSQL(CREATE_TABLE_SURVEY);
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTION);
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTION_MATRIX_DIMENSION_HORIZONTAL);
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTION_MATRIX_VALUE);
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTION_MULTIPLE_CHOISE);
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTION_MATRIX_DIMENSION_VERTICAL);
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTION_ESSEY_ANSWER);
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTION_MATRIX_ANSWER);
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTION_MULTIPLE_CHOISE_ANSWER);
        sqLiteDatabase.execSQL(CREATE_TABLE_USER_SURVEY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
