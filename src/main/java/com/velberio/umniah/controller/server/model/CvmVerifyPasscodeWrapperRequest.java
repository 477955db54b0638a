/*
 * Carries a passcode together with a transaction id and a service code for a verification call,
 * with every value bound by Jackson as a String.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CvmVerifyPasscodeWrapperRequest implements Serializable{

    /**
     * Constant version so stored serialized forms survive edits to the class.
     */
    private static final long serialVersionUID = 1L;
    @JsonProperty("passcode")
    private String passcode;
    @JsonProperty("trxId")
    private String trxId;
    
    public String getTrxId() {
        return trxId;
    }

    public void setTrxId(String trxId) {
        this.trxId = trxId;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * The key is upper case SERVICE_CODE, unlike the camel-case passcode and trxId, so clients
     * must send it in exactly that form to bind.
     */
    @JsonProperty("SERVICE_CODE")
    private String serviceCode;
}
