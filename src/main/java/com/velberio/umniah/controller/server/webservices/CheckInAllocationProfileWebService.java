/*
 * Posts the first string argument as the body to the allocation check-in path under
 * AppConstants.URL_LIVE through the inherited callPostService.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class CheckInAllocationProfileWebService extends RestWebService {
    public CheckInAllocationProfileWebService() {
    }

    @Override
    protected Object callService(String... params) {

        String simTypesURL = AppConstants.URL_LIVE + "/allocation/checkin/";
        // params[0] must exist or ArrayIndexOutOfBoundsException is thrown, and later arguments
        // are not read.
        return callPostService(simTypesURL, params[0]);
    }
}
