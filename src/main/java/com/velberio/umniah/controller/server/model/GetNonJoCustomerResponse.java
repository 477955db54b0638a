package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One non-Jordanian customer found by identity number and nationality, under the upper-case keys
 * of its wrapper's siblings.
 */
public class GetNonJoCustomerResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("CUSTOMER_ID")
	private String CUSTOMER_ID;

	@JsonProperty("CUSTOMER_NAME")
	private String CUSTOMER_NAME;

	public GetNonJoCustomerResponse() {
	}

	public GetNonJoCustomerResponse(String CUSTOMER_ID, String CUSTOMER_NAME) {
		this.CUSTOMER_ID = CUSTOMER_ID;
		this.CUSTOMER_NAME = CUSTOMER_NAME;
	}

	public String getCUSTOMER_ID() {
		return CUSTOMER_ID;
	}

	public void setCUSTOMER_ID(String CUSTOMER_ID) {
		this.CUSTOMER_ID = CUSTOMER_ID;
	}

	public String getCUSTOMER_NAME() {
		return CUSTOMER_NAME;
	}

}
