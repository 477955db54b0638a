/*
 * Lists rejected contracts for the sub-dealer whose mobile number is in the saved POS profile. It
 * reads that profile from AppPrefs, deserializes it into PosProfileWrapper, puts the number into
 * the {subdealerMsisdn} path variable and issues a GET.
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

public class GetRejectedContractsWebService extends RestWebService {

    /* (non-Javadoc)
     * @see com.velberio.umniah.controller.server.controller.RestWebService#callService(java.lang.String[])
     */
    @Override
    protected Object callService(String... params) {
        String url = AppConstants.URL_LIVE + "/archiving/getrejectedcontracts/{subdealerMsisdn}";

        Map<String, String> uriVariables = new HashMap<>();

        // Reads the POS profile JSON stored in app preferences through the application context. No
        // null check follows, so a profile must already be saved and must parse into
        // PosProfileWrapper.
        PosProfileWrapper posProfileWrapper = JsonUtils.toJavaObject(AppPrefs.getPOS(UmniahApplication.getInstance().getApplicationContext()), PosProfileWrapper.class);
        String subdealerMsisdn = posProfileWrapper.getMobileNumber();

        // The key is spelled the same as the {subdealerMsisdn} placeholder in the URL, so change
        // both together; params is unused.
        uriVariables.put("subdealerMsisdn", subdealerMsisdn);

        Object response = callGet(url, uriVariables);
        return response;
    }
}
