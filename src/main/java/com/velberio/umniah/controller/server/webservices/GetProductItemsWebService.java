/*
 * Requests product items with an HTTP PUT carrying params[0]; its nested NationalityParser reads
 * the reply as a plain list of strings.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

import java.util.List;

public class GetProductItemsWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
		String url = AppConstants.URL_LIVE + "/product/getproducts";
		// Uses callPut rather than callPostService or callGet, and needs params[0] to exist.
		Object response = callPut(url, params[0]);
		return response;
	}
	
	public static class NationalityParser {
		public static List<String> parse(String jsonStr) {			
			Gson gson = new Gson();
			// Each array element must be a JSON string; objects inside the array fail to parse.
			return gson.fromJson(jsonStr, new TypeToken<List<String>>() {}.getType());
		}
	}
}
