/*
 * Carries a bundle-addition request: four string values that Jackson fills from JSON keys matching
 * the field names. Nothing here checks that the id and the name refer to the same item or that
 * either is present, so a missing key simply leaves null.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AddBundleRequest implements Serializable {
    /**
     * Kept constant so serialized instances stay readable after unrelated edits to the class.
     */
    private static final long serialVersionUID = 1L;
    @JsonProperty("selectedItemId")
    private String selectedItemId;
    @JsonProperty("loggedUserId")
    private String loggedUserId;
    @JsonProperty("trxId")
    private String trxId;
    @JsonProperty("selectedItemName")
    private String selectedItemName;


    public String getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(String selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    public String getLoggedUserId() {
        return loggedUserId;
    }

    public void setLoggedUserId(String loggedUserId) {
        this.loggedUserId = loggedUserId;
    }

    public String getTrxId() {
        return trxId;
    }

    public void setTrxId(String trxId) {
        this.trxId = trxId;
    }

    public String getSelectedItemName() {
        return selectedItemName;
    }

    public void setSelectedItemName(String selectedItemName) {
        this.selectedItemName = selectedItemName;
    }
}
