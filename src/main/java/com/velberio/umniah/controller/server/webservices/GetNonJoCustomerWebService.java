/*
 * Posts params[0] to the getnonjocustomers swap endpoint and parses the reply as a single
 * GetNonJoCustomerResponseWrapper object rather than as a list.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.GetNonJoCustomerResponseWrapper;

public class GetNonJoCustomerWebService extends RestWebService {

    /* (non-Javadoc)
     * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
     */
    @Override
    protected Object callService(String... params) {

        String url = AppConstants.URL_LIVE + "/swapdisabled/getnonjocustomers/";
        // params must hold at least one element; an empty array throws here, since nothing catches
        // it.
        Object response = callPostService(url, params[0]);
        return response;
    }

    public static class CustomerParser {
        public static GetNonJoCustomerResponseWrapper parse(String jsonStr) {
            Gson gson = new Gson();
            // The top-level JSON must be an object: an array reply makes Gson throw. The type has
            // no generic parameters, so this TypeToken resolves to the plain class.
            return gson.fromJson(jsonStr, new TypeToken<GetNonJoCustomerResponseWrapper>() {
            }.getType());
        }
    }
}
