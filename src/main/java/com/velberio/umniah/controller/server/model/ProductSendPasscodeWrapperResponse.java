package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Adds a trxId, read from the JSON key trxId, to what ResponseWrapper carries.
 */
public class ProductSendPasscodeWrapperResponse extends ResponseWrapper implements Serializable {
	
	private static final long serialVersionUID = 1L;
	@JsonProperty("trxId")
	private String trxId;
	
	public String getTrxId() {
		return trxId;
	}
	public void setTrxId(String trxId) {
		this.trxId = trxId;
	}

}
