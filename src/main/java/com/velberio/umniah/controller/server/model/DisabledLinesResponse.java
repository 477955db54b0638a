/*
 * Wraps a list of DisabledLinesModel entries. The accessors are named getDenominationModels and
 * setDenominationModels, so bean-based JSON binding exposes the list under denominationModels.
 */
package com.velberio.umniah.controller.server.model;

import java.io.Serializable;
import java.util.List;

public class DisabledLinesResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<DisabledLinesModel> getDenominationModels() {
		return disabledLinesModel;
	}

	public void setDenominationModels(List<DisabledLinesModel> denominationModels) {
		this.disabledLinesModel = denominationModels;
	}

	List<DisabledLinesModel> disabledLinesModel;

}
