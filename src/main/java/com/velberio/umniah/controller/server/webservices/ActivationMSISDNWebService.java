/*
 * Posts the first string argument as the body to the activation path under AppConstants.URL_LIVE
 * through the inherited callPostService.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class ActivationMSISDNWebService extends RestWebService {
    public ActivationMSISDNWebService() {
    }

    @Override
    protected Object callService(String... request) {
        String activateServiceURL = AppConstants.URL_LIVE + "/activation/activate/";
        // Zero arguments throw ArrayIndexOutOfBoundsException, and arguments after the first are
        // not read.
        return callPostService(activateServiceURL, request[0]);
    }
}
