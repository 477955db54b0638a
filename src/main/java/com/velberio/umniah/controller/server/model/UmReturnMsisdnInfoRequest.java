/*
 * Carries the string inputs for looking up information on a billing number: API_KEY,
 * BILLING_NUMBER, VERSION and LANGUAGE, each bound to the upper-case JSON key of the same name.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UmReturnMsisdnInfoRequest implements Serializable{
	@JsonProperty("API_KEY")
	private String API_KEY;
	/**
	 * This is the only key that differs from UmCheckSimTypeRequest, which takes MSISDN here
	 * instead.
	 */
	@JsonProperty("BILLING_NUMBER")
	private String BILLING_NUMBER;
	@JsonProperty("VERSION")
	private String VERSION;
	@JsonProperty("LANGUAGE")
	private String LANGUAGE;


	public String getBILLING_NUMBER() {
		return BILLING_NUMBER;
	}
	public void setBILLING_NUMBER(String bILLING_NUMBER) {
		BILLING_NUMBER = bILLING_NUMBER;
	}
	public String getAPI_KEY() {
		return API_KEY;
	}
	public void setAPI_KEY(String aPI_KEY) {
		API_KEY = aPI_KEY;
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
