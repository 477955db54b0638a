/*
 * Retrofit interface pairing a package change, which reuses the bundle request and response types,
 * with a subscriber number-info lookup.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.AddBundleRequest;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeResponse;
import com.velberio.umniah.controller.server.model.UmReturnMsisdnInfoRequest;
import com.velberio.umniah.controller.server.model.UmReturnMsisdnInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PackageWebService {
    @POST("/UmniahMobileServiceV20/rest/package/change/")
    Call<UmCheckSimTypeResponse> getPackage(@Body AddBundleRequest wrapper);
    /**
     * This path sits under the subscriber prefix rather than the package prefix used above.
     */
    @POST("/UmniahMobileServiceV20/rest/subscriber/getMsisdnInfo")
    Call<UmReturnMsisdnInfoResponse> getMsisdnInfo(@Body UmReturnMsisdnInfoRequest umReturnMsisdnInfoRequest);

}
