/*
 * Poster order summary that passes all five values to UmTTMOrderResponse and adds no fields. Its
 * toString prints only the id, order date and status, and leaves out statusId and the rejection
 * reason.
 */
package com.velberio.umniah.controller.server.model.requestType;

public class UmTTMOrderPosterResponse extends UmTTMOrderResponse {

    public UmTTMOrderPosterResponse(Long id, String orderDate, int statusId, String status, String rejectedReason) {
        super(id, orderDate, statusId, status, rejectedReason);
    }

    @Override
    public String toString() {
        return "UmTTMPosterOrderResponse [getId()=" + getId() + ", getOrderDate()=" + getOrderDate() + ", getStatus()=" +
                getStatus() + "]";
    }
}
