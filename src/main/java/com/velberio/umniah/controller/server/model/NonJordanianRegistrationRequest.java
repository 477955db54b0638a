/*
 * Holds one registration as a JSON request body. It has the same dealer, mobile, kit, nationality,
 * document, copy, photo, point-of-sale, user type and generic fields as
 * JordanianRegistrationRequest, plus a four-part name and a second document id and identity photo.
 * Each field is bound by @JsonProperty to a key spelled like the field. The getters and setters
 * only read and store, so which fields are required, and their formats and sizes, are left to
 * whoever fills the object and whoever receives it.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NonJordanianRegistrationRequest implements Serializable{

	
	/**
	 * Kept constant so that serialized instances stay compatible across field changes; it has no
	 * effect on the JSON form.
	 */
	private static final long serialVersionUID = 1L;
	
	@JsonProperty("dealerCodeId")
	private String dealerCodeId;
	@JsonProperty("mobileNumber")
	private String mobileNumber;
	@JsonProperty("kitCode")
	private String kitCode;
	/**
	 * The name is split into first, second, third and family parts; nothing here joins them or
	 * requires any of them, so a part that is never set stays null.
	 */
	@JsonProperty("firstName")
	private String firstName;
	@JsonProperty("secondName")
	private String secondName;
	@JsonProperty("thirdName")
	private String thirdName;
	@JsonProperty("familyName")
	private String familyName;
	@JsonProperty("nationalityId")
	private String  nationalityId;
    /**
     * documentId2, copyId2 and identityPhoto2 pair with documentId, copyId and identityPhoto;
     * their JSON keys carry the 2 suffix, so the receiver gets both sets as separate values, and
     * either set may be null.
     */
    @JsonProperty("documentId2")
    private String documentId2;
	@JsonProperty("documentId")
	private String documentId;
	@JsonProperty("copyId2")
	private String copyId2;
	@JsonProperty("copyId")
	private String copyId;
	@JsonProperty("identityPhoto2")
	private String identityPhoto2;
	@JsonProperty("identityPhoto")
	private String identityPhoto;
	@JsonProperty("contractPhoto")
	private String contractPhoto;
	/**
	 * Photo fields are strings stored unchanged; any encoding is up to the caller.
	 */
	@JsonProperty("kitCodePhoto")
	private String  kitCodePhoto;
	@JsonProperty("posId")
	private String posId;
	/**
	 * Boxed Integer, so an unset user type stays null instead of 0.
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
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getSecondName() {
		return secondName;
	}
	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}
	public String getThirdName() {
		return thirdName;
	}
	public void setThirdName(String thirdName) {
		this.thirdName = thirdName;
	}
	public String getFamilyName() {
		return familyName;
	}
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	public String getNationalityId() {
		return nationalityId;
	}
	public void setNationalityId(String nationalityId) {
		this.nationalityId = nationalityId;
	}
	public String getDocumentId() {
		return documentId;
	}
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
    /**
     * The JSON keys come from the annotations, not from where the fields or accessors sit in the
     * class, so moving them does not change any key.
     */
    public String getDocumentId2() {
        return documentId2;
    }
    public void setDocumentId2(String documentId2) {
    	this.documentId2 = documentId2;
    }
	public String getCopyId() {
		return copyId;
	}
	public void setCopyId(String copyId) {
		this.copyId = copyId;
	}
	public String getCopyId2() {
		return copyId2;
	}
	public void setCopyId2(String copyId2) {
		this.copyId2 = copyId2;
	}
	public String getIdentityPhoto() {
		return identityPhoto;
	}
	public void setIdentityPhoto(String identityPhoto) {
		this.identityPhoto = identityPhoto;
	}
	public String getIdentityPhoto2() {
		return identityPhoto2;
	}
	public void setIdentityPhoto2(String identityPhoto2) {
		this.identityPhoto2 = identityPhoto2;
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
