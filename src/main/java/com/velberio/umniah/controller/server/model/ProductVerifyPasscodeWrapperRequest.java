/*
 * Second step after a passcode was sent; Jackson writes trxId and passcode under those keys for
 * the server to check.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The passcode the customer received, for the transaction that sent it.
 */
public class ProductVerifyPasscodeWrapperRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Names the earlier send's transaction, so the passcode is checked against the send that
     * produced it.
     */
    @JsonProperty("trxId")
    private String trxId;
    @JsonProperty("passcode")
    private String passcode;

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
}
