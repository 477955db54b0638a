package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Body for a GSM recharge by denomination (pretub). It mirrors RechargeDataPretubRequest key for
 * key.
 */
public class RechargeGSMPretubRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("trxId")
    private String trxId;
    @JsonProperty("loggedUserId")
    private String loggedUserId;
    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("rechargeType")
    private String rechargeType;
    @JsonProperty("pinCode")
    private String pinCode;

    public String getTrxId() {
        return trxId;
    }

    public void setTrxId(String trxId) {
        this.trxId = trxId;
    }

    public String getLoggedUserId() {
        return loggedUserId;
    }

    public void setLoggedUserId(String loggedUserId) {
        this.loggedUserId = loggedUserId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }
}
