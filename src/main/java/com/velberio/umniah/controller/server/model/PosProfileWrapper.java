package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in point of sale, as the login answers it; kept as JSON in AppPrefs (getPOS).
 * moduleList holds the modules (main screen rows) the profile may use.
 */
public class PosProfileWrapper extends ResponseWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("posId")
    private String posId;
    @JsonProperty("mobileNumber")
    private String mobileNumber;
    @JsonProperty("dealerCode")
    private String dealerCode;
    @JsonProperty("userType")
    private Integer userType;
    @JsonProperty("moduleList")
    private List<PrivilegeWrapper> moduleList;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public List<PrivilegeWrapper> getModuleList() {
        return moduleList;
    }

}
