/*
 * One summary row read from the server. The serials stay text, so leading zeros and long values
 * come through intact, while count is a number.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One row of an allocation summary: a serial range, its count and a description.
 */
public class ConfirmWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("fromSerial")
    private String fromSerial;
    @JsonProperty("toSerial")
    private String toSerial;
    /**
     * An Integer rather than an int, so a row without a count stays null instead of becoming 0.
     * There is no setter, so only Jackson fills it.
     */
    @JsonProperty("count")
    private Integer count;
    @JsonProperty("description")
    private String description;

    public String getFromSerial() {
        return fromSerial;
    }

    public void setFromSerial(String fromSerial) {
        this.fromSerial = fromSerial;
    }

    public String getToSerial() {
        return toSerial;
    }

    public void setToSerial(String toSerial) {
        this.toSerial = toSerial;
    }

    public Integer getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
