/*
 * Sim order request that combines the inherited posId with a dealer id and a list of
 * UmTTMSimDetailRequest lines. The Jackson annotations fix the JSON keys used for dealerId and
 * details, and the full constructor passes posId up to UmTTMRequest.
 */
package com.velberio.umniah.controller.server.model.requestType;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UmTTMSimRequest extends UmTTMRequest {

	@JsonProperty(value = "dealerId")
	private Long dealerId;

	@JsonProperty(value = "details")
	private List<UmTTMSimDetailRequest> details;

	/**
	 * Leaves dealerId and details null until the setters or Jackson fill them.
	 */
	public UmTTMSimRequest() {

	}

	public UmTTMSimRequest(Long posId, Long dealerId, List<UmTTMSimDetailRequest> details) {
		super(posId);
		this.dealerId = dealerId;
		this.details = details;
	}

	public Long getDealerId() {
		return dealerId;
	}

	public void setDealerId(Long dealerId) {
		this.dealerId = dealerId;
	}

	public List<UmTTMSimDetailRequest> getDetails() {
		return details;
	}

	public void setDetails(List<UmTTMSimDetailRequest> details) {
		this.details = details;
	}

	@Override
	public String toString() {
		return "UmTTMSimRequest [dealerId=" + dealerId + ", details=" + details + ", getPosId()=" + getPosId() + "]";
	}

}
