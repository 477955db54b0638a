/*
 * Plain data holder that pairs a POS ID with a registration ID; both are strings that start as
 * null and are set and read through bean-style accessors.
 */
package com.velberio.umniah.model;

/**
 * Wrapper class for update registration ID service
 *
 */
public class UpdateGCMWrapperRequest {
	private String posId;
	private String registrationId;
	
	public String getPosId() {
		return posId;
	}
	
	public void setPosId(String posId) {
		this.posId = posId;
	}
	
	public String getRegistrationId() {
		return registrationId;
	}
	
	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}
	
}
