/*
 * Asks the swap service for disabled lines by posting params[0], then parses the JSON reply into a
 * list of GetDisabledLineResponse records.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.GetDisabledLineResponse;

import java.util.List;

public class GetDisabledLinesWebService extends RestWebService {

    /* (non-Javadoc)
     * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
     */
    @Override
    protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/swapdisabled/getdisabledlines/";
        // At least one parameter is required, and nothing here catches the
        // ArrayIndexOutOfBoundsException that an empty call raises.
        Object response = callPostService(url, params[0]);
        return response;
    }

    public static class LineParser {
        public static List<GetDisabledLineResponse> parse(String jsonStr) {
            Gson gson = new Gson();
            // Expects a JSON array at top level; a null string comes back as null rather than as
            // an empty list, so check before iterating.
            return gson.fromJson(jsonStr, new TypeToken<List<GetDisabledLineResponse>>() {
            }.getType());
        }
    }
}
