/*
 * Posts parameters[0] to a report URL whose tail comes from the caller, so callers must supply at
 * least two parameters.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostReportsWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		// parameters[1] is joined with no separator, so a caller passing "/daily" reaches URL_LIVE
		// + "/report/daily".
		String url = AppConstants.URL_LIVE+"/report"+parameters[1];
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
