/*
 * Retrofit interface with one GET that lists attachment strings for an entity id and a module
 * name, both placed into the path.
 */
package com.velberio.umniah.controller.server.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AttachmentWebService {

    /**
     * Load images
     */
    @GET("/UmniahMobileServiceV20/rest/attachment/load/{entityId}/{moduleName}")
    Call<List<String>> getPosterImages(@Path("entityId") Long entityId, @Path("moduleName") String moduleName);
}
