/*
 * Holds one activation request as a plain Jackson-bound bean with no logic or validation. Each
 * private field is mapped by @JsonProperty to a JSON key spelled exactly like the field, so values
 * arrive as sent. Any key the client leaves out stays null.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ActivationMSISDNRequest implements Serializable {
    /**
     * Fixed serialization version: changing it makes Java deserialization reject instances written
     * under the old value.
     */
    private static final long serialVersionUID = 1L;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @JsonProperty("msisdn")
    private String msisdn;


    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }
@JsonProperty("posId")
    private String posId;

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * Boxed Integer rather than int, so an absent or null userType key leaves null here instead of
     * 0, and unboxing it without a check throws NullPointerException.
     */
    @JsonProperty("userType")
    private Integer userType;

    public String getTrxId() {
        return trxId;
    }

    public void setTrxId(String trxId) {
        this.trxId = trxId;
    }

    @JsonProperty("trxId")
    private String trxId;

    public String getSimType() {
        return simType;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }
    @JsonProperty("simType")
    private String simType;
}
