/*
 * Fetches shop types with a GET that has no path variables, and ShopTypeParser turns the JSON
 * array into ShopTypeModel objects.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.ShopTypeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetShopTypeWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
		String url = AppConstants.URL_LIVE + "/pos/getshopstype";
		// Empty because the URL carries no {name} placeholders.
		Map<String, String> uriVariables = new HashMap<>();
		// The caller's params are ignored, so any argument count gives the same request.
		Object response = callGet(url, uriVariables);
		return response;
	}

	public static class ShopTypeParser {
		public static List<ShopTypeModel> parse(String jsonStr) {
			Gson gson = new Gson();
			// The TypeToken lets Gson build ShopTypeModel elements despite erasure; a null string
			// returns null rather than an empty list.
			return gson.fromJson(jsonStr, new TypeToken<List<ShopTypeModel>>() {}.getType());
		}
	}
}
