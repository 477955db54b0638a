/*
 * Loads identity document types with a GET that has no path variables, then lets IdentityParser
 * map the JSON array onto IdentityTypeModel objects.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.IdentityTypeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetIdentityTypeWebService extends RestWebService {

    /* (non-Javadoc)
     * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
     */
    @Override
    protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/document/getdocuments";
        // The map stays empty because the URL has no brace placeholders, but callGet still takes a
        // map argument.
        Map<String, String> uriVariables = new HashMap<>();
        // params is never read, so any number of arguments, including none, gives the same
        // request.
        Object response = callGet(url, uriVariables);
        return response;
    }

    public static class IdentityParser {
        public static List<IdentityTypeModel> parse(String jsonStr) {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type for Gson; a null string gives
            // null.
            return gson.fromJson(jsonStr, new TypeToken<List<IdentityTypeModel>>() {
            }.getType());
        }
    }
}
