/*
 * Appends "/allocation/add" to AppConstants.URL_LIVE and passes that URL with parameters[0] to
 * callPostService, returning that call's result unchanged.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class TransactionAllocationWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/allocation/add";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
