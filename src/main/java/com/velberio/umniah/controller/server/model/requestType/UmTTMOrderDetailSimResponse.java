/*
 * Sim order line that adds no fields, hands every value to the parent and wraps the parent's
 * toString in its own class name.
 */
package com.velberio.umniah.controller.server.model.requestType;

public class UmTTMOrderDetailSimResponse extends UmTTMOrderDetailResponse {

    public UmTTMOrderDetailSimResponse(String name, Integer orderedQty, Integer deliveredQty) {
        super(name, orderedQty, deliveredQty);
    }

    @Override
    public String toString() {
        return "UmTTMOrderDetailSimResponse [toString()=" + super.toString() + "]";
    }

}
