/*
 * Posts parameters[0] to URL_LIVE + "/survey/getsurveybyid" through the inherited callPostService;
 * any further parameters are ignored and the response is returned as is.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostSurveyDetailsByIdWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/survey/getsurveybyid";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
