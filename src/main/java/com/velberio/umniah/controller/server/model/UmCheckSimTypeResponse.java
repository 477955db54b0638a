/*
 * Adds a single simType string, under the JSON key simType, to whatever GeneralStageResponse
 * already carries.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UmCheckSimTypeResponse extends GeneralStageResponse implements Serializable{

	@JsonProperty("simType")
	private String simType;
	public String getSimType() {
		return simType;
	}

	public void setSimType(String simType) {
		this.simType = simType;
	}
}
