/*
 * Retrofit interface for the KPI endpoints: profile lookups, three sales queries sharing
 * KpiRequest, check-in and check-out with a BarcodeUserProfile, a name update and a sales-detail
 * query. Each method returns an unexecuted Call. Check-in, check-out and the name update return
 * the raw ResponseBody.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.BarcodeUserProfile;
import com.velberio.umniah.controller.server.model.SavingSubDealerName;
import com.velberio.umniah.controller.server.model.survey.GetSalesDetailRequest;
import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.model.survey.kpi.KpiProfileResponse;
import com.velberio.umniah.model.survey.kpi.KpiRequest;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface KPIWebService {
    @POST("/UmniahMobileServiceV20/rest/kpi/getuserprofile/")
    Call<KpiProfileResponse> findProfile(@Body KpiRequest request);

    /**
     * Java picks the KpiRequest overload for a KpiRequest argument and this one for every other
     * static type, so a KpiRequest held in an Object variable would be sent to the barcode path.
     */
    @POST("/UmniahMobileServiceV20/rest/kpi/getuserprofilebybarcode/")
    Call<KpiProfileResponse> findProfile(@Body Object barcodeNum);

    @POST("/UmniahMobileServiceV20/rest/kpi/getsimsalesbyline/")
    Call<List<KpiResponse>> findSimByLine(@Body KpiRequest request);

    @POST("/UmniahMobileServiceV20/rest/kpi/getsimsalesbypackage/")
    Call<List<KpiResponse>> findSimByPackage(@Body KpiRequest request);

    @POST("/UmniahMobileServiceV20/rest/kpi/getscratchsalesbyline/")
    Call<List<KpiResponse>> findKpiScratch(@Body KpiRequest request);

    /**
     * Posts to the check-in endpoint; checkOut below takes the same BarcodeUserProfile type for
     * the matching check-out path.
     */
    @POST("/UmniahMobileServiceV20/rest/kpi/checkin/")
    Call<ResponseBody> findMsisdn(@Body BarcodeUserProfile barcodeUserProfile);

    @POST("/UmniahMobileServiceV20/rest/kpi/checkout/")
    Call<ResponseBody> checkOut(@Body BarcodeUserProfile barcodeUserProfile);

    @POST("/UmniahMobileServiceV20/rest/kpi/updateposcorporatename/")
    Call<ResponseBody> saveSubDealerName(@Body  SavingSubDealerName barcodeNum);

    @POST("/UmniahMobileServiceV20/rest/kpi/getsalesdetail/")
    Call<List<GetSalesDetailResponse>> getSalesDetail(@Body  GetSalesDetailRequest wrapper);

}
