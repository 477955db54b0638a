package com.velberio.umniah.controller.server.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Sales details of a shop (username: its number) for one KPI row: action "1" SIMs by line, "2" by
 * package, "3" scratch cards; criteria is the row's grouped parameter.
 */
public class GetSalesDetailRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("action")
    private String action;
    @JsonProperty("username")
    private String username;
    @JsonProperty("criteria")
    private String criteria;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }
}
