/*
 * Retrofit declarations for surveys: listing them, posting answers online or offline, fetching one
 * survey's details and reading a daily count. Each method builds a POST Call carrying its argument
 * as the converted body, and it runs only when the caller executes or enqueues it.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.AllocationDailyVisitingCountRequest;
import com.velberio.umniah.controller.server.model.AllocationDailyVisitingCountResponse;
import com.velberio.umniah.controller.server.model.survey.SurveyAnswersOfflineRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyAnswersRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyDetailsRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyDetailsResponse;
import com.velberio.umniah.controller.server.model.survey.SurveyRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SurveyWebService {
    /**
     * The return type asks the converter for a List of SurveyResponse, so the reply must decode as
     * a collection rather than a single object.
     */
    @POST("/UmniahMobileServiceV20/rest/survey/viewsurveys")
    Call<List<SurveyResponse>> viewSurveys(@Body SurveyRequest surveyRequest);

    /**
     * The raw body comes back unparsed, so the caller reads and closes it.
     */
    @POST("/UmniahMobileServiceV20/rest/survey/surveypost")
    Call<okhttp3.ResponseBody> survey(@Body SurveyAnswersRequest surveyAnswersRequest);

    @POST("/UmniahMobileServiceV20/rest/survey/surveypostoffline")
    Call<okhttp3.ResponseBody> surveyOffline(@Body SurveyAnswersOfflineRequest surveyAnswersRequest);

    /**
     * surveyDetails and surveyDetailsByID share request and response types; only the path tells
     * the server which lookup to run.
     */
    @POST("/UmniahMobileServiceV20/rest/survey/getspecificsurvey")
    Call<SurveyDetailsResponse> surveyDetails(@Body SurveyDetailsRequest surveyDetailsRequest);

    @POST("/UmniahMobileServiceV20/rest/survey/getsurveybyid")
    Call<SurveyDetailsResponse> surveyDetailsByID(@Body SurveyDetailsRequest surveyDetailsRequest);

    @POST("/UmniahMobileServiceV20/rest/survey/getdailysurveycount/")
    Call<AllocationDailyVisitingCountResponse> getTotalSurvey(@Body AllocationDailyVisitingCountRequest request);
}
