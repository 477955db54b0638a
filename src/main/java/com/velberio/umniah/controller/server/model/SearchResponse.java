/*
 * Holds one point of sale found by a search: its id, corporate name, mobile number, its
 * destination names in English and Arabic, and the gpsRequired and location values. Jackson reads
 * each field from the JSON key named in its JsonProperty annotation.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A point of sale found by a search; handed to the allocation screen. gpsRequired and location are
 * set on the device.
 */
public class SearchResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("posId")
    private String posId;
    @JsonProperty("corporateName")
    private String corporateName;
    @JsonProperty("mobileNumber")
    private String mobileNumber;
    /**
     * The two destination names have getters only, so their values come solely from the JSON,
     * which Jackson writes through the annotated private fields.
     */
    @JsonProperty("destinationEnglishName")
    private String destinationEnglishName;
    @JsonProperty("destinationArabicName")
    private String destinationArabicName;
    /**
     * gpsRequired is a primitive boolean, so it reads false when the key is absent. location is a
     * String and stays null until it is set.
     */
    @JsonProperty("gpsRequired")
    private boolean gpsRequired;
    @JsonProperty("location")
    private String location;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDestinationEnglishName() {
        return destinationEnglishName;
    }

    public String getDestinationArabicName() {
        return destinationArabicName;
    }

    public boolean isGpsRequired() {
        return gpsRequired;
    }

    public void setGpsRequired(boolean gpsRequired) {
        this.gpsRequired = gpsRequired;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
