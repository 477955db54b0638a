/*
 * Body that Jackson writes for a forgotten-password call, with mobileNumber and email under those
 * keys.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Forgotten-password request: the mobile number and the e-mail that the user entered.
 */
public class ResetPasswordRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("mobileNumber")
    private String mobileNumber;
    @JsonProperty("email")
    private String email;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * The e-mail has only a setter, but its field annotation still makes Jackson include it in the
     * body.
     */
    public void setEmail(String email) {
        this.email = email;
    }
}
