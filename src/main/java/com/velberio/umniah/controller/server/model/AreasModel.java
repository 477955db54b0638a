package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One cached area; parentId is the area (city) it belongs to.
 */
public class AreasModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("parentId")
    private String parentId;

    public String getParentId() {
        return parentId;
    }

}
