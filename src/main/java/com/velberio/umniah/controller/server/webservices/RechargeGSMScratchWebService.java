/*
 * Sends parameters[0] via callPostService to URL_LIVE + "/recharge/gsmscratch/" and returns the
 * result; an empty parameter array throws ArrayIndexOutOfBoundsException.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class RechargeGSMScratchWebService extends RestWebService {

	@Override
	protected Object callService(String... parameters) {
		String url = AppConstants.URL_LIVE+"/recharge/gsmscratch/";
		Object response = callPostService(url, parameters[0]);
		return response;
	}
	
}
