/*
 * Posts the first string argument to the denomination lookup under AppConstants.URL_LIVE through
 * callPostService and returns its result unchanged.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class GETDenominationWebService extends RestWebService {
    public GETDenominationWebService() {
    }

    @Override
    protected Object callService(String... params) {

        String simTypesURL = AppConstants.URL_LIVE + "/lookup/getdenomination";
        // Calling with no arguments throws ArrayIndexOutOfBoundsException.
        return callPostService(simTypesURL, params[0]);
    }
}
