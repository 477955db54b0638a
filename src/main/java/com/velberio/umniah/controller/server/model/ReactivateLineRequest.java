/*
 * Holds the body of a line reactivation request: a transaction id, the subscriber and subdealer
 * numbers, a new SIM serial, a data flag and three photos. The first five fields use upper-case
 * names with underscores, and @JsonProperty fixes their JSON keys to those exact spellings, while
 * the photo fields use camel-case keys. The accessors only read and store values.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ReactivateLineRequest implements Serializable {
	

	private static final long serialVersionUID = 1L;
	
	@JsonProperty("TRX_ID")
	private String TRX_ID;
	@JsonProperty("MSISDN")
	private String MSISDN;
	@JsonProperty("SUBDEALER_MSISDN")
	private String SUBDEALER_MSISDN;
	@JsonProperty("NEW_SIM_SN")
	private String NEW_SIM_SN;
	/**
	 * DATA_FLAG is a free-form string, not a boolean, so nothing here limits which values it may
	 * hold.
	 */
	@JsonProperty("DATA_FLAG")
	private String DATA_FLAG;
	@JsonProperty("identityPhoto")
	private String identityPhoto;
	@JsonProperty("contractPhoto")
	private String contractPhoto;
	@JsonProperty("kitCodePhoto")
	private String kitCodePhoto;
	
	public String getTRX_ID() {
		return TRX_ID;
	}
	/**
	 * These setters assign without this. because each parameter name differs in case from its
	 * field, so the field is not shadowed.
	 */
	public void setTRX_ID(String tRX_ID) {
		TRX_ID = tRX_ID;
	}
	public String getMSISDN() {
		return MSISDN;
	}
	public void setMSISDN(String mSISDN) {
		MSISDN = mSISDN;
	}
	public String getSUBDEALER_MSISDN() {
		return SUBDEALER_MSISDN;
	}
	public void setSUBDEALER_MSISDN(String sUBDEALER_MSISDN) {
		SUBDEALER_MSISDN = sUBDEALER_MSISDN;
	}
	public String getNEW_SIM_SN() {
		return NEW_SIM_SN;
	}
	public void setNEW_SIM_SN(String nEW_SIM_SN) {
		NEW_SIM_SN = nEW_SIM_SN;
	}
	public String getDATA_FLAG() {
		return DATA_FLAG;
	}
	public void setDATA_FLAG(String dATA_FLAG) {
		DATA_FLAG = dATA_FLAG;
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

	
}
