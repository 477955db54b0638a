/*
 * Holds the shop profile read by Jackson from the check-in answer. It extends ResponseWrapper, so
 * the same object also carries whatever that type holds. Each JSON key matches its field name.
 */
package com.velberio.umniah.model.survey.kpi;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.velberio.umniah.controller.server.model.ResponseWrapper;

import java.io.Serializable;

/**
 * A shop's profile at check-in: its id, number, name, location, the visit duration and its agent
 * id (used for its KPIs).
 */
public class KpiProfileResponse extends ResponseWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    /**
     * The shop's number, the same value a KpiRequest sends as msisdn.
     */
    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("name")
    private String name;
    @JsonProperty("location")
    private String location;
    /**
     * Only a getter exists, so Jackson fills this through the annotation on the field, and it is
     * kept as a string.
     */
    @JsonProperty("duration")
    private String duration;
    /**
     * The value that a KpiRequest sends as agentId to fetch this shop's KPIs.
     */
    @JsonProperty("agentId")
    private String agentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDuration() {
        return duration;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
}
