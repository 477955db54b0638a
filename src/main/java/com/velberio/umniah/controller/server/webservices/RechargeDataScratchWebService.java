/*
 * Posts parameters[0] through the inherited callPostService to URL_LIVE +
 * "/recharge/datascratch/"; only the first parameter is used and the response passes straight
 * back.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class RechargeDataScratchWebService extends RestWebService {

	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/recharge/datascratch/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}
	
}
