/*
 * Appends "/recharge/datapretub/" to AppConstants.URL_LIVE and forwards that URL with
 * parameters[0] to callPostService, returning its result unchanged.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class RechargeDataPretubWebService extends RestWebService {

	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/recharge/datapretub/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}
	
}
