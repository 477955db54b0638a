/*
 * Retrieves the data types that are disabled for swap and parses the JSON reply into a list of
 * DisabledDataTypesModel entries.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.DisabledDataTypesModel;

import java.util.List;

public class GetDisabledDataTypesWebService extends RestWebService {

    /* (non-Javadoc)
     * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
     */
    @Override
    protected Object callService(String... params) {

        String url = AppConstants.URL_LIVE + "/lookup/getswapdisableddatatypes/";
        // The params are never read and an empty string is posted on every call, so callers may
        // pass no arguments at all.
        Object response = callPostService(url, "");
        return response;
    }

    public static class DisabledDataTypesParser {
        public static List<DisabledDataTypesModel> parse(String jsonStr) {
            Gson gson = new Gson();
            // Gson needs the TypeToken to know the list holds DisabledDataTypesModel; with a raw
            // List it would build generic map objects instead.
            return gson.fromJson(jsonStr, new TypeToken<List<DisabledDataTypesModel>>() {
            }.getType());
        }
    }
}
