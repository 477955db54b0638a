/*
 * Posts params[0] to the KPI SIM-sales-by-line endpoint and returns the response unparsed; callers
 * must supply at least one argument.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostKpiSimByLineWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/kpi/getsimsalesbyline/";

		Object response = callPostService(url, params[0]);
		return response;
	}

}
