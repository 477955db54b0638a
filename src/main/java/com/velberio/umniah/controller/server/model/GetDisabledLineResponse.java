/*
 * Describes one disabled line as an MSISDN and a PACKAGE_NAME. The camel-case accessors read and
 * write the upper-case fields, which Jackson binds from the upper-case keys.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GetDisabledLineResponse implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@JsonProperty("MSISDN")
	String MSISDN;
	
	public String getMsisdn() {
		return MSISDN;
	}

	public void setMsisdn(String msisdn) {
		this.MSISDN = msisdn;
	}

	public String getPackageName() {
		return PACKAGE_NAME;
	}

	public void setPackageName(String packageName) {
		PACKAGE_NAME = packageName;
	}

	@JsonProperty("PACKAGE_NAME")
	private String PACKAGE_NAME;

}
