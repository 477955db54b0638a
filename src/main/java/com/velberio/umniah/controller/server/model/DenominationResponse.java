/*
 * Wraps a list of DenominationModel entries; the list may be null or empty when nothing was set.
 */
package com.velberio.umniah.controller.server.model;

import java.io.Serializable;
import java.util.List;

public class DenominationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<DenominationModel> getDenominationModels() {
		return denominationModels;
	}

	public void setDenominationModels(List<DenominationModel> denominationModels) {
		this.denominationModels = denominationModels;
	}

	List<DenominationModel> denominationModels;

}
