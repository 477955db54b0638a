/*
 * Holds the subscriber and package details returned for a number lookup, together with its own
 * ERROR_CODE and ERROR_DESC. It does not extend UmGenericResponse, so code written against that
 * type's getErrorCode cannot read this class's errors; here the accessors are getERROR_CODE and
 * getERROR_DESC. Every field is a String bound to its exact key, balances, dates and flags
 * included, so no numeric or date parsing and no range checking happens at this layer.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UmReturnMsisdnInfoResponse implements Serializable{

	@JsonProperty("SUBSCRIBER_NAME")
	private String SUBSCRIBER_NAME;
	@JsonProperty("PACKAGE_ID")
	private String PACKAGE_ID;
	@JsonProperty("PACKAGE_NAME")
	private String PACKAGE_NAME;
	/**
	 * Sent as a separate key alongside PACKAGE_NAME; neither value is derived from the other.
	 */
	@JsonProperty("PACKAGE_NAME_AR")
	private String PACKAGE_NAME_AR;
	@JsonProperty("CONNECTION_TYPE")
	private String CONNECTION_TYPE;
	/**
	 * The key is VALID_UNTILL as spelled; changing the annotation value would stop it from
	 * matching incoming JSON.
	 */
	@JsonProperty("VALID_UNTILL")
	private String VALID_UNTILL;
	@JsonProperty("SUBSCRIBER_STATUS")
	private String SUBSCRIBER_STATUS;
	@JsonProperty("PACKAGE_FLAG")
	private String PACKAGE_FLAG;
	/**
	 * CURRENT_BALANCE and DATA_BALANCE stay as text, so any arithmetic needs the caller to parse
	 * them first, and that parse throws on empty or non-numeric values.
	 */
	@JsonProperty("CURRENT_BALANCE")
	private String CURRENT_BALANCE;
	/**
	 * Unlike the other keys, IsEVO is mixed-case. Jackson matches keys case-sensitively by
	 * default, so the annotation must keep this exact casing.
	 */
	@JsonProperty("IsEVO")
	private String IsEVO;
	@JsonProperty("MARKET_SEGMENT_GROUP_DESC")
	private String MARKET_SEGMENT_GROUP_DESC;
	@JsonProperty("PUK_CODE")
	private String PUK_CODE;
	@JsonProperty("ACTIVATION_DATE")
	private String ACTIVATION_DATE;
	@JsonProperty("CONTACT_NUMBER")
	private String CONTACT_NUMBER;
	@JsonProperty("DATA_BALANCE")
	private String DATA_BALANCE;
	@JsonProperty("CATEGORY")
	private String CATEGORY;
	/**
	 * Belongs to this response; the request class carries its own separate VERSION key.
	 */
	@JsonProperty("OS_VERSION")
	private String OS_VERSION;

	/**
	 * Declared here directly rather than inherited. A key missing from the JSON leaves its field
	 * null.
	 */
	@JsonProperty("ERROR_CODE")
	private String ERROR_CODE;
	@JsonProperty("ERROR_DESC")
	private String ERROR_DESC;
	public String getSUBSCRIBER_NAME() {
		return SUBSCRIBER_NAME;
	}
	public void setSUBSCRIBER_NAME(String sUBSCRIBER_NAME) {
		SUBSCRIBER_NAME = sUBSCRIBER_NAME;
	}
	public String getPACKAGE_ID() {
		return PACKAGE_ID;
	}
	public void setPACKAGE_ID(String pACKAGE_ID) {
		PACKAGE_ID = pACKAGE_ID;
	}
	public String getPACKAGE_NAME() {
		return PACKAGE_NAME;
	}
	public void setPACKAGE_NAME(String pACKAGE_NAME) {
		PACKAGE_NAME = pACKAGE_NAME;
	}
	public String getPACKAGE_NAME_AR() {
		return PACKAGE_NAME_AR;
	}
	public void setPACKAGE_NAME_AR(String pACKAGE_NAME_AR) {
		PACKAGE_NAME_AR = pACKAGE_NAME_AR;
	}
	public String getCONNECTION_TYPE() {
		return CONNECTION_TYPE;
	}
	public void setCONNECTION_TYPE(String cONNECTION_TYPE) {
		CONNECTION_TYPE = cONNECTION_TYPE;
	}
	public String getVALID_UNTILL() {
		return VALID_UNTILL;
	}
	public void setVALID_UNTILL(String vALID_UNTILL) {
		VALID_UNTILL = vALID_UNTILL;
	}
	public String getSUBSCRIBER_STATUS() {
		return SUBSCRIBER_STATUS;
	}
	public void setSUBSCRIBER_STATUS(String sUBSCRIBER_STATUS) {
		SUBSCRIBER_STATUS = sUBSCRIBER_STATUS;
	}
	public String getPACKAGE_FLAG() {
		return PACKAGE_FLAG;
	}
	public void setPACKAGE_FLAG(String pACKAGE_FLAG) {
		PACKAGE_FLAG = pACKAGE_FLAG;
	}
	public String getCURRENT_BALANCE() {
		return CURRENT_BALANCE;
	}
	public void setCURRENT_BALANCE(String cURRENT_BALANCE) {
		CURRENT_BALANCE = cURRENT_BALANCE;
	}
	public String getIsEVO() {
		return IsEVO;
	}
	public void setIsEVO(String isEVO) {
		IsEVO = isEVO;
	}
	public String getMARKET_SEGMENT_GROUP_DESC() {
		return MARKET_SEGMENT_GROUP_DESC;
	}
	public void setMARKET_SEGMENT_GROUP_DESC(String mARKET_SEGMENT_GROUP_DESC) {
		MARKET_SEGMENT_GROUP_DESC = mARKET_SEGMENT_GROUP_DESC;
	}
	public String getPUK_CODE() {
		return PUK_CODE;
	}
	public void setPUK_CODE(String pUK_CODE) {
		PUK_CODE = pUK_CODE;
	}
	public String getACTIVATION_DATE() {
		return ACTIVATION_DATE;
	}
	public void setACTIVATION_DATE(String aCTIVATION_DATE) {
		ACTIVATION_DATE = aCTIVATION_DATE;
	}
	public String getCONTACT_NUMBER() {
		return CONTACT_NUMBER;
	}
	public void setCONTACT_NUMBER(String cONTACT_NUMBER) {
		CONTACT_NUMBER = cONTACT_NUMBER;
	}
	public String getDATA_BALANCE() {
		return DATA_BALANCE;
	}
	public void setDATA_BALANCE(String dATA_BALANCE) {
		DATA_BALANCE = dATA_BALANCE;
	}
	public String getCATEGORY() {
		return CATEGORY;
	}
	public void setCATEGORY(String cATEGORY) {
		CATEGORY = cATEGORY;
	}
	public String getOS_VERSION() {
		return OS_VERSION;
	}
	public void setOS_VERSION(String oS_VERSION) {
		OS_VERSION = oS_VERSION;
	}
	public String getERROR_CODE() {
		return ERROR_CODE;
	}
	public void setERROR_CODE(String eRROR_CODE) {
		ERROR_CODE = eRROR_CODE;
	}
	public String getERROR_DESC() {
		return ERROR_DESC;
	}
	public void setERROR_DESC(String eRROR_DESC) {
		ERROR_DESC = eRROR_DESC;
	}
	
	
}
