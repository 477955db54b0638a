/*
 * Holds the body of a SIM swap request: a transaction id, msisdn, idNo, lastUserDate, PUK and PIN
 * codes, a called number, a serial number, a validation type, a new SIM serial, a photo and a
 * point-of-sale id. Each field is bound by @JsonProperty to a key spelled exactly like the field,
 * serailNumber included. The accessors only read and store values.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigInteger;

public class SimSwapRequest implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@JsonProperty("trxId")
	private BigInteger trxId;
	@JsonProperty("msisdn")
	private String msisdn;
	@JsonProperty("idNo")
	private String idNo;
	/**
	 * Kept as a string, so no date format is parsed or enforced here.
	 */
	@JsonProperty("lastUserDate")
	private String lastUserDate;
	@JsonProperty("pukCode")
	private String pukCode;
	@JsonProperty("pinCode")
	private String pinCode;
	@JsonProperty("calledNumber")
	private String calledNumber;
	@JsonProperty("serailNumber")
	private String serailNumber;
	@JsonProperty("validationType")
	private String validationType;
	@JsonProperty("newSimSn")
	private String newSimSn;
	@JsonProperty("photo")
	private String photo;
	/**
	 * posId is an Integer here and is written as a JSON number, while the registration and
	 * kit-code requests carry posId as a string.
	 */
	@JsonProperty("posId")
	private Integer posId;
	
	
	
	
	public Integer getPosId() {
		return posId;
	}

	public void setPosId(Integer posId) {
		this.posId = posId;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getNewSimSn() {
		return newSimSn;
	}

	public void setNewSimSn(String newSimSn) {
		this.newSimSn = newSimSn;
	}

	public String getValidationType() {
		return validationType;
	}

	public void setValidationType(String validationType) {
		this.validationType = validationType;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getCalledNumber() {
		return calledNumber;
	}

	public void setCalledNumber(String calledNumber) {
		this.calledNumber = calledNumber;
	}

	public String getLastUserDate() {
		return lastUserDate;
	}

	public void setLastUserDate(String lastUserDate) {
		this.lastUserDate = lastUserDate;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getPukCode() {
		return pukCode;
	}

	public void setPukCode(String pukCode) {
		this.pukCode = pukCode;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public BigInteger getTrxId() {
		return trxId;
	}

	public void setTrxId(BigInteger trxId) {
		this.trxId = trxId;
	}

	public String getSerailNumber() {
		return serailNumber;
	}

	public void setSerailNumber(String serailNumber) {
		this.serailNumber = serailNumber;
	}

}
