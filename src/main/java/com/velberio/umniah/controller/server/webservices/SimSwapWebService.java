/*
 * Sends parameters[0] through callPostService to URL_LIVE + "/sim/changesim/" and returns the raw
 * result; calling without parameters throws.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class SimSwapWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/sim/changesim/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
