/*
 * Posts params[0] to the product verfiypasscode endpoint and returns the raw response; an empty
 * params array throws.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class PostProductVerifyPassCodeWebService extends RestWebService {

    @Override
    protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/product/verfiypasscode/";
        Object response = callPostService(url, params[0]);
        return response;
    }

}
