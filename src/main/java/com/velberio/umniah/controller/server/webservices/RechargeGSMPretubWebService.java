/*
 * Appends "/recharge/gsmpretub/" to AppConstants.URL_LIVE and passes that URL and parameters[0] to
 * callPostService, returning its response unchanged.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class RechargeGSMPretubWebService extends RestWebService {

	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/recharge/gsmpretub/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}
	
}
