/*
 * Holds a version value and a user id. With no Jackson annotations, any binding takes the keys
 * versionValue and userId from the getter and setter names.
 */
package com.velberio.umniah.controller.server.model;

public class CheckerWrapperRequest {

    public String getVersionValue() {
        return versionValue;
    }

    public void setVersionValue(String versionValue) {
        this.versionValue = versionValue;
    }

    private String versionValue;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;



}
