/*
 * Sim order summary that adds a dealer name to the shared order fields, which the constructor
 * passes to UmTTMOrderResponse. Its toString reports the dealer, id, order date and status, but
 * not statusId or rejectedReason.
 */
package com.velberio.umniah.controller.server.model.requestType;

public class UmTTMOrderSimResponse extends UmTTMOrderResponse {
	
	private String dealer; 

	public UmTTMOrderSimResponse(Long id, String orderDate, int statusId, String status, String rejectedReason, String dealer) {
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
		return "UmTTMOrderSimResponse [dealer=" + dealer + ", getId()=" + getId() + ", getOrderDate()=" + getOrderDate() + ", getStatus()=" + getStatus() + "]";
	}

}
