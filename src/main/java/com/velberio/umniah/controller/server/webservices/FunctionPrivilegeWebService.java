/*
 * Fetches the functions a POS may use in one module. callService converts its JSON argument into a
 * FunctionPrivilegeRequest, puts the POS id and module key into a map and issues the inherited
 * callGet. Parser then turns the returned JSON array into strings.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.FunctionPrivilegeRequest;
import com.velberio.umniah.controller.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionPrivilegeWebService extends RestWebService {
    public FunctionPrivilegeWebService() {
    }

    @Override
    protected Object callService(String... params) {

        // If the conversion yields null, the getter calls below throw NullPointerException.
        FunctionPrivilegeRequest functionPrivilegeRequest  = JsonUtils.toJavaObject(params[0],FunctionPrivilegeRequest.class);

        String simTypesURL = AppConstants.URL_LIVE + "/pos/getfunctionsbyposandmodule/{posId}/{moduleName}";
        // The keys are spelled like the {posId} and {moduleName} placeholders in the template, and
        // both go to callGet together.
        Map<String, String> params1 = new HashMap<>();
        params1.put("posId", functionPrivilegeRequest.getPosId());
        params1.put("moduleName", functionPrivilegeRequest.getModuleKey());

        return callGet(simTypesURL, params1);
    }

    public static class Parser {
        public static List<String> parse(String jsonResult) {

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps List<String> at runtime despite erasure.
            // "[\"SALE\",\"SWAP\"]" gives two strings, and null or empty input gives null.
            Type typeResult = new TypeToken<List<String>>() {
            }.getType();
            List<String> result = gson.fromJson(jsonResult, typeResult);

            return result;
        }
    }
}
