package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Answer to a line validation: besides code, message and trxId, the line, the next activation
 * stage, the SIM type and the package name.
 */
public class ValidateResponse extends GeneralStageResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("nextStage")
    private int nextStage;
    @JsonProperty("simType")
    private String simType;
    @JsonProperty("packageName")
    private String packageName;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public int getNextStage() {
        return nextStage;
    }

    public String getSimType() {
        return simType;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
