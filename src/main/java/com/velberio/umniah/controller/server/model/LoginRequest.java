/*
 * Sign-in body; Jackson writes mobileNumber and password under those exact keys.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Sign-in request: the dealer's mobile number and password.
 */
public class LoginRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("mobileNumber")
    private String mobileNumber;
    /**
     * Sent exactly as it was set, with no trimming or checks in this class.
     */
    @JsonProperty("password")
    private String password;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
