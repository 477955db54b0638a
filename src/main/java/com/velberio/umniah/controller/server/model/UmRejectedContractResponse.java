/*
 * Extends UmGenericResponse with a REJECTED_CONTRACTS list of UmRejectedContractDetailResponse
 * entries.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UmRejectedContractResponse extends UmGenericResponse {

	private static final long serialVersionUID = 1477534714216630192L;

	@JsonProperty("REJECTED_CONTRACTS")
	private List<UmRejectedContractDetailResponse> REJECTED_CONTRACTS;

	public List<UmRejectedContractDetailResponse> getREJECTED_CONTRACTS() {
		return REJECTED_CONTRACTS;
	}

	public void setREJECTED_CONTRACTS(List<UmRejectedContractDetailResponse> rEJECTED_CONTRACTS) {
		REJECTED_CONTRACTS = rEJECTED_CONTRACTS;
	}
	/**
	 * Prints only the list, which shows as null when unset, and leaves out the inherited error
	 * fields and trxId.
	 */
	@Override
	public String toString() {
		return "UmRejectedContractResponse{" +
				"REJECTED_CONTRACTS=" + REJECTED_CONTRACTS +
				'}';
	}
}
