/*
 * Holds one available service as read from JSON: its code, description, price and commission, with
 * every value kept as text. Jackson maps each field through its JsonProperty key.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A CVM service available to a customer: its code, description, price and the dealer's commission.
 */
public class UmAvailableServiceResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("serviceCode")
    private String serviceCode;
    @JsonProperty("description")
    private String description;
    /**
     * price and comm are Strings, so any sum or comparison needs parsing first. comm has no setter
     * and is filled only from the JSON key comm.
     */
    @JsonProperty("price")
    private String price;
    @JsonProperty("comm")
    private String comm;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getComm() {
        return comm;
    }

}
