/*
 * Posts params[0] to the update-checker endpoint and returns the result, or null when anything
 * goes wrong.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class GetUpdateCheckerWebService extends RestWebService {

    /* (non-Javadoc)
     * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
     */
    @Override
    protected Object callService(String... params) {
        Object response = null;
        // Every exception, including one from a missing params[0], is discarded without being
        // printed, so a null return is the only sign of failure.
        try {
            String url = AppConstants.URL_LIVE + "/getupdatedchecker/";

            response = callPostService(url, params[0]);
        } catch (Exception r) {
        }
        return response;

    }
}
