package com.velberio.umniah.controller.server.model.requestType;

import java.io.Serializable;

/**
 * Base of an order in the order status list: its id, its date (milliseconds as text), its status
 * id and name, and the reason when it was rejected.
 */
public class UmTTMOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String orderDate;
    private int statusId;
    private String status;
    private String rejectedReason;

    public UmTTMOrderResponse() {
    }

    public UmTTMOrderResponse(Long id, String orderDate, int statusId, String status, String rejectedReason) {
        this.id = id;
        this.orderDate = orderDate;
        this.statusId = statusId;
        this.status = status;
        this.rejectedReason = rejectedReason;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

}
