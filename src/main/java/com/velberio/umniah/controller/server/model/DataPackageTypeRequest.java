/*
 * Pairs a data type id with a number, both bound from JSON keys of the same name; neither is
 * checked here.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DataPackageTypeRequest implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public String getDataTypeId() {
		return dataTypeId;
	}

	public void setDataTypeId(String dataTypeId) {
		this.dataTypeId = dataTypeId;
	}

	@JsonProperty("dataTypeId")
	private String dataTypeId;

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	@JsonProperty("msisdn")
	private String msisdn;

}
