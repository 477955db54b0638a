/*
 * Carries KPI values as strings and two grouping fields, which Jackson maps to and from the JSON
 * keys named in each @JsonProperty, alongside whatever ResponseWrapper holds. The class is also
 * Serializable.
 */
package com.velberio.umniah.model.survey.kpi;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.velberio.umniah.controller.server.model.ResponseWrapper;

import java.io.Serializable;

public class KpiResponse extends ResponseWrapper implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("daily")
    private String daily;
    @JsonProperty("monthly")
    private String monthly;
    /**
     * The JSON key must be spelled exactly "quartly" to fill this field; any other spelling in a
     * payload leaves it null.
     */
    @JsonProperty("quartly")
    private String quartly;

    @JsonProperty("groupedParam")
    private String groupedParam;

    @JsonProperty("groupedName")
    private String groupedName;

    public String getDaily() {
        return daily;
    }

    public void setDaily(String daily) {
        this.daily = daily;
    }

    public String getMonthly() {
        return monthly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public String getQuartly() {
        return quartly;
    }

    public void setQuartly(String quartly) {
        this.quartly = quartly;
    }

    public String getGroupedParam() {
        return groupedParam;
    }

    public void setGroupedParam(String groupedParam) {
        this.groupedParam = groupedParam;
    }

    public String getGroupedName() {
        return groupedName;
    }

    public void setGroupedName(String groupedName) {
        this.groupedName = groupedName;
    }
}
