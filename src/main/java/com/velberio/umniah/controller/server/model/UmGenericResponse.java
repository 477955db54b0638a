/*
 * Holds the error code, error description and transaction id shared by the response classes that
 * extend it, such as UmMsisdnFromKitResponse and UmRejectedContractResponse. The JSON keys stay
 * upper-case while the accessors use camel-case names, so callers use getErrorCode and
 * setErrorCode even though the key is ERROR_CODE.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UmGenericResponse extends ResponseWrapper implements Serializable {

	private static final long serialVersionUID = -2724696415771532390L;
	@JsonProperty("ERROR_CODE")
	private String ERROR_CODE;
	@JsonProperty("ERROR_DESC")
	private String ERROR_DESC;
	@JsonProperty("trxId")
	private String trxId;
	
	public String getErrorCode() {
		return ERROR_CODE;
	}
	public void setErrorCode(String errorCode) {
		ERROR_CODE = errorCode;
	}
	public String getErrorDesc() {
		return ERROR_DESC;
	}
	public void setErrorDesc(String errorDesc) {
		ERROR_DESC = errorDesc;
	}
	public String getTrxId() {
		return trxId;
	}
	public void setTrxId(String trxId) {
		this.trxId = trxId;
	}

	@Override
	public String toString() {
		return "UmGenericResponse{" +
				"ERROR_CODE='" + ERROR_CODE + '\'' +
				", ERROR_DESC='" + ERROR_DESC + '\'' +
				", trxId='" + trxId + '\'' +
				'}';
	}
}
