/*
 * Returns a customer list from a lookup alongside the ResponseWrapper members. It adds a
 * transaction id, a CUSTOMERS list of GetNonJoCustomerResponse, and ERROR_DESC and ERROR_CODE
 * strings, all bound from upper-case keys.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class GetNonJoCustomerResponseWrapper extends ResponseWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	public String getTRX_ID() {
		return TRX_ID;
	}

	public void setTRX_ID(String TRX_ID) {
		this.TRX_ID = TRX_ID;
	}

	public List<GetNonJoCustomerResponse> getCUSTOMERS() {
		return CUSTOMERS;
	}

	public void setCUSTOMERS(List<GetNonJoCustomerResponse> CUSTOMERS) {
		this.CUSTOMERS = CUSTOMERS;
	}

	public String getERROR_DESC() {
		return ERROR_DESC;
	}

	public void setERROR_DESC(String ERROR_DESC) {
		this.ERROR_DESC = ERROR_DESC;
	}

	public String getERROR_CODE() {
		return ERROR_CODE;
	}

	public void setERROR_CODE(String ERROR_CODE) {
		this.ERROR_CODE = ERROR_CODE;
	}

	@JsonProperty("TRX_ID")
	private String TRX_ID;

	/**
	 * Left null when the CUSTOMERS key is absent, so callers must check before iterating; an empty
	 * list and a missing list are distinct states here.
	 */
	@JsonProperty("CUSTOMERS")
	List<GetNonJoCustomerResponse> CUSTOMERS;
	

	
	/**
	 * Plain strings with no link enforced to CUSTOMERS; callers decide which field signals
	 * failure.
	 */
	@JsonProperty("ERROR_DESC")
	private String ERROR_DESC;

	@JsonProperty("ERROR_CODE")
	private String ERROR_CODE;

}
