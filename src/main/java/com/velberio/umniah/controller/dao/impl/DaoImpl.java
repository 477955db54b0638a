/*
 * Maps rows of the survey SQLite tables to entity objects and writes ContentValues back, picking
 * both the WHERE column and the entity class by comparing the table name against fixed names such
 * as tbl_question or tbl_user_survey. Each method gets a database from the helper that GeneralDao
 * supplies for the given Context and runs one insert, update, delete or query. For reads it walks
 * the cursor from moveToFirst until isAfterLast, building one entity per row. Single-result
 * lookups keep only the last mapped row, and list lookups keep every row in cursor order. The
 * database work in each method sits inside a catch of Exception that only logs, so callers see
 * failure only as a null result, an empty or partial list, or a write that did not happen.
 */
package com.velberio.umniah.controller.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velberio.umniah.controller.dao.IDao;
import com.velberio.umniah.controller.sqlite.GeneralDao;
import com.velberio.umniah.model.entity.QuestionEntity;
import com.velberio.umniah.model.entity.QuestionEssayAnswerEntity;
import com.velberio.umniah.model.entity.QuestionMatrixAnswerEntity;
import com.velberio.umniah.model.entity.QuestionMatrixDimensionHorizontalEntity;
import com.velberio.umniah.model.entity.QuestionMatrixDimensionVerticalEntity;
import com.velberio.umniah.model.entity.QuestionMatrixValueEntity;
import com.velberio.umniah.model.entity.QuestionMultipleChoiceAnswerEntity;
import com.velberio.umniah.model.entity.QuestionMultipleChoiceEntity;
import com.velberio.umniah.model.entity.SurveyEntity;
import com.velberio.umniah.model.entity.UserSurveyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * All interactions between Android App and SQLite
 * 
 */
public class DaoImpl extends GeneralDao implements IDao<Object> {
	/**
	 * Holds the same simple class name that every method passes inline to Log.e as its tag.
	 */
	@SuppressWarnings("unused")
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Inserts one row into tableName inside its own transaction. Any exception is caught and
	 * logged, so the caller gets no signal whether the row was written.
	 */
	@Override
	public void save(Object dto, Context c, ContentValues values,
			String tableName) {
		SQLiteDatabase database = null;
		try {
			database = getDatabaseHelperInstance(c).getWritableDatabase();
			// Because the transaction is opened here, endTransaction below commits only if
			// setTransactionSuccessful was reached. If insert throws, the success flag is never
			// set and the row is rolled back.
			database.beginTransaction();
				database.insert(tableName, null, values);

			database.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Exception", e);
		} finally {
			// database is still null when getDatabaseHelperInstance or getWritableDatabase throws,
			// and no transaction was opened then. The check keeps endTransaction from being called
			// on a null reference inside finally.
			if (database != null) {
				database.endTransaction();
			}
		}
	}

	/**
	 * Writes values into the single row of tableName whose col_id equals the id of the given
	 * SurveyEntity. It runs without an explicit transaction and does not report how many rows
	 * changed. The table name is passed through, so any table with a col_id column can be
	 * targeted, but the id always comes from a SurveyEntity.
	 */
	@Override
	public void update(Object obj, Context c, ContentValues values,
			String tableName) {
		SQLiteDatabase database = null;
		// The cast runs before the try block. If obj is not a SurveyEntity, the ClassCastException
		// reaches the caller instead of being logged.
		SurveyEntity surveyDto = (SurveyEntity) obj;
		try {
			database = getDatabaseHelperInstance(c).getWritableDatabase();

				// The id is concatenated into the clause, so a survey with id 42 gives "col_id =
				// 42". A row count of zero, when no row has that id, is ignored.
				database.update(tableName, values, "col_id = "
						+ surveyDto.getId(), null);
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Exception", e);
		}
	}

	/**
	 * For the three answer tables the id is a user-survey id, and every answer row belonging to
	 * that user survey is removed. For every other table it is the row's own col_id. Errors are
	 * caught and logged.
	 */
	@Override
	public void deleteById(Long id, Context c, String tableName) {
		SQLiteDatabase database = null;
		try {
			database = getDatabaseHelperInstance(c).getWritableDatabase();
			// Example: deleteById(9L, c, "tbl_question_essay_answer") runs "col_user_survey = 9",
			// which clears every essay answer of user survey 9, not the answer whose own col_id is
			// 9.
			if (tableName.equals("tbl_question_multiple_choice_answer")) {
				database.delete(tableName, "col_user_survey = " + id, null);
			} else if (tableName.equals("tbl_question_essay_answer")) {
				database.delete(tableName, "col_user_survey = " + id, null);
			} else if (tableName.equals("tbl_question_matrix_answer")) {
				database.delete(tableName, "col_user_survey = " + id, null);
			} else if (tableName.equals("tbl_user_survey")) {
				// Deleting a user survey removes only its own row by col_id. Its answer rows in
				// the three answer tables stay until deleteById is called for each of those tables
				// with the same id.
				database.delete(tableName, "col_id = " + id, null);
			} else {
				database.delete(tableName, "col_id = " + id, null);
			}
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Exception", e);
		}

	}

