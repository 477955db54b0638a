/*
 * Holds the lookup fields for a disabled-line query, each bound from an upper-case JSON key. No
 * field is required or validated, and toString shows every field, including nulls, for logging.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GetDisabledLineRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Keys are upper case, so clients must send NATIONALITY, ID_NO and the rest in exactly this
	 * case for them to bind.
	 */
	@JsonProperty("NATIONALITY")
	private String NATIONALITY;

	public String getNATIONALITY() {
		return NATIONALITY;
	}

	public void setNATIONALITY(String NATIONALITY) {
		this.NATIONALITY = NATIONALITY;
	}

	public String getID_NO() {
		return ID_NO;
	}

	public void setID_NO(String ID_NO) {
		this.ID_NO = ID_NO;
	}

	public String getCUSTOMER_ID() {
		return CUSTOMER_ID;
	}

	public void setCUSTOMER_ID(String CUSTOMER_ID) {
		this.CUSTOMER_ID = CUSTOMER_ID;
	}

	public String getDATA_FLAG() {
		return DATA_FLAG;
	}

	public void setDATA_FLAG(String DATA_FLAG) {
		this.DATA_FLAG = DATA_FLAG;
	}

	public String getPOS_ID() {
		return POS_ID;
	}

	public void setPOS_ID(String POS_ID) {
		this.POS_ID = POS_ID;
	}

	public String getTRX_ID() {
		return TRX_ID;
	}

	public void setTRX_ID(String TRX_ID) {
		this.TRX_ID = TRX_ID;
	}

	@JsonProperty("ID_NO")
	private String ID_NO;
	
	@JsonProperty("CUSTOMER_ID")
	private String CUSTOMER_ID;

	@JsonProperty("DATA_FLAG")
	private String DATA_FLAG;

	@JsonProperty("POS_ID")
	private String POS_ID;

	@JsonProperty("TRX_ID")
	private String TRX_ID;

	@Override
	public String toString() {
		return "GetDisabledLineRequest{" +
				"NATIONALITY='" + NATIONALITY + '\'' +
				", ID_NO='" + ID_NO + '\'' +
				", CUSTOMER_ID='" + CUSTOMER_ID + '\'' +
				", DATA_FLAG='" + DATA_FLAG + '\'' +
				", POS_ID='" + POS_ID + '\'' +
				", TRX_ID='" + TRX_ID + '\'' +
				'}';
	}
}
