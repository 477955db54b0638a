/*
 * Appends "/pos/search" to AppConstants.URL_LIVE and hands it with parameters[0] to
 * callPostService, returning the response unchanged.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class SearchWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/pos/search";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
