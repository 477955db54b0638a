/*
 * Posts params[0] to the CVM send-passcode endpoint and returns the unparsed response; nothing is
 * caught here, so an empty params array throws.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostCVMPassCodeWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {

        String url = AppConstants.URL_LIVE + "/cvm/sendpasscode/";
        Object response = callPostService(url, params[0]);
        return response;
	}
}
