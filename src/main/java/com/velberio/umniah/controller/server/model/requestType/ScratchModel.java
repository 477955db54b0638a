/*
 * Carries the choices offered for a scratch order: a list of type entries, a list of denomination
 * strings and a quantity, plus a selected type id and denomination. The constructor fills only the
 * three option fields, so the selected pair stays null until its setters run.
 */
package com.velberio.umniah.controller.server.model.requestType;

import java.io.Serializable;
import java.util.List;

public class ScratchModel implements Serializable {

	private List<UmTTMTypeResponse> scratchTypeList;
	private List<String> denom;
	/**
	 * Boxed Integer, so it can be null when no quantity was passed to the constructor.
	 */
	private Integer quantity;
	private Long scratchTypeId;
	private String denomination;

	public ScratchModel(List<UmTTMTypeResponse> scratchTypeList, List<String> denom, Integer quantity) {
		super();
		this.scratchTypeList = scratchTypeList;
		this.denom = denom;
		this.quantity = quantity;
	}

	public List<UmTTMTypeResponse> getScratchTypeList() {
		return scratchTypeList;
	}

	public void setScratchTypeList(List<UmTTMTypeResponse> scratchTypeList) {
		this.scratchTypeList = scratchTypeList;
	}

	public List<String> getDenom() {
		return denom;
	}

	public void setDenom(List<String> denom) {
		this.denom = denom;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Long getScratchTypeId() {
		return scratchTypeId;
	}

	public void setScratchTypeId(Long scratchTypeId) {
		this.scratchTypeId = scratchTypeId;
	}

	public String getDenomination() {
		return denomination;
	}

	public void setDenomination(String denomination) {
		this.denomination = denomination;
	}
}
