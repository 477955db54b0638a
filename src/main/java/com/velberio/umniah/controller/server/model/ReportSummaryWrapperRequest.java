package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Report query: the date range (from, to as text), an optional number (text), city and area, the
 * SIM tracking data type, and the POS that asks.
 */
public class ReportSummaryWrapperRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("posId")
    private String posId;
    @JsonProperty("from")
    private String from;
    @JsonProperty("to")
    private String to;
    @JsonProperty("text")
    private String text;
    @JsonProperty("city")
    private String city;
    @JsonProperty("area")
    private String area;
    @JsonProperty("dataType")
    private Integer dataType = 0; // 0: none chosen (ReportInteractorImpl refuses it for SIM tracking)

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }
}
