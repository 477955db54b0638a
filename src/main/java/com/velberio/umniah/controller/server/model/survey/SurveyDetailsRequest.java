/*
 * Holds the request for one survey to answer. It carries the survey id, the surveyor, the shop
 * code, and the surveyor's position as GPS text plus city and area. Jackson writes each field
 * under the key named in its JsonProperty annotation, and every field stays null until its setter
 * runs.
 */
package com.velberio.umniah.controller.server.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Asks for a survey to answer: the survey, the surveyor, the shop (barCode: its number or scanned
 * barcode) and where the surveyor is (GPS location, city, area).
 */
public class SurveyDetailsRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("surveyId")
    private Long surveyId;
    @JsonProperty("surveyorId")
    private String surveyorId;
    /**
     * The same barCode key carries either the shop's number or a scanned barcode, so the class
     * does not tell the two apart.
     */
    @JsonProperty("barCode")
    private String barCode;
    /**
     * gpsLocation is plain text, and its layout is whatever the caller puts in. This class neither
     * builds nor checks it.
     */
    @JsonProperty("gpsLocation")
    private String gpsLocation;
    @JsonProperty("city")
    private String city;
    @JsonProperty("area")
    private String area;

    public Long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Long surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyorId() {
        return surveyorId;
    }

    public void setSurveyorId(String surveyorId) {
        this.surveyorId = surveyorId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getGpsLocation() {
        return gpsLocation;
    }

    public void setGpsLocation(String gpsLocation) {
        this.gpsLocation = gpsLocation;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