	/**
	 * Updates the rows of tableName that match the participant, surveyor and survey id read from
	 * values. The same values are also the new column data, so those three key columns are written
	 * back unchanged and only the other keys in values change anything. A missing key makes
	 * values.get return null, which String.valueOf turns into the text "null", so that condition
	 * matches only a stored "null" string. Example: values with col_participant "A", col_surveyor
	 * 3 and col_survey_id 7 updates the rows where those three columns are "A", 3 and 7.
	 */
	public void updateByCoulmn(ContentValues values, Context c,
	String tableName) {
		SQLiteDatabase database = null;
		try {
			database = getDatabaseHelperInstance(c).getWritableDatabase();
			// values are bound as arguments rather than concatenated into the SQL
			database.update(tableName, values,
					"col_participant = ? and col_surveyor = ? and col_survey_id = ?",
					new String[] {
							String.valueOf(values.get("col_participant")),
							String.valueOf(values.get("col_surveyor")),
							String.valueOf(values.get("col_survey_id")) });
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Exception", e);
		}
	}

	/**
	 * Passing a null WHERE clause makes SQLite delete every row of tableName, while the table
	 * itself and its schema remain. The call has no transaction and no return value.
	 */
	@Override
	public void deleteAll(Context c, String tableName) {
		SQLiteDatabase database = null;
		try {
			database = getDatabaseHelperInstance(c).getWritableDatabase();

				database.delete(tableName, null, null);
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Exception", e);
		}
	}

