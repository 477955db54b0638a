/*
 * Carries the four string inputs of a SIM-type check, each bound by @JsonProperty to an upper-case
 * JSON key identical to its field name.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UmCheckSimTypeRequest implements Serializable{

	@JsonProperty("API_KEY")
	private String API_KEY;
	@JsonProperty("MSISDN")
	private String MSISDN;
	@JsonProperty("VERSION")
	private String VERSION;
	@JsonProperty("LANGUAGE")
	private String LANGUAGE;
	

	/**
	 * Each setter stores the value as given, with no trimming or checks, so null or empty strings
	 * pass through unchanged.
	 */
	public String getAPI_KEY() {
		return API_KEY;
	}
	public void setAPI_KEY(String aPI_KEY) {
		API_KEY = aPI_KEY;
	}
	public String getMSISDN() {
		return MSISDN;
	}
	public void setMSISDN(String mSISDN) {
		MSISDN = mSISDN;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public String getLANGUAGE() {
		return LANGUAGE;
	}
	public void setLANGUAGE(String lANGUAGE) {
		LANGUAGE = lANGUAGE;
	}
	
	
}
