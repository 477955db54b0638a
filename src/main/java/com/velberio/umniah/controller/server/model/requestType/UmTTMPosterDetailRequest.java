/*
 * Holds one poster line of an order: the poster id and the quantity ordered.
 */
package com.velberio.umniah.controller.server.model.requestType;

import java.io.Serializable;

/**
 * One requested poster: its id and the ordered quantity.
 */
public class UmTTMPosterDetailRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long posterId;
    private Integer orderedQty;

    public UmTTMPosterDetailRequest() {
    }

    /**
     * posterId is set only through this constructor. The no-argument form leaves both fields null
     * until the quantity setter runs.
     */
    public UmTTMPosterDetailRequest(Long posterId, Integer orderedQty) {
        this.posterId = posterId;
        this.orderedQty = orderedQty;
    }

    public Integer getOrderedQty() {
        return orderedQty;
    }

    public void setOrderedQty(Integer orderedQty) {
        this.orderedQty = orderedQty;
    }
}
