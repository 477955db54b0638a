/*
 * Carries the data for uploading images tied to a kit: a point-of-sale id, kit code and msisdn,
 * three photos and a transaction id. Keys are camel-case here, unlike the upper-case keys of the
 * Um models, so the JSON must use posId, kitCode, identityPhoto and so on. Each photo travels as a
 * single String value.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UploadImagesRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	@JsonProperty("posId")
	private String posId;
	@JsonProperty("kitCode")
	private String kitCode;
	@JsonProperty("msisdn")
	private String msisdn;
	@JsonProperty("identityPhoto")
	private String identityPhoto;
	@JsonProperty("contractPhoto")
	private String contractPhoto;
	@JsonProperty("kitCodePhoto")
	private String kitCodePhoto;
	/**
	 * Held as a Long, whereas UmGenericResponse holds trxId as a String. Moving a value between
	 * the two needs a conversion, and Long.parseLong throws on empty or non-numeric text.
	 */
	@JsonProperty("trxId")
	private Long trxId;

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
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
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
	public Long getTrxId() {
		return trxId;
	}
	public void setTrxId(Long trxId) {
		this.trxId = trxId;
	}
}
