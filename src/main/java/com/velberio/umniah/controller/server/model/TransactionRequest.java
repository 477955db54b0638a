/*
 * Holds a point-of-sale id, a dealer id, a dealer GPS location, a city, an area and a list of
 * AllocateModel entries. It has no annotations, so a bean mapper takes the keys from the
 * accessors, and these match the field names.
 */
package com.velberio.umniah.controller.server.model;

import java.io.Serializable;
import java.util.List;

public class TransactionRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    private String posId;

    private String dealerId;

    /**
     * The location is a single string; nothing here splits it or checks its coordinates.
     */
    private String dealerGpsLocation;

    private String city;

    private String area;
    /**
     * The setter stores the list reference and the getter returns it, so changes made through
     * either one show up in the request. Java serialization of this object succeeds only if the
     * list and each of its elements are serializable.
     */
    private List<AllocateModel> serialInterval;

    public List<AllocateModel> getSerialInterval() {
        return serialInterval;
    }

    public void setSerialInterval(List<AllocateModel> serialInterval) {
        this.serialInterval = serialInterval;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerGpsLocation() {
        return dealerGpsLocation;
    }

    public void setDealerGpsLocation(String dealerGpsLocation) {
        this.dealerGpsLocation = dealerGpsLocation;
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
