/*
 * Holds the same four string fields as RechargeDataScratchRequest, under identical JSON keys:
 * trxId, loggedUserId, msisdn and scratchNumber. For the same values, both classes produce the
 * same JSON body, so the caller's choice of class and endpoint is what separates the two
 * recharges, not any field.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RechargeGSMScratchRequest implements Serializable {

	
	private static final long serialVersionUID = 1L;
	
	@JsonProperty("trxId")
	private String trxId;
	
	@JsonProperty("loggedUserId")
	private String loggedUserId;
	
	@JsonProperty("msisdn")
	private String msisdn;
	
	@JsonProperty("scratchNumber")
	private String scratchNumber;


	public String getLoggedUserId() {
		return loggedUserId;
	}

	public void setLoggedUserId(String loggedUserId) {
		this.loggedUserId = loggedUserId;
	}

	public String getTrxId() {
		return trxId;
	}

	public void setTrxId(String trxId) {
		this.trxId = trxId;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getScratchNumber() {
		return scratchNumber;
	}

	public void setScratchNumber(String scratchNumber) {
		this.scratchNumber = scratchNumber;
	}
}
