/*
 * Fetches recharge types with a GET that takes no parameters, and its NationalityParser decodes
 * the JSON array into LookupModel items, the same model GetDataTypeWebService uses.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.LookupModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetRechargeTypeWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
		String url = AppConstants.URL_LIVE + "/lookup/getrechargetypes/";
		// Stays empty because the URL has no placeholders to fill.
		Map<String, String> uriVariables = new HashMap<>();
		// params is never read, so every call sends the same request.
		Object response = callGet(url, uriVariables);
		return response;
	}

	public static class NationalityParser {
		public static List<LookupModel> parse(String jsonStr) {
			Gson gson = new Gson();
			// The TypeToken keeps the element type; null input yields null.
			return gson.fromJson(jsonStr, new TypeToken<List<LookupModel>>() {}.getType());
		}
	}
}
