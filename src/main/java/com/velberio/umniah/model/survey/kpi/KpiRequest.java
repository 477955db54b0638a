package com.velberio.umniah.model.survey.kpi;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Finds a shop's profile or KPIs: the shop's number (msisdn) or its agent id.
 */
public class KpiRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("agentId")
    private String agentId;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
}