	/**
	 * Returns at most one entity for id, or null. Which column id is compared against depends on
	 * the table, and every matching row is mapped in turn, with each one replacing the previous.
	 * For a col_id lookup that means the single row. For an essay answer lookup by question, three
	 * answers to the same question yield only the third row the cursor returns. The result is null
	 * when nothing matches, when tableName has no mapping branch, or when an exception happens
	 * before the first row is mapped.
	 */
	@Override
	public Object findById(Long id, Context c, String tableName) {
		SQLiteDatabase database = null;
		Object entity = null;
		Cursor cursor = null;
		try {
			database = getDatabaseHelperInstance(c).getReadableDatabase();
			// For the essay answer table, id is a question id. For the multiple-choice answer
			// table, it is a choice id from col_question_multiple_choice_id. Only the remaining
			// tables treat id as the row's own col_id.
			if (tableName.equals("tbl_question_essay_answer")) {
				cursor = database.query(tableName, null, "col_question_id = " + id, null, null, null,
						null);
			} else if (tableName.equals("tbl_question_multiple_choice_answer")) {
				cursor = database.query(tableName, null, "col_question_multiple_choice_id = " + id,
						null, null, null, null);
			} else {
				cursor = database.query(tableName, null, "col_id = " + id, null, null, null, null);
			}
			if (cursor != null) {

				// On an empty cursor, moveToFirst fails and isAfterLast is already true. Each
				// while loop below is then skipped and entity stays null.
				cursor.moveToFirst();
				// The query above runs for any table name, but only the names tested in this chain
				// are turned into objects. Any other name leaves entity null.
				if (tableName.equals("tbl_survey")) {
					while (!cursor.isAfterLast()) {
						SurveyEntity data = new SurveyEntity();
						data.setTitle(cursor.getString(cursor.getColumnIndex("col_title")));
						data.setEndDate(cursor.getString(cursor.getColumnIndex("col_end_date")));
						data.setStartDate(cursor.getString(cursor.getColumnIndex("col_start_date")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setSurveyOperation(cursor.getInt(cursor.getColumnIndex("col_operation")));

						// Each row overwrites entity, so only the last row of the loop survives. A
						// col_id match has at most one row anyway.
						entity = data;
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question")) {
					while (!cursor.isAfterLast()) {
						QuestionEntity data = new QuestionEntity();
						data.setStatement(cursor.getString(cursor.getColumnIndex("col_statement")));
						data.setIsRequired(cursor.getInt(cursor.getColumnIndex("col_is_required")));
						data.setType(cursor.getInt(cursor.getColumnIndex("col_type")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setSurveyId(cursor.getLong(cursor.getColumnIndex("col_survey_id")));
						entity = data;
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question_matrix_dimension_vertical")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixDimensionVerticalEntity data = new QuestionMatrixDimensionVerticalEntity();
						data.setQuestionMatrixId(cursor.getLong(cursor.getColumnIndex("col_question_matrix_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setName(cursor.getString(cursor.getColumnIndex("col_name")));
						entity = data;
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question_matrix_dimension_horizontal")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixDimensionHorizontalEntity data = new QuestionMatrixDimensionHorizontalEntity();
						data.setQuestionMatrixId(cursor.getLong(cursor.getColumnIndex("col_question_matrix_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setName(cursor.getString(cursor.getColumnIndex("col_name")));
						entity = data;
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question_multiple_choice")) {
					while (!cursor.isAfterLast()) {
						QuestionMultipleChoiceEntity data = new QuestionMultipleChoiceEntity();
						data.setQuestionId(cursor.getLong(cursor.getColumnIndex("col_question_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setStatement(cursor.getString(cursor.getColumnIndex("col_statement")));
						entity = data;
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question_matrix_value")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixValueEntity data = new QuestionMatrixValueEntity();
						data.setQuestionMatrixId(cursor.getLong(cursor.getColumnIndex("col_question_matrix_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setName(cursor.getString(cursor.getColumnIndex("col_name")));
						entity = data;
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question_essay_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionEssayAnswerEntity essayQuestion = new QuestionEssayAnswerEntity();
						essayQuestion.setAnsweredByType(cursor.getInt(cursor.getColumnIndex("col_answer_by_type")));
						essayQuestion.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						essayQuestion.setQuestionId(cursor.getLong(cursor.getColumnIndex("col_question_id")));
						essayQuestion.setText(cursor.getString(cursor.getColumnIndex("col_text")));
						essayQuestion.setStatus(cursor.getInt(cursor.getColumnIndex("col_status")));
						essayQuestion.setUserSurvey(cursor.getLong(cursor.getColumnIndex("col_user_survey")));
						// Several answers to one question, from different user surveys, all match
						// col_question_id. Only the last one the cursor returns is kept.
						entity = essayQuestion;
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question_multiple_choice_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionMultipleChoiceAnswerEntity multipleChoice = new QuestionMultipleChoiceAnswerEntity();
						multipleChoice.setAnsweredByType(cursor.getInt(cursor.getColumnIndex("col_answer_by_type")));
						multipleChoice.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						multipleChoice.setQuestionId(cursor.getLong(cursor.getColumnIndex("col_question_id")));
						multipleChoice.setQuestionType(cursor.getInt(cursor.getColumnIndex("col_question_type")));
						multipleChoice.setStatus(cursor.getInt(cursor.getColumnIndex("col_status")));
						multipleChoice.setUserSurvey(cursor.getLong(cursor.getColumnIndex("col_user_survey")));
						multipleChoice.setQuestionMultipleChoiceId(cursor.getLong(cursor.getColumnIndex("col_question_multiple_choice_id")));
						multipleChoice.setSelected(cursor.getInt(cursor.getColumnIndex("col_selected")));
						// The query matched on col_question_multiple_choice_id, so answers from
						// several user surveys can match. As with the essay branch, only the last
						// row the cursor returns is kept.
						entity = multipleChoice;
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question_matrix_answer")) {
					// Like findByCoulmn, findAll and findAllById, this mapping reads
					// col_matrix_value and sets it on the returned answer.
					while (!cursor.isAfterLast()) {
						QuestionMatrixAnswerEntity matrixAnswer = new QuestionMatrixAnswerEntity();
						matrixAnswer.setAnsweredByType(cursor.getInt(cursor.getColumnIndex("col_answer_by_type")));
						matrixAnswer.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						matrixAnswer.setQuestionId(cursor.getLong(cursor.getColumnIndex("col_question_id")));
						matrixAnswer.setMatrix_first_dimension_value(cursor.getLong(cursor.getColumnIndex("col_matrix_first_dimension_value")));
						matrixAnswer.setStatus((cursor.getInt(cursor.getColumnIndex("col_status"))));
						matrixAnswer.setUserSurvey(cursor.getLong(cursor.getColumnIndex("col_user_survey")));
						matrixAnswer.setMatrix_second_dimension_value(cursor.getLong(cursor.getColumnIndex("col_matrix_second_dimension_value")));
						matrixAnswer.setMatrixValue(cursor.getLong(cursor.getColumnIndex("col_matrix_value")));
						entity = matrixAnswer;
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_user_survey")) {
					while (!cursor.isAfterLast()) {
						UserSurveyEntity userSurvey = new UserSurveyEntity();
						userSurvey.setCity(cursor.getString(cursor.getColumnIndex("col_city")));
						// Unlike the other mappings, col_id is read here with getInt before being
						// set on the user survey.
						userSurvey.setId(cursor.getInt(cursor.getColumnIndex("col_id")));
						userSurvey.setArea(cursor.getString(cursor.getColumnIndex("col_area")));
						userSurvey.setStatus(cursor.getInt(cursor.getColumnIndex("col_status")));
						userSurvey.setGpsLocation(cursor.getString(cursor.getColumnIndex("col_gpslocation")));
						userSurvey.setParticipant(cursor.getString(cursor.getColumnIndex("col_participant")));
						userSurvey.setSurveyId(cursor.getLong(cursor.getColumnIndex("col_survey_id")));
						userSurvey.setSurveyor(cursor.getLong(cursor.getColumnIndex("col_surveyor")));
						entity = userSurvey;
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Exception", e);
		} finally {
			// Closing in finally releases the cursor both after normal mapping and after a logged
			// exception. The database itself is left open.
			if (cursor != null) {
				cursor.close();

			}

		}
		return entity;
	}

	/**
	 * Looks up one row by several columns taken from value instead of by a single id. Only four
	 * tables have a query: tbl_user_survey, the multiple-choice answer table, the essay answer
	 * table and the matrix answer table. For any other name the cursor stays null and the method
	 * returns null. As in findById, every matching row is mapped and the last one wins.
	 */
	public Object findByCoulmn(ContentValues value, Context c,
			String tableName) {
		SQLiteDatabase database = null;
		Object entity = null;
		Cursor cursor = null;
		try {
			database = getDatabaseHelperInstance(c).getReadableDatabase();
			if (tableName.equals("tbl_user_survey")) {
				// values are bound as arguments rather than concatenated into the SQL
				cursor = database.query(tableName, null,
						"col_participant = ? and col_surveyor = ? and col_survey_id = ?",
						new String[] {
								String.valueOf(value.get("col_participant")),
								String.valueOf(value.get("col_surveyor")),
								String.valueOf(value.get("col_survey_id")) },
						null, null, null);
			} else if (tableName
					.equals("tbl_question_multiple_choice_answer")) {
				// Example: col_user_survey 5 and col_question_multiple_choice_id 31 give
				// "col_user_survey = '5' and col_question_multiple_choice_id = 31". This finds the
				// answer row for one choice within one user survey.
				cursor = database
						.query(
								tableName,
								null,
								"col_user_survey = '"
										+ value.get("col_user_survey")
										+ "' and col_question_multiple_choice_id = "
										+ value.get("col_question_multiple_choice_id"),
								null, null, null, null);
			} else if (tableName
					.equals("tbl_question_essay_answer")) {
				// Example: col_user_survey 5 and col_question_id 12 give "col_user_survey = '5'
				// and col_question_id = 12". This is the essay answer one user survey gave to one
				// question.
				cursor = database.query(tableName, null, "col_user_survey = '"
						+ value.get("col_user_survey")
						+ "' and col_question_id = "
						+ value.get("col_question_id"), null, null,
						null, null);
			} else if (tableName.equals("tbl_question_matrix_answer")) {
				// One matrix answer is identified by its user survey, the two dimension values and
				// the chosen matrix value, so all four are required. A key missing from value is
				// concatenated as the word null, which SQLite reads as NULL, and then that
				// condition never matches.
				cursor = database
						.query(
								tableName,
								null,
								"col_user_survey = '"
										+ value.get("col_user_survey")
										+ "' and col_matrix_first_dimension_value = "
										+ value.get("col_matrix_first_dimension_value")
										+ " and col_matrix_second_dimension_value = "
										+ value.get("col_matrix_second_dimension_value")
										+ " and col_matrix_value = "
										+ value.get("col_matrix_value"),
								null, null, null, null);
			}
			// For table names without a query above, cursor is still null, so this block is
			// skipped and null is returned.
			if (cursor != null) {

				cursor.moveToFirst();
				if (tableName.equals("tbl_user_survey")) {
					while (!cursor.isAfterLast()) {
						UserSurveyEntity userSurvey = new UserSurveyEntity();
						userSurvey.setCity(cursor.getString(cursor.getColumnIndex("col_city")));
						userSurvey.setId(cursor.getInt(cursor.getColumnIndex("col_id")));
						userSurvey.setArea(cursor.getString(cursor.getColumnIndex("col_area")));
						userSurvey.setStatus(cursor.getInt(cursor.getColumnIndex("col_status")));
						userSurvey.setGpsLocation(cursor.getString(cursor.getColumnIndex("col_gpslocation")));
						userSurvey.setParticipant(cursor.getString(cursor.getColumnIndex("col_participant")));
						userSurvey.setSurveyId(cursor.getLong(cursor.getColumnIndex("col_survey_id")));
						userSurvey.setSurveyor(cursor.getLong(cursor.getColumnIndex("col_surveyor")));
						// When several user surveys share the same participant, surveyor and
						// survey id, the last one the cursor returns is kept.
						entity = userSurvey;
						cursor.moveToNext();
					}

				} else if (tableName
						.equals("tbl_question_multiple_choice_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionMultipleChoiceAnswerEntity multipleChoice = new QuestionMultipleChoiceAnswerEntity();
						multipleChoice.setAnsweredByType(cursor.getInt(cursor.getColumnIndex("col_answer_by_type")));
						multipleChoice.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						multipleChoice.setQuestionId(cursor.getLong(cursor.getColumnIndex("col_question_id")));
						multipleChoice.setQuestionType(cursor.getInt(cursor.getColumnIndex("col_question_type")));
						multipleChoice.setStatus(cursor.getInt(cursor.getColumnIndex("col_status")));
						multipleChoice.setUserSurvey(cursor.getLong(cursor.getColumnIndex("col_user_survey")));
						multipleChoice.setQuestionMultipleChoiceId(cursor.getLong(cursor.getColumnIndex("col_question_multiple_choice_id")));
						multipleChoice.setSelected(cursor.getInt(cursor.getColumnIndex("col_selected")));
						entity = multipleChoice;
						cursor.moveToNext();
					}
				} else if (tableName
						.equals("tbl_question_essay_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionEssayAnswerEntity essayQuestion = new QuestionEssayAnswerEntity();
						essayQuestion
								.setAnsweredByType(cursor.getInt(cursor
										.getColumnIndex("col_answer_by_type")));
						essayQuestion.setId(cursor.getLong(cursor
								.getColumnIndex("col_id")));
						essayQuestion.setQuestionId(cursor.getLong(cursor
								.getColumnIndex("col_question_id")));
						essayQuestion
								.setText(cursor.getString(cursor
										.getColumnIndex("col_text")));
						essayQuestion.setStatus(cursor.getInt(cursor
								.getColumnIndex("col_status")));
						essayQuestion.setUserSurvey(cursor.getLong(cursor
								.getColumnIndex("col_user_survey")));
						entity = essayQuestion;
						cursor.moveToNext();
					}
				} else if (tableName
						.equals("tbl_question_matrix_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixAnswerEntity matrixAnswer = new QuestionMatrixAnswerEntity();
						matrixAnswer
								.setAnsweredByType(cursor.getInt(cursor
										.getColumnIndex("col_answer_by_type")));
						matrixAnswer.setId(cursor.getLong(cursor
								.getColumnIndex("col_id")));
						matrixAnswer.setQuestionId(cursor.getLong(cursor
								.getColumnIndex("col_question_id")));
						matrixAnswer
								.setMatrix_first_dimension_value((cursor
										.getLong(cursor
												.getColumnIndex("col_matrix_first_dimension_value"))));
						matrixAnswer.setStatus((cursor.getInt(cursor
								.getColumnIndex("col_status"))));
						matrixAnswer.setUserSurvey((cursor.getLong(cursor
								.getColumnIndex("col_user_survey"))));
						matrixAnswer
								.setMatrix_second_dimension_value((cursor
										.getLong(cursor
												.getColumnIndex("col_matrix_second_dimension_value"))));
						matrixAnswer.setMatrixValue(cursor.getLong(cursor
								.getColumnIndex("col_matrix_value")));
						entity = matrixAnswer;
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Exception", e);
		} finally {
			if (cursor != null) {
				cursor.close();

			}

		}
		// The result is null when no row matched, when the table name is unknown, or when the
		// query threw. Otherwise it is an entity of the class matching tableName.
		return entity;
	}

	/**
	 * Returns every row of tableName, mapped to its entity class, in the order SQLite returns
	 * them. The list is created before the try, so the result is never null. An unknown table name
	 * or an empty table gives an empty list.
	 */
	@Override
	public List<Object> findAll(Context c, String tableName) {
		SQLiteDatabase database = null;
		List<Object> entities = new ArrayList<Object>();
		Cursor cursor = null;
		try {
			database = getDatabaseHelperInstance(c).getReadableDatabase();

				// All the filter arguments are null, so the query selects every column of every
				// row with no ordering.
				cursor = database.query(tableName, null, null, null, null,
						null, null);

			if (cursor != null) {

				cursor.moveToFirst();
				// Each branch adds a new entity per row, unlike findById, which keeps only the
				// last one. A table name missing from this chain still runs the full query but
				// adds nothing.
				if (tableName.equals("tbl_survey")) {
					while (!cursor.isAfterLast()) {
						SurveyEntity data = new SurveyEntity();
						data.setTitle(cursor.getString(cursor.getColumnIndex("col_title")));
						data.setEndDate(cursor.getString(cursor.getColumnIndex("col_end_date")));
						data.setStartDate(cursor.getString(cursor.getColumnIndex("col_start_date")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setSurveyOperation(cursor.getInt(cursor.getColumnIndex("col_operation")));
						entities.add(data);

						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question")) {
					while (!cursor.isAfterLast()) {
						QuestionEntity data = new QuestionEntity();
						data.setStatement(cursor.getString(cursor.getColumnIndex("col_statement")));
						data.setIsRequired(cursor.getInt(cursor.getColumnIndex("col_is_required")));
						data.setType(cursor.getInt(cursor.getColumnIndex("col_type")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setSurveyId(cursor.getLong(cursor.getColumnIndex("col_survey_id")));
						entities.add(data);
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question_matrix_dimension_vertical")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixDimensionVerticalEntity data = new QuestionMatrixDimensionVerticalEntity();
						data.setQuestionMatrixId(cursor.getLong(cursor.getColumnIndex("col_question_matrix_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setName(cursor.getString(cursor.getColumnIndex("col_name")));
						entities.add(data);
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question_matrix_dimension_horizontal")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixDimensionHorizontalEntity data = new QuestionMatrixDimensionHorizontalEntity();
						data.setQuestionMatrixId(cursor.getLong(cursor.getColumnIndex("col_question_matrix_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setName(cursor.getString(cursor.getColumnIndex("col_name")));
						entities.add(data);
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question_multiple_choice")) {
					while (!cursor.isAfterLast()) {
						QuestionMultipleChoiceEntity data = new QuestionMultipleChoiceEntity();

						data.setQuestionId(cursor.getLong(cursor.getColumnIndex("col_question_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setStatement(cursor.getString(cursor.getColumnIndex("col_statement")));
						entities.add(data);
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question_matrix_value")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixValueEntity data = new QuestionMatrixValueEntity();
						data.setQuestionMatrixId(cursor.getLong(cursor.getColumnIndex("col_question_matrix_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setName(cursor.getString(cursor.getColumnIndex("col_name")));
						entities.add(data);
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question_essay_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionEssayAnswerEntity essayQuestion = new QuestionEssayAnswerEntity();
						essayQuestion
								.setAnsweredByType(cursor.getInt(cursor
										.getColumnIndex("col_answer_by_type")));
						essayQuestion.setId(cursor.getLong(cursor
								.getColumnIndex("col_id")));
						essayQuestion.setQuestionId(cursor.getLong(cursor
								.getColumnIndex("col_question_id")));
						essayQuestion
								.setText(cursor.getString(cursor
										.getColumnIndex("col_text")));
						essayQuestion.setStatus(cursor.getInt(cursor
								.getColumnIndex("col_status")));
						essayQuestion.setUserSurvey(cursor.getLong(cursor
								.getColumnIndex("col_user_survey")));
						entities.add(essayQuestion);
						cursor.moveToNext();
					}
				} else if (tableName
						.equals("tbl_question_multiple_choice_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionMultipleChoiceAnswerEntity multipleChoice = new QuestionMultipleChoiceAnswerEntity();
						multipleChoice
								.setAnsweredByType(cursor.getInt(cursor
										.getColumnIndex("col_answer_by_type")));
						multipleChoice.setId(cursor.getLong(cursor
								.getColumnIndex("col_id")));
						multipleChoice.setQuestionId(cursor.getLong(cursor
								.getColumnIndex("col_question_id")));
						multipleChoice.setQuestionType(cursor.getInt(cursor
								.getColumnIndex("col_question_type")));
						multipleChoice.setStatus(cursor.getInt(cursor
								.getColumnIndex("col_status")));
						multipleChoice.setUserSurvey(cursor.getLong(cursor
								.getColumnIndex("col_user_survey")));
						multipleChoice.setQuestionMultipleChoiceId(cursor.getLong(cursor
								.getColumnIndex("col_question_multiple_choice_id")));
						multipleChoice.setSelected(cursor.getInt(cursor
								.getColumnIndex("col_selected")));
						entities.add(multipleChoice);
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question_matrix_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixAnswerEntity matrixAnswer = new QuestionMatrixAnswerEntity();
						matrixAnswer
								.setAnsweredByType(cursor.getInt(cursor
										.getColumnIndex("col_answer_by_type")));
						matrixAnswer.setId(cursor.getLong(cursor
								.getColumnIndex("col_id")));
						matrixAnswer.setQuestionId(cursor.getLong(cursor
								.getColumnIndex("col_question_id")));
						matrixAnswer
								.setMatrix_first_dimension_value((cursor
										.getLong(cursor
												.getColumnIndex("col_matrix_first_dimension_value"))));
						matrixAnswer.setStatus((cursor.getInt(cursor
								.getColumnIndex("col_status"))));
						matrixAnswer.setUserSurvey((cursor.getLong(cursor
								.getColumnIndex("col_user_survey"))));
						matrixAnswer
								.setMatrix_second_dimension_value((cursor
										.getLong(cursor
												.getColumnIndex("col_matrix_second_dimension_value"))));
						matrixAnswer.setMatrixValue(cursor.getLong(cursor
								.getColumnIndex("col_matrix_value")));
						entities.add(matrixAnswer);
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_user_survey")) {
					while (!cursor.isAfterLast()) {
						UserSurveyEntity userSurvey = new UserSurveyEntity();
						userSurvey.setCity(cursor.getString(cursor.getColumnIndex("col_city")));
						userSurvey.setId(cursor.getInt(cursor.getColumnIndex("col_id")));
						userSurvey.setArea(cursor.getString(cursor.getColumnIndex("col_area")));
						userSurvey.setStatus(cursor.getInt(cursor.getColumnIndex("col_status")));
						userSurvey.setGpsLocation(cursor.getString(cursor.getColumnIndex("col_gpslocation")));
						userSurvey.setParticipant(cursor.getString(cursor.getColumnIndex("col_participant")));
						userSurvey.setSurveyId(cursor.getLong(cursor.getColumnIndex("col_survey_id")));
						userSurvey.setSurveyor(cursor.getLong(cursor.getColumnIndex("col_surveyor")));
						// Of all the user survey mappings in this class, only this one also reads
						// col_start_date and col_end_date. findById, findByCoulmn and findAllById
						// do not call these two setters.
						userSurvey.setStartDate(cursor.getString(cursor.getColumnIndex("col_start_date")));
						userSurvey.setEndDate(cursor.getString(cursor.getColumnIndex("col_end_date")));
						entities.add(userSurvey);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Exception", e);
			// Returning from inside catch still runs finally, so the cursor is closed. The list
			// holds the entities mapped before the failing row.
			return entities;
		} finally {
			if (cursor != null) {
				cursor.close();

			}

		}
		return entities;
	}

	/**
	 * Returns all child rows that belong to the parent id. The parent column depends on the table:
	 * questions by survey, choices by question, matrix dimensions and values by matrix question,
	 * and answers by user survey. Only the eight table names tested below get a query. For any
	 * other name the cursor stays null and an empty list is returned. Rows come back in SQLite's
	 * order, with no ORDER BY.
	 */
	@Override
	public List<Object> findAllById(Long id, Context c, String tableName) {
		SQLiteDatabase database = null;
		List<Object> entities = new ArrayList<Object>();
		Cursor cursor = null;
		try {
			database = getDatabaseHelperInstance(c).getReadableDatabase();
			if (tableName.equals("tbl_question")) {
				// Example: findAllById(7L, c, "tbl_question") runs "col_survey_id = 7" and returns
				// every question of survey 7 as QuestionEntity objects.
				cursor = database.query(tableName, null, "col_survey_id = " + id, null, null, null, null);
			} else if (tableName.equals("tbl_question_multiple_choice")) {
				cursor = database.query(tableName, null, "col_question_id = " + id, null, null, null, null);
			} else if (tableName.equals("tbl_question_matrix_dimension_vertical")) {
				// The vertical, horizontal and value tables of a matrix question are all keyed by
				// col_question_matrix_id. The same id therefore fetches the rows, the columns and
				// the allowed values of one matrix.
				cursor = database.query(tableName, null, "col_question_matrix_id = " + id, null, null, null, null);
			} else if (tableName.equals("tbl_question_matrix_dimension_horizontal")) {
				cursor = database.query(tableName, null, "col_question_matrix_id = " + id, null, null, null, null);
			} else if (tableName.equals("tbl_question_matrix_value")) {
				cursor = database.query(tableName, null, "col_question_matrix_id = " + id, null, null, null, null);
			} else if (tableName.equals("tbl_question_essay_answer")) {
				// For the three answer tables, id is the user survey id. This is the same id that
				// deleteById uses to clear them, so one id reads or removes all answers of one
				// user survey.
				cursor = database.query(tableName, null, "col_user_survey = " + id, null, null, null, null);
			} else if (tableName.equals("tbl_question_multiple_choice_answer")) {
				cursor = database.query(tableName, null, "col_user_survey = " + id, null, null, null, null);
			} else if (tableName.equals("tbl_question_matrix_answer")) {
				cursor = database.query(tableName, null, "col_user_survey = " + id, null, null, null, null);
			}

			if (cursor != null) {

				// moveToFirst on an empty result leaves the cursor after the last row. The loops
				// below then add nothing and the list stays empty.
				cursor.moveToFirst();
				if (tableName.equals("tbl_survey")) {
					while (!cursor.isAfterLast()) {
						SurveyEntity data = new SurveyEntity();
						data.setTitle(cursor.getString(cursor.getColumnIndex("col_title")));
						data.setEndDate(cursor.getString(cursor.getColumnIndex("col_end_date")));
						data.setStartDate(cursor.getString(cursor.getColumnIndex("col_start_date")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setSurveyOperation(cursor.getInt(cursor.getColumnIndex("col_operation")));
						entities.add(data);
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question")) {
					while (!cursor.isAfterLast()) {
						QuestionEntity data = new QuestionEntity();
						data.setStatement(cursor.getString(cursor.getColumnIndex("col_statement")));
						data.setIsRequired(cursor.getInt(cursor.getColumnIndex("col_is_required")));
						data.setType(cursor.getInt(cursor.getColumnIndex("col_type")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setSurveyId(cursor.getLong(cursor.getColumnIndex("col_survey_id")));
						entities.add(data);
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question_matrix_dimension_vertical")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixDimensionVerticalEntity data = new QuestionMatrixDimensionVerticalEntity();
						data.setQuestionMatrixId(cursor.getLong(cursor.getColumnIndex("col_question_matrix_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setName(cursor.getString(cursor.getColumnIndex("col_name")));
						entities.add(data);
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question_matrix_dimension_horizontal")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixDimensionHorizontalEntity data = new QuestionMatrixDimensionHorizontalEntity();
						data.setQuestionMatrixId(cursor.getLong(cursor.getColumnIndex("col_question_matrix_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setName(cursor.getString(cursor.getColumnIndex("col_name")));
						entities.add(data);
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question_multiple_choice")) {
					while (!cursor.isAfterLast()) {
						QuestionMultipleChoiceEntity data = new QuestionMultipleChoiceEntity();

						data.setQuestionId(cursor.getLong(cursor.getColumnIndex("col_question_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setStatement(cursor.getString(cursor.getColumnIndex("col_statement")));
						entities.add(data);
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question_matrix_value")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixValueEntity data = new QuestionMatrixValueEntity();
						data.setQuestionMatrixId(cursor.getLong(cursor.getColumnIndex("col_question_matrix_id")));
						data.setId(cursor.getLong(cursor.getColumnIndex("col_id")));
						data.setName(cursor.getString(cursor.getColumnIndex("col_name")));
						entities.add(data);
						cursor.moveToNext();
					}

				} else if (tableName.equals("tbl_question_essay_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionEssayAnswerEntity essayQuestion = new QuestionEssayAnswerEntity();
						essayQuestion
								.setAnsweredByType(cursor.getInt(cursor
										.getColumnIndex("col_answer_by_type")));
						essayQuestion.setId(cursor.getLong(cursor
								.getColumnIndex("col_id")));
						essayQuestion.setQuestionId(cursor.getLong(cursor
								.getColumnIndex("col_question_id")));
						essayQuestion
								.setText(cursor.getString(cursor
										.getColumnIndex("col_text")));
						essayQuestion.setStatus(cursor.getInt(cursor
								.getColumnIndex("col_status")));
						essayQuestion.setUserSurvey(cursor.getLong(cursor
								.getColumnIndex("col_user_survey")));
						entities.add(essayQuestion);
						cursor.moveToNext();
					}
				} else if (tableName
						.equals("tbl_question_multiple_choice_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionMultipleChoiceAnswerEntity multipleChoice = new QuestionMultipleChoiceAnswerEntity();
						multipleChoice
								.setAnsweredByType(cursor.getInt(cursor
										.getColumnIndex("col_answer_by_type")));
						multipleChoice.setId(cursor.getLong(cursor
								.getColumnIndex("col_id")));
						multipleChoice.setQuestionId(cursor.getLong(cursor
								.getColumnIndex("col_question_id")));
						multipleChoice.setQuestionType(cursor.getInt(cursor
								.getColumnIndex("col_question_type")));
						multipleChoice.setStatus(cursor.getInt(cursor
								.getColumnIndex("col_status")));
						multipleChoice.setUserSurvey(cursor.getLong(cursor
								.getColumnIndex("col_user_survey")));
						multipleChoice.setQuestionMultipleChoiceId(cursor.getLong(cursor
								.getColumnIndex("col_question_multiple_choice_id")));
						multipleChoice.setSelected(cursor.getInt(cursor
								.getColumnIndex("col_selected")));
						entities.add(multipleChoice);
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_question_matrix_answer")) {
					while (!cursor.isAfterLast()) {
						QuestionMatrixAnswerEntity matrixAnswer = new QuestionMatrixAnswerEntity();
						matrixAnswer
								.setAnsweredByType(cursor.getInt(cursor
										.getColumnIndex("col_answer_by_type")));
						matrixAnswer.setId(cursor.getLong(cursor
								.getColumnIndex("col_id")));
						matrixAnswer.setQuestionId(cursor.getLong(cursor
								.getColumnIndex("col_question_id")));
						matrixAnswer
								.setMatrix_first_dimension_value((cursor
										.getLong(cursor
												.getColumnIndex("col_matrix_first_dimension_value"))));
						matrixAnswer.setStatus((cursor.getInt(cursor
								.getColumnIndex("col_status"))));
						matrixAnswer.setUserSurvey((cursor.getLong(cursor
								.getColumnIndex("col_user_survey"))));
						matrixAnswer
								.setMatrix_second_dimension_value((cursor
										.getLong(cursor
												.getColumnIndex("col_matrix_second_dimension_value"))));
						matrixAnswer.setMatrixValue(cursor.getLong(cursor
								.getColumnIndex("col_matrix_value")));
						entities.add(matrixAnswer);
						cursor.moveToNext();
					}
				} else if (tableName.equals("tbl_user_survey")) {
					while (!cursor.isAfterLast()) {
						UserSurveyEntity userSurvey = new UserSurveyEntity();
						userSurvey.setCity(cursor.getString(cursor.getColumnIndex("col_city")));
						userSurvey.setId(cursor.getInt(cursor.getColumnIndex("col_id")));
						userSurvey.setArea(cursor.getString(cursor.getColumnIndex("col_area")));
						userSurvey.setStatus(cursor.getInt(cursor.getColumnIndex("col_status")));
						userSurvey.setGpsLocation(cursor.getString(cursor.getColumnIndex("col_gpslocation")));
						userSurvey.setParticipant(cursor.getString(cursor.getColumnIndex("col_participant")));
						userSurvey.setSurveyId(cursor.getLong(cursor.getColumnIndex("col_survey_id")));
						userSurvey.setSurveyor(cursor.getLong(cursor.getColumnIndex("col_surveyor")));
						entities.add(userSurvey);
						cursor.moveToNext();
					}

				}
			}
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Exception", e);
			// As in findAll, finally still closes the cursor after this early return. The caller
			// gets whatever rows were mapped before the exception.
			return entities;
		} finally {
			if (cursor != null) {
				cursor.close();

			}

		}
		// The list is empty, never null, when nothing matched.
		return entities;
	}

}
