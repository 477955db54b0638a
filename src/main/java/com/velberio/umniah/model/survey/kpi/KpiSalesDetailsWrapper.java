/*
 * Holds a list of sales-detail responses so the whole list can be passed as one Serializable
 * object. The list reference is stored and returned exactly as given.
 */
package com.velberio.umniah.model.survey.kpi;

import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;

import java.io.Serializable;
import java.util.List;

public class KpiSalesDetailsWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<GetSalesDetailResponse> responseList;

	public List<GetSalesDetailResponse> getResponseList() {
		return responseList;
	}

	public void setResponseList(List<GetSalesDetailResponse> responseList) {
		this.responseList = responseList;
	}

}
