/*
 * Issues a GET for every area under AppConstants.URL_LIVE with an empty parameter map.
 * NationalityParser decodes the reply into a list of strings.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAreasWebService extends RestWebService {
    public GetAreasWebService() {
    }

    @Override
    protected Object callService(String... movieUrl) {

        String url = AppConstants.URL_LIVE + "/region/getallareas";
        // An empty map means no values accompany the URL into callGet.
        Map<String, String> params = new HashMap<>();
        return callGet(url, params);
    }

    public static class NationalityParser {
        public static List<String> parse(String jsonResult) {

            Gson gson = new Gson();
            // "[\"North\",\"South\"]" parses to a two-element list. Null or empty input returns
            // null, and malformed JSON throws JsonSyntaxException.
            Type typeResult = new TypeToken<List<String>>() {
            }.getType();
            List<String> result = gson.fromJson(jsonResult, typeResult);

            return result;
        }
    }
}
