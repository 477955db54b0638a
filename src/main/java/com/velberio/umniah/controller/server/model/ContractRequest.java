/*
 * Collects everything one contract submission sends: identifiers, three photos, a request type and
 * a SIM type, all as Strings bound by Jackson from keys that match the field names. The class only
 * stores them. It does not decode photo data, check that any field is present or limit requestType
 * or simType to fixed values, so whatever text the client supplies is kept unchanged.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ContractRequest implements Serializable{

	@JsonProperty("registrationId")
	private String registrationId;

	@JsonProperty("msisdn")
	private String msisdn;

	@JsonProperty("subdealerMsisdn")
	private String subdealerMsisdn;

	/**
	 * Photo content is held as plain String text; any encoding or size limit must be handled by
	 * the code that reads or writes it.
	 */
	@JsonProperty("identityPhoto")
	private String identityPhoto;
	
	@JsonProperty("contractPhoto")
	private String contractPhoto;
	
	@JsonProperty("kitCodePhoto")
	private String kitCodePhoto;

	@JsonProperty("requestType")
	private String requestType;

	@JsonProperty("simType")
	private String simType;
	
	
	
	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getSubdealerMsisdn() {
		return subdealerMsisdn;
	}

	public void setSubdealerMsisdn(String subdealerMsisdn) {
		this.subdealerMsisdn = subdealerMsisdn;
	}

	public String getIdentityPhoto() {
		return identityPhoto;
	}

	public void setIdentityPhoto(String identityPhoto) {
		this.identityPhoto = identityPhoto;
	}

	public String getContractPhoto() {
		return contractPhoto;
	}

	public void setContractPhoto(String contractPhoto) {
		this.contractPhoto = contractPhoto;
	}

	public String getKitCodePhoto() {
		return kitCodePhoto;
	}

	public void setKitCodePhoto(String kitCodePhoto) {
		this.kitCodePhoto = kitCodePhoto;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getSimType() {
		return simType;
	}

	public void setSimType(String simType) {
		this.simType = simType;
	}

}
