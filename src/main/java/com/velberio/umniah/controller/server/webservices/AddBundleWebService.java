/*
 * Posts the first string argument as the body to the bundle-add path under AppConstants.URL_LIVE
 * through the inherited callPostService.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class AddBundleWebService extends RestWebService {
    public AddBundleWebService() {
    }

    @Override
    protected Object callService(String... request) {
        String activateServiceURL = AppConstants.URL_LIVE + "/bundle/add/";
        // Needs at least one argument, and only request[0] is sent.
        return callPostService(activateServiceURL, request[0]);
    }
}
