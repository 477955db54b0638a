/*
 * Request body for adding a sub-dealer, sent as JSON. Jackson maps each field by the key in its
 * annotation, and the plain getters and setters fill it before it is sent.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A new sub-dealer: name, mobile number, shop type, description, its GPS location
 * ("latitude,longitude"), area and city, and the POS that adds it.
 */
public class AddSubDealerRequest implements Serializable {

    /**
     * Fixed so that a stored or passed serialized instance still reads back when the class itself
     * is unchanged.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("name")
    private String name;
    @JsonProperty("msisdn")
    private String msisdn;
    /**
     * A boxed Integer, so the shop type can stay unset (null) rather than defaulting to 0.
     */
    @JsonProperty("shopType")
    private Integer shopType;
    @JsonProperty("description")
    private String description;
    /**
     * One string holding both coordinates, not two numbers.
     */
    @JsonProperty("location")
    private String location;
    @JsonProperty("area")
    private String area;
    @JsonProperty("city")
    private String city;
    /**
     * Identifies the POS account that adds the sub-dealer, not the sub-dealer itself.
     */
    @JsonProperty("loggedUserId")
    private String loggedUserId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public Integer getShopType() {
        return shopType;
    }

    public void setShopType(Integer shopType) {
        this.shopType = shopType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getLoggedUserId() {
        return loggedUserId;
    }

    public void setLoggedUserId(String loggedUserId) {
        this.loggedUserId = loggedUserId;
    }
}
