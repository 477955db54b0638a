/*
 * Appends "/sim/swap/" to AppConstants.URL_LIVE, then hands that URL and parameters[0] to the
 * inherited callPostService and returns its result.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostSimSwapWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/sim/swap/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
