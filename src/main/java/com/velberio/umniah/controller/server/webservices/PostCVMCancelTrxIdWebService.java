/*
 * Posts params[0] to the CVM cancel-transaction endpoint and returns the raw RestWebService
 * response; with no argument it throws ArrayIndexOutOfBoundsException.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostCVMCancelTrxIdWebService extends RestWebService {

    /* (non-Javadoc)
     * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
     */
    @Override
    protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/cvm/canceltrx/";
        Object response = callPostService(url, params[0]);
        return response;
    }
}
