/*
 * Holds one SIM line of an order: the line type id and the quantity ordered.
 */
package com.velberio.umniah.controller.server.model.requestType;

import java.io.Serializable;

/**
 * One requested SIM line type: its id and the ordered quantity.
 */
public class UmTTMSimDetailRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long lineTypeId;
    private Integer orderedQty;

    public UmTTMSimDetailRequest() {
    }

    /**
     * lineTypeId is set only through this constructor. The no-argument form leaves both fields
     * null until the quantity setter runs.
     */
    public UmTTMSimDetailRequest(Long lineTypeId, Integer orderedQty) {
        this.lineTypeId = lineTypeId;
        this.orderedQty = orderedQty;
    }

    public Integer getOrderedQty() {
        return orderedQty;
    }

    public void setOrderedQty(Integer orderedQty) {
        this.orderedQty = orderedQty;
    }
}
