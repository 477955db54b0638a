/*
 * Fetches monthly subscription fees with a GET that takes no parameters, and converts the JSON
 * array into MonthlyFeeModel items through MonthlyFeeParser.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.MonthlyFeeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMonthlyFeeWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
		String url = AppConstants.URL_LIVE + "/lookup/getmonthlysubscriptionfees";
		// Left empty because the URL has no {name} placeholders to fill.
		Map<String, String> uriVariables = new HashMap<>();
		// The varargs params are ignored, so the request is the same whatever the caller passes.
		Object response = callGet(url, uriVariables);
		return response;
	}

	public static class MonthlyFeeParser {
		public static List<MonthlyFeeModel> parse(String jsonStr) {
			Gson gson = new Gson();
			// The TypeToken carries the element type; null JSON text returns null, not an empty
			// list.
			return gson.fromJson(jsonStr, new TypeToken<List<MonthlyFeeModel>>() {}.getType());
		}
	}
}
