/*
 * Describes one rejected contract, as an element of the REJECTED_CONTRACTS list in
 * UmRejectedContractResponse. Every value, the two dates included, is a String bound to an
 * upper-case JSON key, so dates keep whatever text format the sender used and nothing is parsed
 * here. There is no toString, so a list of these prints each entry in Object's default
 * class-and-hash form.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UmRejectedContractDetailResponse implements Serializable {


	private static final long serialVersionUID = 1L;
	@JsonProperty("CHANGE_STATUS_DATE")
	private String CHANGE_STATUS_DATE;
	@JsonProperty("CONTRACT_TYPE")
	private String CONTRACT_TYPE;
	@JsonProperty("MSISDN")
	private String MSISDN;
	@JsonProperty("ID")
	private String ID;
	@JsonProperty("KIT_CODE")
	private String KIT_CODE;
	@JsonProperty("SEND_DATE")
	private String SEND_DATE;
	/**
	 * The key is STATUS_RESON as spelled, and the accessors repeat that spelling, so JSON must use
	 * exactly this key for the value to be bound.
	 */
	@JsonProperty("STATUS_RESON")
	private String STATUS_RESON;
	public String getSTATUS_RESON() {
		return STATUS_RESON;
	}
	public void setSTATUS_RESON(String sTATUS_RESON) {
		STATUS_RESON = sTATUS_RESON;
	}

	public String getCHANGE_STATUS_DATE() {
		return CHANGE_STATUS_DATE;
	}
	public void setCHANGE_STATUS_DATE(String cHANGE_STATUS_DATE) {
		CHANGE_STATUS_DATE = cHANGE_STATUS_DATE;
	}
	public String getSEND_DATE() {
		return SEND_DATE;
	}
	public void setSEND_DATE(String sEND_DATE) {
		SEND_DATE = sEND_DATE;
	}
	public String getCONTRACT_TYPE() {
		return CONTRACT_TYPE;
	}
	public void setCONTRACT_TYPE(String cONTRACT_TYPE) {
		CONTRACT_TYPE = cONTRACT_TYPE;
	}
	public String getMSISDN() {
		return MSISDN;
	}
	public void setMSISDN(String mSISDN) {
		MSISDN = mSISDN;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getKIT_CODE() {
		return KIT_CODE;
	}
	public void setKIT_CODE(String kIT_CODE) {
		KIT_CODE = kIT_CODE;
	}

	
	
	
	
}
