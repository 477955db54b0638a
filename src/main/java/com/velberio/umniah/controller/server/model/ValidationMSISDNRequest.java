/*
 * Holds a request to validate a line. It carries the msisdn and the id of the signed-in user, each
 * written under the JSON key in its JsonProperty annotation, and both stay null until their
 * setters run.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Validates a line (msisdn) for the signed-in POS.
 */
public class ValidationMSISDNRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("loggedUserId")
    private String loggedUserId;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getLoggedUserId() {
        return loggedUserId;
    }

    public void setLoggedUserId(String loggedUserId) {
        this.loggedUserId = loggedUserId;
    }
}
