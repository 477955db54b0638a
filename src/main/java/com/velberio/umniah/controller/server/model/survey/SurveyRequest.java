/*
 * Request body that names a survey by its numeric id together with a subDealer string. Jackson
 * maps both fields to JSON under keys equal to the field names.
 */
package com.velberio.umniah.controller.server.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SurveyRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("id")
	private Long id;

	@JsonProperty("subDealer")
	private String subDealer;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSubDealer() {
		return subDealer;
	}

	public void setSubDealer(String subDealer) {
		this.subDealer = subDealer;
	}

}
