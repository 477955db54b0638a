/*
 * Carries the details used to check a change of owner: the line and point-of-sale numbers, an
 * activation month, a package type, five called numbers and a monthly fee, all as strings under
 * camel-case JSON keys. It has the same ten fields and accessors as ValidateOwnershipRequest but
 * adds @JsonProperty annotations.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValidateChangeOwnerRequestWrapper {
	/**
	 * The fields are package-private, so classes in this package can read or assign them directly
	 * without going through the setters.
	 */
	@JsonProperty("msisdn")
	String msisdn;

	@JsonProperty("posMsisdn")
	String posMsisdn;

	@JsonProperty("activationMonth")
	String activationMonth;
	
	@JsonProperty("packageType")
	String packageType;
	/**
	 * The five called numbers are separate fields rather than a list. An absent one is simply
	 * null, and the key names fix their order.
	 */
	@JsonProperty("calledNumber1")
	String calledNumber1;
	@JsonProperty("calledNumber2")
	String calledNumber2;
	@JsonProperty("calledNumber3")
	String calledNumber3;
	@JsonProperty("calledNumber4")
	String calledNumber4;
	@JsonProperty("calledNumber5")
	String calledNumber5;
	@JsonProperty("monthlyFee")
	String monthlyFee;
	
	
	
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public String getPosMsisdn() {
		return posMsisdn;
	}
	public void setPosMsisdn(String posMsisdn) {
		this.posMsisdn = posMsisdn;
	}
	public String getActivationMonth() {
		return activationMonth;
	}
	public void setActivationMonth(String activationMonth) {
		this.activationMonth = activationMonth;
	}
	public String getPackageType() {
		return packageType;
	}
	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}
	public String getCalledNumber1() {
		return calledNumber1;
	}
	public void setCalledNumber1(String calledNumber1) {
		this.calledNumber1 = calledNumber1;
	}
	public String getCalledNumber2() {
		return calledNumber2;
	}
	public void setCalledNumber2(String calledNumber2) {
		this.calledNumber2 = calledNumber2;
	}
	public String getCalledNumber3() {
		return calledNumber3;
	}
	public void setCalledNumber3(String calledNumber3) {
		this.calledNumber3 = calledNumber3;
	}
	public String getCalledNumber4() {
		return calledNumber4;
	}
	public void setCalledNumber4(String calledNumber4) {
		this.calledNumber4 = calledNumber4;
	}
	public String getCalledNumber5() {
		return calledNumber5;
	}
	public void setCalledNumber5(String calledNumber5) {
		this.calledNumber5 = calledNumber5;
	}
	public String getMonthlyFee() {
		return monthlyFee;
	}
	public void setMonthlyFee(String monthlyFee) {
		this.monthlyFee = monthlyFee;
	}
	
	
}
