/*
 * Posts parameters[0] through the inherited callPostService to URL_LIVE +
 * "/archiving/getmsisdnfromkit/", returning the raw response; any further parameters are ignored.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class ValidationKitCodeWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/archiving/getmsisdnfromkit/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
