/*
 * Carries only a simType string bound from the JSON key simType; the class holds no other state or
 * checks.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ChangePackageRequest implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String getSimType() {
		return simType;
	}

	public void setSimType(String simType) {
		this.simType = simType;
	}
	
	@JsonProperty("simType")
	private String simType;

}
