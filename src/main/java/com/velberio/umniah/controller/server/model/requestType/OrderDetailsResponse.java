/*
 * Holds one order line's item name with its ordered and delivered counts, which Jackson writes
 * under the keys given in the annotations. The quantities are primitive ints, so a missing value
 * reads as zero rather than null.
 */
package com.velberio.umniah.controller.server.model.requestType;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class OrderDetailsResponse implements Serializable {

	@JsonProperty("name")
	private String name;

	@JsonProperty("orderedQty")
	private int orderedQty;

	@JsonProperty("deliveredQty")
	private int deliveredQty;

	/**
	 * Sets all three fields at once, and because this constructor is declared, the class has no
	 * no-argument constructor.
	 */
	public OrderDetailsResponse(String name, int orderedQty, int deliveredQty) {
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

	public int getOrderedQty() {
		return orderedQty;
	}

	public void setOrderedQty(int orderedQty) {
		this.orderedQty = orderedQty;
	}

	public int getDeliveredQty() {
		return deliveredQty;
	}

	public void setDeliveredQty(int deliveredQty) {
		this.deliveredQty = deliveredQty;
	}

}
