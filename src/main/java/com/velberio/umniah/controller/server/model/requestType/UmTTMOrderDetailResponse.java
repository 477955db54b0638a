/*
 * Base order-line record with an item name plus ordered and delivered quantities, extended by the
 * poster and sim line types, which reuse its fields and toString. The quantities are boxed
 * Integers, so they can be null, unlike the int fields of OrderDetailsResponse.
 */
package com.velberio.umniah.controller.server.model.requestType;

import java.io.Serializable;

public class UmTTMOrderDetailResponse implements Serializable {

    private String name;
    private Integer orderedQty;
    private Integer deliveredQty;

    public UmTTMOrderDetailResponse(String name, Integer orderedQty, Integer deliveredQty) {
        super();
        this.name = name;
        this.orderedQty = orderedQty;
        this.deliveredQty = deliveredQty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrderedQty() {
        return orderedQty;
    }

    public void setOrderedQty(Integer orderedQty) {
        this.orderedQty = orderedQty;
    }

    public Integer getDeliveredQty() {
        return deliveredQty;
    }

    public void setDeliveredQty(Integer deliveredQty) {
        this.deliveredQty = deliveredQty;
    }

    /**
     * Prints the three fields directly, and the subclasses embed this text inside their own
     * prefix.
     */
    @Override
    public String toString() {
        return "UmTTMOrderDetailResponse [name=" + name + ", orderedQty=" + orderedQty + ", deliveredQty=" +
                deliveredQty + "]";
    }

}
