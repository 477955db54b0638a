/*
 * Posts parameters[0] through callPostService to URL_LIVE + "/survey/surveypostoffline", returning
 * the response untouched; an empty parameter array throws ArrayIndexOutOfBoundsException.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostSurveyAnswersOfflineWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/survey/surveypostoffline";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
