/*
 * Poster order line that adds no state to its parent and only wraps the parent's toString output
 * in its own class name.
 */
package com.velberio.umniah.controller.server.model.requestType;

public class UmTTMOrderDetailPosterResponse extends UmTTMOrderDetailResponse {

    public UmTTMOrderDetailPosterResponse(String name, Integer orderedQty, Integer deliveredQty) {
        super(name, orderedQty, deliveredQty);
    }

    @Override
    public String toString() {
        return "UmTTMOrderDetailPosterResponse [toString()=" + super.toString() + "]";
    }
}
