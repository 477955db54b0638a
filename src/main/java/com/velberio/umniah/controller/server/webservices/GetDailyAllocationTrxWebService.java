/*
 * Posts the caller's first parameter to the daily visiting-count allocation endpoint and returns
 * whatever RestWebService gives back, or null when the call fails.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class GetDailyAllocationTrxWebService extends RestWebService {

    /* (non-Javadoc)
     * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
     */
    @Override
    protected Object callService(String... params) {
        Object response = null;
        // params[0] is read inside the try, so a call with no arguments is caught here too and the
        // method returns null instead of throwing.
        try {
            String url = AppConstants.URL_LIVE + "/allocation/getdailyvisitingcount/";

            response = callPostService(url, params[0]);
        } catch (Exception r) {
            r.printStackTrace();
        }
        return response;

    }
}
