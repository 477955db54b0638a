package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Error payload of a server error: errorMsg1 is the Arabic message, errorMsg2 the English one.
 */
public class ErrorResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("errorMsg1")
    private String errorMsg1;
    @JsonProperty("errorMsg2")
    private String errorMsg2;

    public String getErrorMsg1() {
        return errorMsg1;
    }

    public String getErrorMsg2() {
        return errorMsg2;
    }

}
