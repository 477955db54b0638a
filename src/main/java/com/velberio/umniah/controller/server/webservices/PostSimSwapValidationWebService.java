/*
 * Posts parameters[0] via callPostService to URL_LIVE + "/sim/validatemsisdn" and returns the
 * response as is; calling without parameters throws.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostSimSwapValidationWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/sim/validatemsisdn";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
