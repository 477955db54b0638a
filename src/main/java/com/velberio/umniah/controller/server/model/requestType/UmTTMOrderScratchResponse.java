/*
 * Scratch order summary that adds a dealer name to the shared order fields. The constructor hands
 * the first five values to UmTTMOrderResponse and stores only the dealer here, and toString prints
 * the dealer, id, order date and status.
 */
package com.velberio.umniah.controller.server.model.requestType;

public class UmTTMOrderScratchResponse extends UmTTMOrderResponse {
	
	private String dealer; 

	public UmTTMOrderScratchResponse(Long id, String orderDate, int statusId, String status, String rejectedReason, String dealer) {
		super(id, orderDate, statusId, status, rejectedReason);
		this.dealer = dealer;
	}

	public String getDealer() {
		return dealer;
	}

	public void setDealer(String dealer) {
		this.dealer = dealer;
	}

	@Override
	public String toString() {
		return "UmTTMOrderScratchResponse [dealer=" + dealer + ", getId()=" + getId() + ", getOrderDate()=" + getOrderDate() + ", getStatus()=" + getStatus() + "]";
	}

}
