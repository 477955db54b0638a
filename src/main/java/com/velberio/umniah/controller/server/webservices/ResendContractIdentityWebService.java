/*
 * Posts parameters[0] through the inherited callPostService to URL_LIVE +
 * "/archiving/resendcontractidentity/", returning whatever that call yields without inspecting it.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class ResendContractIdentityWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/archiving/resendcontractidentity/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
