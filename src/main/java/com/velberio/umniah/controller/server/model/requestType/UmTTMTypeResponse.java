package com.velberio.umniah.controller.server.model.requestType;

import java.io.Serializable;

/**
 * An orderable type (SIM line type, scratch type, poster) with its id and name; quantity holds
 * what the user picks on screen.
 */
public class UmTTMTypeResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Integer quantity;

    public UmTTMTypeResponse() {
    }

    public UmTTMTypeResponse(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
