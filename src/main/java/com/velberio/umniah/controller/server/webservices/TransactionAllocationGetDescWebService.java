/*
 * Posts parameters[0] via the inherited callPostService to URL_LIVE +
 * "/allocation/viewallocationsummary", returning its response as is; only the first parameter is
 * read.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class TransactionAllocationGetDescWebService  extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/allocation/viewallocationsummary";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
