/*
 * Wraps the single loggedUser value that Jackson reads from a JSON body; nothing else travels with
 * this request and nothing is checked.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AllocationDailyVisitingCountRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String getLoggedUser() {
        return loggedUser;
    }

    public void setLoggedUser(String loggedUser) {
        this.loggedUser = loggedUser;
    }

    @JsonProperty("loggedUser")
    private  String loggedUser;

}
