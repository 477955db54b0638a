/*
 * Posts parameters[0] to URL_LIVE + "/kpi/updateposcorporatename/" and echoes the response to
 * standard output.
 */
package com.velberio.umniah.controller.server.webservices;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.controller.RestWebService;

public class SaveSubDealerNameTrxWebService extends RestWebService {
	
	@Override
	protected Object callService(String... parameters) {
		Object response = null;
		String url;
		try {
			url = AppConstants.URL_LIVE+"/kpi/updateposcorporatename/";
			response = callPostService(url, parameters[0]);
			System.out.print("response="+response);
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
