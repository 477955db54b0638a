/*
 * Appends "/survey/surveypost" to AppConstants.URL_LIVE and passes it with parameters[0] to
 * callPostService, returning that call's result.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostSurveyAnswersWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/survey/surveypost";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
