/*
 * Pairs a survoyer and a participant string. The fields are package-private, and @JsonProperty is
 * what lets Jackson bind them under those exact key spellings.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckoutRequest {

	@JsonProperty("survoyer")
	String survoyer;

	public String getParticipant() {
		return participant;
	}

	public void setSurvoyer(String survoyer) {
		this.survoyer = survoyer;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public String getSurvoyer() {
		return survoyer;
	}

	@JsonProperty("participant")
	String participant;
	

}
