/*
 * Posts the first string argument to the bundle-by-data-type lookup under AppConstants.URL_LIVE.
 * NationalityParser decodes the reply into LookupModel objects.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.LookupModel;

import java.lang.reflect.Type;
import java.util.List;

public class GETBundleWebService extends RestWebService {
    public GETBundleWebService() {
    }

    @Override
    protected Object callService(String... params) {

        String simTypesURL = AppConstants.URL_LIVE + "/lookup/getbundlebydatatype/";
        // At least one argument is required, and only params[0] is sent.
        return callPostService(simTypesURL, params[0]);
    }

    public static class NationalityParser {
        public static List<LookupModel> parse(String jsonResult) {

            Gson gson = new Gson();
            // The TypeToken subclass keeps List<LookupModel> visible at runtime. A JSON array of
            // three objects gives three models, and null or empty input gives null.
            Type typeResult = new TypeToken<List<LookupModel>>() {
            }.getType();
            List<LookupModel> result = gson.fromJson(jsonResult, typeResult);

            return result;
        }
    }
}
