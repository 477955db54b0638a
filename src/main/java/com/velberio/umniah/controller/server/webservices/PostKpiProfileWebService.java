/*
 * Posts params[0] to the KPI getuserprofile endpoint and returns the raw response without parsing;
 * with an empty params array it throws.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostKpiProfileWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/kpi/getuserprofile/";
		Object response = callPostService(url, params[0]);
		return response;
	}

}
