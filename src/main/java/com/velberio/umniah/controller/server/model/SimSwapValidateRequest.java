/*
 * Holds a msisdn and a point-of-sale id with no @JsonProperty annotations, so a bean mapper such
 * as Jackson takes the keys from the accessors, which gives msisdn and posID.
 */
package com.velberio.umniah.controller.server.model;

import java.io.Serializable;

public class SimSwapValidateRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String msisdn;
	
	private Integer posID;

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public Integer getPosID() {
		return posID;
	}

	public void setPosID(Integer posID) {
		this.posID = posID;
	}
	

}
