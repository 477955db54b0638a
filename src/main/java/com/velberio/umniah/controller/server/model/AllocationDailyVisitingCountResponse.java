/*
 * Returns a visiting count on top of whatever ResponseWrapper carries, with the count kept as a
 * String under the key visitingCount, so callers must parse it themselves.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AllocationDailyVisitingCountResponse extends ResponseWrapper implements Serializable{

    private static final long serialVersionUID = 1L;

    public String getVisitingCount() {
        return visitingCount;
    }

    public void setVisitingCount(String visitingCount) {
        this.visitingCount = visitingCount;
    }

    @JsonProperty("visitingCount")
    private String visitingCount;

}
