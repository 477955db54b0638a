/*
 * Posts params[0] to the KPI getsalesdetail endpoint and returns the raw response; nothing here
 * parses it or handles an empty params array.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostKpiGetSalesDetailsWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/kpi/getsalesdetail/";

		Object response = callPostService(url, params[0]);
		return response;
	}

}
