/*
 * Fetches package types with a GET that has no path variables, then PackageTypeParser maps the
 * JSON array onto PackageTypeModel objects for the caller.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.PackageTypeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetPackageTypeWebService extends RestWebService {

    /* (non-Javadoc)
     * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
     */
    @Override
    protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/lookup/getpackagetypes";
        // No entries are added because the URL contains no {placeholder} segments.
        Map<String, String> uriVariables = new HashMap<>();
        // params is ignored, so callers can invoke this with no arguments without error.
        Object response = callGet(url, uriVariables);
        return response;
    }

    public static class PackageTypeParser {
        public static List<PackageTypeModel> parse(String jsonStr) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass lets Gson see the element type despite erasure; a
            // null string returns null instead of an empty list.
            return gson.fromJson(jsonStr, new TypeToken<List<PackageTypeModel>>() {
            }.getType());
        }
    }
}
