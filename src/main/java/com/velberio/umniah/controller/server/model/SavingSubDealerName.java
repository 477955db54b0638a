/*
 * Holds a point of sale's id together with a new corporate name; Jackson maps both fields to the
 * JSON keys named in their JsonProperty annotations, and both stay null until set.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * New shop name (corporateName) for the POS with this id.
 */
public class SavingSubDealerName implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("corporateName")
    private String corporateName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }
}
