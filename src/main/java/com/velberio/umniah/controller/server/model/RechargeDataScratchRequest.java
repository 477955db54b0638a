/*
 * Holds four string fields for a scratch recharge: a transaction id, the logged-in user id, the
 * msisdn and the scratch number, each bound to a same-named JSON key. All values are strings and
 * the accessors do no checking, so numbers keep any leading zeros exactly as they were set.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RechargeDataScratchRequest implements Serializable {

	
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
