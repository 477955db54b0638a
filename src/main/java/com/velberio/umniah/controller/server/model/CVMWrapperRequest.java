package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Asks for the CVM services available to a customer's line.
 */
public class CVMWrapperRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("msisdn")
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
