/*
 * Appends "/login/resetpassword/" to AppConstants.URL_LIVE and forwards that URL with
 * parameters[0] to callPostService; an empty parameter array throws
 * ArrayIndexOutOfBoundsException.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostResetPasswordWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/login/resetpassword/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}

}
