/*
 * Appends "/owner/validate/" to AppConstants.URL_LIVE and forwards that URL and parameters[0] to
 * callPostService, returning its result untouched.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class ValidateOwnershipWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/owner/validate/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
