/*
 * Holds a customer lookup by nationality, ID number and POS id, bound from upper-case JSON keys
 * with no checks. toString lists all three fields, including nulls.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GetNonJoCustomerRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("NATIONALITY")
	private String NATIONALITY;

	public String getNATIONALITY() {
		return NATIONALITY;
	}

	public void setNATIONALITY(String NATIONALITY) {
		this.NATIONALITY = NATIONALITY;
	}

	@JsonProperty("ID_NO")
	private String ID_NO;

	public String getID_NO() {
		return ID_NO;
	}

	public void setID_NO(String ID_NO) {
		this.ID_NO = ID_NO;
	}

	public String getPOS_ID() {
		return POS_ID;
	}

	public void setPOS_ID(String POS_ID) {
		this.POS_ID = POS_ID;
	}

	@JsonProperty("POS_ID")
	private String POS_ID;

	@Override
	public String toString() {
		return "GetNonJoCustomerRequest{" +
				"NATIONALITY='" + NATIONALITY + '\'' +
				", ID_NO='" + ID_NO + '\'' +
				", POS_ID='" + POS_ID + '\'' +
				'}';
	}
}
