/*
 * Pairs a moduleKey with a posId, both bound by Jackson from keys of the same spelling and stored
 * without checks.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class FunctionPrivilegeRequest implements Serializable {

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    @JsonProperty("moduleKey")
    private String moduleKey;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    @JsonProperty("posId")
    private String posId;
}
