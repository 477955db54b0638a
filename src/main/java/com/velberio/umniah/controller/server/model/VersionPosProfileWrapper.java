/*
 * Extends ResponseWrapper with a version flag, a PosProfileWrapper and a session-timeout flag.
 */
package com.velberio.umniah.controller.server.model;

public class VersionPosProfileWrapper extends ResponseWrapper {
    private Boolean versionValue;
    PosProfileWrapper posProfileWrapper;
    /**
     * The flags are Boolean objects, so each may be null as well as true or false, and unboxing a
     * null throws. The accessors drop the is prefix, so bean-based mappers see this property as
     * sessionTimeout.
     */
    private Boolean isSessionTimeout;




    public Boolean getVersionValue() {
        return versionValue;
    }

    public void setVersionValue(Boolean versionValue) {
        this.versionValue = versionValue;
    }

    public PosProfileWrapper getPosProfileWrapper() {
        return posProfileWrapper;
    }

    public void setPosProfileWrapper(PosProfileWrapper posProfileWrapper) {
        this.posProfileWrapper = posProfileWrapper;
    }

    public Boolean getSessionTimeout() {
        return isSessionTimeout;
    }

    public void setSessionTimeout(Boolean sessionTimeout) {
        isSessionTimeout = sessionTimeout;
    }
}
