/*
 * Posts params[0] to the KPI SIM-sales-by-package endpoint and returns the raw response; with no
 * arguments it throws ArrayIndexOutOfBoundsException.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostKpiSimByPackageWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/kpi/getsimsalesbypackage/";
		Object response = callPostService(url, params[0]);
		return response;
	}

}
