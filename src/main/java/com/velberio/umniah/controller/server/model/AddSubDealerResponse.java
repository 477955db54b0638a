/*
 * Jackson fills id from the answer's "id" key, while a server error's payload arrives through the
 * response field inherited from ResponseWrapper.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Answer to adding a sub-dealer: the new POS id.
 */
public class AddSubDealerResponse extends ResponseWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
