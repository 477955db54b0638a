/*
 * A plain Jackson request body: each private field is written under the JSON key named in its
 * annotation. Renaming a Java field leaves the wire format unchanged, but changing an annotation's
 * text changes what the server receives.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Check-in of a salesman at a point of sale (participant) for stock allocation, with the GPS
 * location ("latitude,longitude"), city and area.
 */
public class AllocationCheckInRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("participant")
    private String participant;
    @JsonProperty("salesman")
    private String salesman;
    /**
     * Set as one text value. This class does no parsing or range check, so whatever string the
     * caller builds is sent as it is.
     */
    @JsonProperty("gpsLocation")
    private String gpsLocation;
    @JsonProperty("city")
    private String city;
    @JsonProperty("area")
    private String area;

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    /**
     * The salesman field has no getter, yet it still reaches the body because its own annotation
     * exposes it to Jackson.
     */
    public void setSalesman(String salesman) {
        this.salesman = salesman;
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
