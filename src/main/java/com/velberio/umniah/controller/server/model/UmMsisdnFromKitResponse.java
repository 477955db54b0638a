/*
 * Extends the generic error-carrying response with the MSISDN and SERIAL_NUMBER found for a kit,
 * plus an archiving transaction id.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UmMsisdnFromKitResponse extends UmGenericResponse {

	private static final long serialVersionUID = 1477534714216630192L;
	@JsonProperty("MSISDN")
	private String MSISDN;
	@JsonProperty("SERIAL_NUMBER")
	private String SERIAL_NUMBER;
	private Long archivingTrxId;

	public String getMSISDN() {
		return MSISDN;
	}
	public void setMSISDN(String mSISDN) {
		MSISDN = mSISDN;
	}
	public String getSERIAL_NUMBER() {
		return SERIAL_NUMBER;
	}
	public void setSERIAL_NUMBER(String sERIAL_NUMBER) {
		SERIAL_NUMBER = sERIAL_NUMBER;
	}
	public Long getArchivingTrxId() {
		return archivingTrxId;
	}
	public void setArchivingTrxId(Long archivingTrxId) {
		this.archivingTrxId = archivingTrxId;
	}

	/**
	 * Prints only this class's three fields and leaves out the inherited error code, description
	 * and trxId.
	 */
	@Override
	public String toString() {
		return "UmMsisdnFromKitResponse{" +
				"MSISDN='" + MSISDN + '\'' +
				", SERIAL_NUMBER='" + SERIAL_NUMBER + '\'' +
				", archivingTrxId=" + archivingTrxId +
				'}';
	}
}
