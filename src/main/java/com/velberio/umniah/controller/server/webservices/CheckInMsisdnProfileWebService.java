/*
 * Posts the first string argument as the body to the KPI check-in path under AppConstants.URL_LIVE
 * through the inherited callPostService.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class CheckInMsisdnProfileWebService extends RestWebService {
    public CheckInMsisdnProfileWebService() {
    }

    @Override
    protected Object callService(String... params) {

        String simTypesURL = AppConstants.URL_LIVE + "/kpi/checkin/";
        // Calling with no arguments throws ArrayIndexOutOfBoundsException, and only params[0] is
        // sent.
        return callPostService(simTypesURL, params[0]);
    }
}
