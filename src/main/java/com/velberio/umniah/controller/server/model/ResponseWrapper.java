package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Base of the server's answers. A server error (HTTP 500) carries its payload under "response":
 * an ErrorResponse when read with Jackson, a LinkedTreeMap when read with Gson.
 */
public class ResponseWrapper<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("response")
    private T response;

    public T getResponse() {
        return response;
    }

}
