/*
 * Posts params[0] to the CVM purchaseservice endpoint and returns the raw response; nothing is
 * parsed or caught, so an empty params array throws.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostCVMVerifyPassCodeWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/cvm/purchaseservice/";
        Object response = callPostService(url, params[0]);
        return response;
	}
}
