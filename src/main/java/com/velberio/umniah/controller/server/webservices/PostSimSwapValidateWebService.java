/*
 * Appends "/sim/validate/" to AppConstants.URL_LIVE and passes that URL and parameters[0] to
 * callPostService; extra parameters are ignored.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostSimSwapValidateWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/sim/validate/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
