/*
 * Maps one row of tbl_user_survey to a serializable object and back. The row ties a survey id and
 * a surveyor id to participant, city, area, GPS location, and start and end text. This is the only
 * table in the document whose id is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns
 * it on insert, and getContentValues never puts the id. Like SurveyEntity, that method skips null
 * numbers and null or empty strings, so the map suits partial updates. Because the id is not in
 * the map, the caller's where clause must pick the row to update. cloneMe gives a shallow copy.
 */
package com.velberio.umniah.model.entity;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.Serializable;

public class UserSurveyEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "tbl_user_survey";
    public static final String COL_ID = "col_id";
    public static final String COL_SURVEYOR = "col_surveyor";
    public static final String COL_SURVEY_ID = "col_survey_id";
    public static final String COL_PARTICIPANT = "col_participant";
    public static final String COL_AREA = "col_area";
    public static final String COL_STATUS = "col_status";
    public static final String COL_CITY = "col_city";
    public static final String COL_START_DATE = "col_start_date";
    public static final String COL_END_DATE = "col_end_date";
    public static final String COL_GPSLOCATION = "col_gpslocation";

    /**
     * INTEGER PRIMARY KEY makes col_id an alias of the SQLite rowid, and AUTOINCREMENT keeps a
     * deleted id from being reused. The GPS location and dates are plain VARCHAR text whose format
     * this class does not check.
     */
    public static final String CREATE_TABLE = " CREATE TABLE " +
            TABLE_NAME +
            " ( " +
            COL_ID + " Integer PRIMARY KEY AUTOINCREMENT NOT NULL" +
            ", " +
            COL_SURVEYOR + " LONG " +
            "," +
            COL_SURVEY_ID + " LONG " +
            "," +
            COL_PARTICIPANT + " VARCHAR(20) " +
            "," +
            COL_AREA + " VARCHAR(150) " +
            "," +
            COL_STATUS + " Integer " +
            "," +
            COL_CITY + " VARCHAR(150) " +
            "," +
            COL_GPSLOCATION + " VARCHAR(150) " +
            ", " +
            COL_START_DATE + " VARCHAR(150) " +
            "," +
            COL_END_DATE + " VARCHAR(150)  " +
            " ) ; ";

    /**
     * This id is an Integer rather than a Long like the other ids, so a rowid above
     * Integer.MAX_VALUE cannot be held here. The value is only read back; getContentValues never
     * writes it.
     */
    private Integer id;
    private Long surveyor;
    private Long surveyId;
    private String participant;
    private Integer status;
    private String city;
    private String area;
    /**
     * Stored as one text column; any split into coordinates is left to the caller.
     */
    private String gpsLocation;
    private String startDate;
    private String endDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getSurveyor() {
        return surveyor;
    }

    public void setSurveyor(Long surveyor) {
        this.surveyor = surveyor;
    }

    public Long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Long surveyId) {
        this.surveyId = surveyId;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGpsLocation() {
        return gpsLocation;
    }

    public void setGpsLocation(String gpsLocation) {
        this.gpsLocation = gpsLocation;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public UserSurveyEntity cloneMe() throws CloneNotSupportedException {

        return (UserSurveyEntity) super.clone();
    }
    /**
     * Example: with surveyId 3, status 1 and an empty city, the map holds only col_survey_id and
     * col_status. The city and every other unset field are left out, so an update keeps their
     * stored values.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();



        if(!TextUtils.isEmpty(this.area)) {
            values.put(COL_AREA, this.area);
        }
        if(!TextUtils.isEmpty(this.city)) {
            values.put(COL_CITY, this.city);
        }
        if(!TextUtils.isEmpty(this.gpsLocation)) {
            values.put(COL_GPSLOCATION, this.gpsLocation);
        }
        if(!TextUtils.isEmpty(this.participant)) {
            values.put(COL_PARTICIPANT, this.participant);
        }
        if(this.status != null) {
            values.put(COL_STATUS, this.status);
        }
        if(this.surveyId != null) {
            values.put(COL_SURVEY_ID, this.surveyId);
        }
        if(this.surveyor != null) {
            values.put(COL_SURVEYOR, this.surveyor);
        }
        if(!TextUtils.isEmpty(this.startDate)) {
            values.put(COL_START_DATE, this.startDate);
        }
        if(!TextUtils.isEmpty(this.endDate)) {
            values.put(COL_END_DATE, this.endDate);
        }

        return values;
    }

}
