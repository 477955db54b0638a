/*
 * Receives one record's details from JSON: an id, a sending date, a rejection date, a contract and
 * a status reason, each read from the key of the same name. The dates are kept as strings exactly
 * as received, so no date format is parsed or checked here. A key missing from the JSON leaves its
 * field null.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RecordDetailsResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@JsonProperty("id")
	private String id;
	@JsonProperty("sendingDate")
	private String sendingDate;
	@JsonProperty("rejectionDate")
	private String rejectionDate;
	@JsonProperty("contract")
	private String contract;
	@JsonProperty("statusReason")
	private String statusReason;

	
	
	
	public String getId() {
		return id;
	}




	public void setId(String id) {
		this.id = id;
	}




	public String getSendingDate() {
		return sendingDate;
	}




	public void setSendingDate(String sendingDate) {
		this.sendingDate = sendingDate;
	}




	public String getRejectionDate() {
		return rejectionDate;
	}




	public void setRejectionDate(String rejectionDate) {
		this.rejectionDate = rejectionDate;
	}




	public String getContract() {
		return contract;
	}




	public void setContract(String contract) {
		this.contract = contract;
	}




	public String getStatusReason() {
		return statusReason;
	}




	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	
}
