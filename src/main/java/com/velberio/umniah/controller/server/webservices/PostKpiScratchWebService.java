/*
 * Posts params[0] to the KPI scratch-sales-by-line endpoint and returns the response as received;
 * an empty params array throws, since nothing catches it.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostKpiScratchWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/kpi/getscratchsalesbyline/";
		Object response = callPostService(url, params[0]);
		return response;
	}

}
