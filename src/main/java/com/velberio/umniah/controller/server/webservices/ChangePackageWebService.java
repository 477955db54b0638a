/*
 * Posts the first string argument as the body to the package-change path under
 * AppConstants.URL_LIVE through callPostService.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class ChangePackageWebService extends RestWebService {
    public ChangePackageWebService() {
    }

    @Override
    protected Object callService(String... request) {
        String url = AppConstants.URL_LIVE + "/package/change/";
        // At least one argument is required, and only the first is sent.
        return callPostService(url, request[0]);
    }
}
