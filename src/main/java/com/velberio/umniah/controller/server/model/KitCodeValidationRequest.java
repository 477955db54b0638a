/*
 * Holds the body of a kit-code check: the kit code, the point-of-sale id and a flag, each bound to
 * a same-named JSON key and exposed by plain accessors that do no checking.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class KitCodeValidationRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@JsonProperty("kitCode")
	private String kitCode;
	@JsonProperty("posId")
	private String posId;
	/**
	 * Boolean rather than boolean, so the flag has three states: true, false, or null when it was
	 * never set.
	 */
	@JsonProperty("registrationFlag")
	private Boolean registrationFlag;

   
	public String getPosId() {
		return posId;
	}
	public void setPosId(String posId) {
		this.posId = posId;
	}
	public String getKitCode() {
		return kitCode;
	}
	public void setKitCode(String kitCode) {
		this.kitCode = kitCode;
	}
	public Boolean getRegistrationFlag() {
		return registrationFlag;
	}
	public void setRegistrationFlag(Boolean registrationFlag) {
		this.registrationFlag = registrationFlag;
	}
	
	
	
	
}
