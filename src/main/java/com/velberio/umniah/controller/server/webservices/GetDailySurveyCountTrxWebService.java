/*
 * Posts the first parameter to the daily survey-count endpoint and returns the RestWebService
 * result unchanged.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class GetDailySurveyCountTrxWebService extends RestWebService {

    /* (non-Javadoc)
     * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
     */
    @Override
    protected Object callService(String... params) {
        Object response = null;
        try {
            String url = AppConstants.URL_LIVE + "/survey/getdailysurveycount/";
            response = callPostService(url, params[0]);
        } catch (Exception r) {
            r.printStackTrace();
        }
        return response;
    }
}
