/*
 * Pairs two serial values, a start and an end, that Jackson binds from JSON. No ordering between
 * the two is checked or enforced.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AllocateModel implements Serializable {
    private static final long serialVersionUID = 1L;



    /**
     * The JSON key is spelled fromSerail, exactly like the field, so a client must send that
     * spelling for the value to bind.
     */
    @JsonProperty("fromSerail")
    private String fromSerail;
    @JsonProperty("toSerial")
    private String toSerial;

    public String getFromSerail() {
        return fromSerail;
    }

    public void setFromSerail(String fromSerail) {
        this.fromSerail = fromSerail;
    }

    public String getToSerial() {
        return toSerial;
    }

    public void setToSerial(String toSerial) {
        this.toSerial = toSerial;
    }
}
