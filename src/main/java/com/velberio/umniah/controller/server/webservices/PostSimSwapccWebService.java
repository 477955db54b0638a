/*
 * Sends parameters[0] through callPostService to URL_LIVE + "/sim/changesimcc/", returning the raw
 * response; only the first parameter is read.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostSimSwapccWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/sim/changesimcc/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
