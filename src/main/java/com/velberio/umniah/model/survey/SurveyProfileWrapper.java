/*
 * Holds the surveyed shop's names, mapped to and from JSON by Jackson through the field
 * annotations.
 */
package com.velberio.umniah.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The surveyed shop: its user name (number), owner name and corporate name.
 */
public class SurveyProfileWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("userName")
    private String userName;
    /**
     * There is no setter, so only Jackson fills this, through the annotation on the field.
     */
    @JsonProperty("ownerName")
    private String ownerName;
    @JsonProperty("corporateName")
    private String corporateName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }
}
