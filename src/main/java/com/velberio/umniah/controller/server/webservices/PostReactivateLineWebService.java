/*
 * Appends "/swapdisabled/postreactivateline" to AppConstants.URL_LIVE and passes that URL and
 * parameters[0] to the inherited callPostService, returning its result unchanged.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostReactivateLineWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/swapdisabled/postreactivateline";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
