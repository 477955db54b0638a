/*
 * Looks up the point of sale by its own mobile number. It reads the saved POS profile from
 * AppPrefs, deserializes it into PosProfileWrapper, puts getMobileNumber into the {msisdn} path
 * variable and issues a GET.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;

import java.util.HashMap;
import java.util.Map;

public class PostProfileWebService extends RestWebService {

	/* (non-Javadoc)
	 * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
	 */
	@Override
	protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/pos/searchbymsisdn/{msisdn}";

        // There is no null check after this, so a POS profile must already be stored in
        // preferences and must parse into PosProfileWrapper.
        PosProfileWrapper posProfileWrapper = JsonUtils.toJavaObject(AppPrefs.getPOS(UmniahApplication.getInstance().getApplicationContext()), PosProfileWrapper.class);
        String msisdn = posProfileWrapper.getMobileNumber();

		Map<String, String> uriVariables = new HashMap<>();
		// The key matches the {msisdn} placeholder in the URL, so rename them together; the
		// caller's params are never used.
		uriVariables.put("msisdn", msisdn);

		Object response = callGet(url, uriVariables);
		return response;
	}
}
