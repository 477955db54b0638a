/*
 * Retrofit interface for contract archiving: posting contract images, fetching rejected contracts
 * for a subdealer number, re-sending a contract identity and resolving a number from a kit code.
 * sendContract and rsendContract both answer with UmGenericResponse, so callers can handle their
 * outcomes the same way.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.ContractRequest;
import com.velberio.umniah.controller.server.model.KitCodeValidationRequest;
import com.velberio.umniah.controller.server.model.UmGenericResponse;
import com.velberio.umniah.controller.server.model.UmMsisdnFromKitResponse;
import com.velberio.umniah.controller.server.model.UmRejectedContractResponse;
import com.velberio.umniah.controller.server.model.UploadImagesRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ArchivingWebService {

    @POST("/UmniahMobileServiceV20/rest/archiving/sendcontractumages")
    Call<UmGenericResponse> sendContract(@Body ContractRequest contractRequest);

    /**
     * The subdealerMsisdn value is URL-encoded into the path, and Retrofit rejects a null value
     * with IllegalArgumentException when it builds the request.
     */
    @GET("/UmniahMobileServiceV20/rest/archiving/getrejectedcontracts/{subdealerMsisdn}")
    Call<UmRejectedContractResponse> getRejectedContract(@Path("subdealerMsisdn")String subdealerMsisdn);

    @POST("/UmniahMobileServiceV20/rest/archiving/resendcontractidentity/")
    Call<UmGenericResponse> rsendContract(@Body UploadImagesRequest uploadImagesRequest);

    @POST("/UmniahMobileServiceV20/rest/archiving/getmsisdnfromkit/")
    Call<UmMsisdnFromKitResponse> validationKitCode(@Body KitCodeValidationRequest kitCodeValidationRequest);

}
