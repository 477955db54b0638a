/*
 * Carries the national id, line type and point-of-sale name used to validate a SIM swap, each a
 * String under the camel-case JSON key of the same name.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ValidateSimSwapRequest implements Serializable{
    /**
     * Fixed at 1, so Java serialization treats later versions of this class as compatible until
     * the value is changed.
     */
    private static final long serialVersionUID = 1L;
    @JsonProperty("nationalId")
    private String nationalId;
    @JsonProperty("lineType")
    private String lineType;

    @JsonProperty("posName")
    private String posName;


    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }
}
