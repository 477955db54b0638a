/*
 * Posts the first string argument as the body to the pos/add path under AppConstants.URL_LIVE
 * through the inherited callPostService.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class AddSubDealerWebService extends RestWebService {
    public AddSubDealerWebService() {
    }

    @Override
    protected Object callService(String... request) {
        String activateServiceURL = AppConstants.URL_LIVE + "/pos/add";
        // With no arguments request[0] throws, and extra arguments are not read.
        return callPostService(activateServiceURL, request[0]);
    }
}
