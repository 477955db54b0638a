/*
 * Loads the nationality list with a GET that takes no parameters, and NationalityParser turns the
 * returned JSON array into NationalityModel objects.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.NationalityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetNationalityWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
		String url = AppConstants.URL_LIVE + "/nationality/getnationalities";
		// Empty because the URL has no brace placeholders to substitute.
		Map<String, String> uriVariables = new HashMap<>();
		// The caller's params are never used, so the request is identical on every call.
		Object response = callGet(url, uriVariables);
		return response;
	}

	public static class NationalityParser {
		public static List<NationalityModel> parse(String jsonStr) {			
			Gson gson = new Gson();
			// The TypeToken preserves the List<NationalityModel> type across erasure; null input
			// gives null.
			return gson.fromJson(jsonStr, new TypeToken<List<NationalityModel>>() {}.getType());
		}
	}
}
