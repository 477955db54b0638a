/*
 * Holds one registration as a JSON request body: dealer and point-of-sale ids, the mobile number
 * and kit code, document and copy ids, the nationality id, three photos, a user type and a generic
 * value. Each field has a @JsonProperty that fixes its JSON key to the field's own spelling. The
 * getters and setters only read or store the value, so nothing here checks, defaults or converts a
 * field. Every field stays null until it is set.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class JordanianRegistrationRequest implements Serializable{

	/**
	 * Kept at 1 so that Java serialization treats instances written before and after a field
	 * change as the same class; changing it makes earlier serialized objects fail to read with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	@JsonProperty("dealerCodeId")
	private String dealerCodeId;
	@JsonProperty("mobileNumber")
	private String mobileNumber;
	@JsonProperty("kitCode")
	private String kitCode;
	@JsonProperty("copyId2")
	private String copyId2;
	@JsonProperty("copyId")
	private String copyId;
	@JsonProperty("documentId")
	private String  documentId;
	@JsonProperty("nationalityId")
	private String  nationalityId;
	/**
	 * The three photo fields are plain strings, and nothing here encodes, sizes or checks them, so
	 * whatever the caller stores is sent unchanged.
	 */
	@JsonProperty("identityPhoto")
	private String identityPhoto;
	@JsonProperty("contractPhoto")
	private String contractPhoto;
	@JsonProperty("kitCodePhoto")
	private String kitCodePhoto;
	@JsonProperty("posId")
	private String posId;
	/**
	 * userType is a boxed Integer, so it can stay null instead of defaulting to 0 when the caller
	 * never sets it.
	 */
	@JsonProperty("userType")
	private Integer userType;
	@JsonProperty("generic")
	private String generic;

	
	public String getDealerCodeId() {
		return dealerCodeId;
	}
	public void setDealerCodeId(String dealerCodeId) {
		this.dealerCodeId = dealerCodeId;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getKitCode() {
		return kitCode;
	}
	public void setKitCode(String kitCode) {
		this.kitCode = kitCode;
	}
	public String getCopyId2() {
		return copyId2;
	}
	public void setCopyId2(String copyId2) {
		this.copyId2 = copyId2;
	}
	public String getCopyId() {
		return copyId;
	}
	public void setCopyId(String copyId) {
		this.copyId = copyId;
	}
	public String getDocumentId() {
		return documentId;
	}
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
	public String getNationalityId() {
		return nationalityId;
	}
	public void setNationalityId(String nationalityId) {
		this.nationalityId = nationalityId;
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
	public String getPosId() {
		return posId;
	}
	public void setPosId(String posId) {
		this.posId = posId;
	}
	public Integer getUserType() {
		return userType;
	}
	public void setUserType(Integer userType) {
		this.userType = userType;
	}
	public String getGeneric() {
		return generic;
	}
	public void setGeneric(String generic) {
		this.generic = generic;
	}
	
	
	
	
}
