/*
 * Submits a registration by posting params[0] to the register endpoint, the same URL
 * JordanianRegistrationWebService uses, so the distinction lies only in what the caller passes.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class NonJordanianRegistrationWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {

        String url = AppConstants.URL_LIVE + "/registration/register/";
        Object response = callPostService(url, params[0]);
		return response;
	}
}
