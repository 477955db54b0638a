/*
 * Fetches data-type lookups by posting params[0] to the lookup endpoint, and provides a Gson
 * parser that turns the returned JSON text into LookupModel objects.
 */
package com.velberio.umniah.controller.server.webservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.LookupModel;

import java.util.List;

public class GetDataTypeWebService extends RestWebService {

    /* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
		String url = AppConstants.URL_LIVE + "/lookup/getdatatypes";
		// No try/catch wraps this, so calling with no arguments throws
		// ArrayIndexOutOfBoundsException to the caller.
		Object response = callPostService(url, params[0]);
		return response;
	}
	public static class NationalityParser {
		public static List<LookupModel> parse(String jsonStr) {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the List<LookupModel> element type at run
			// time, which erasure would otherwise lose; null input yields null.
			return gson.fromJson(jsonStr, new TypeToken<List<LookupModel>>() {}.getType());
		}
	}
}
