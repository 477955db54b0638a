/*
 * Issues a GET to the change-package lookup under AppConstants.URL_LIVE, with an empty parameter
 * map and no request body. NationalityParser decodes the reply into LookupModel objects.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.LookupModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GETChangePackageWebService extends RestWebService {
    public GETChangePackageWebService() {
    }

    @Override
    protected Object callService(String... params) {

        String simTypesURL = AppConstants.URL_LIVE + "/lookup/getchangepackagebypackagetypes/";
        // The map stays empty, so callGet receives no values along with the URL.
        Map<String, String> params1 = new HashMap<>();
        return callGet(simTypesURL, params1);
    }

    public static class NationalityParser {
        public static List<LookupModel> parse(String jsonResult) {

            Gson gson = new Gson();
            // The TypeToken subclass carries the generic element type past erasure. Null or empty
            // JSON yields null, and malformed JSON throws JsonSyntaxException.
            Type typeResult = new TypeToken<List<LookupModel>>() {
            }.getType();
            List<LookupModel> result = gson.fromJson(jsonResult, typeResult);

            return result;
        }
    }
}
