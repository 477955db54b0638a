/*
 * Extends ResponseWrapper with a transaction id and a validation type read from JSON. The id is a
 * BigInteger, the same type SimSwapRequest uses for trxId, so it can be sent back in a
 * SimSwapRequest without conversion.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigInteger;

public class SimSwapValidationResponse extends ResponseWrapper implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@JsonProperty("trxId")
	private BigInteger trxId;

	@JsonProperty("validationType")
	private String validationType;

	public String getValidationType() {
		return validationType;
	}

	public void setValidationType(String validationType) {
		this.validationType = validationType;
	}

	public BigInteger getTrxId() {
		return trxId;
	}

	public void setTrxId(BigInteger trxId) {
		this.trxId = trxId;
	}

}
