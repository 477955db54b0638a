/*
 * Sends parameters[0] through callPostService to URL_LIVE + "/survey/getspecificsurvey" and
 * returns the response; calling with no parameters throws.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostSurveyDetailsWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/survey/getspecificsurvey";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
