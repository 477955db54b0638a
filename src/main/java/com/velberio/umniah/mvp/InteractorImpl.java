/*
 * Sends requests either through Retrofit, choosing the endpoint from the request object's runtime
 * type, or through a GetWebserviceTask built from a given class. Outcomes are reported to an
 * OnFinishedListener. The context given at construction goes to every RequestResultCallBack, to
 * every task, and to the error dialog. In the task path, a String response goes to onSuccess. A
 * ResponseWrapper or a null response calls onError, then hands over to the inherited
 * OnResponseImpl handling or to an alert dialog.
 */
package com.velberio.umniah.mvp;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.controller.GetWebserviceTask;
import com.velberio.umniah.controller.server.model.ContractRequest;
import com.velberio.umniah.controller.server.model.GetDisabledLineRequest;
import com.velberio.umniah.controller.server.model.GetDisabledLineResponseWrapper;
import com.velberio.umniah.controller.server.model.GetNonJoCustomerRequest;
import com.velberio.umniah.controller.server.model.GetNonJoCustomerResponseWrapper;
import com.velberio.umniah.controller.server.model.KitCodeValidationRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ReactivateLineRequest;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.UmGenericResponse;
import com.velberio.umniah.controller.server.model.UmMsisdnFromKitResponse;
import com.velberio.umniah.controller.server.model.UmRejectedContractResponse;
import com.velberio.umniah.controller.server.model.UploadImagesRequest;
import com.velberio.umniah.controller.server.model.requestType.UmTTMRequest;
import com.velberio.umniah.controller.server.retrofit.RequestResultCallBack;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.ArchivingWebService;
import com.velberio.umniah.controller.server.service.SwapDisabledWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;

import retrofit2.Call;

public class InteractorImpl extends OnResponseImpl implements Interactor {

    /**
     * Shared by every callback, task and dialog this instance creates.
     */
    private Context context;

    public InteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void sendRequestToServer(Object objectRequest, OnFinishedListener listener) {

        try {
            // Both services are created on every call, whichever branch runs, so
            // createRetrofitService() is called twice per request.
            SwapDisabledWebService swapApiService = RetrofitBuilder.createRetrofitService().create(SwapDisabledWebService.class);
            ArchivingWebService archivingApiService = RetrofitBuilder.createRetrofitService().create(ArchivingWebService.class);
            // The first matching instanceof wins. An object matching no branch sends no request
            // and never calls the listener.
            if (objectRequest instanceof GetDisabledLineRequest) {
                Call<GetDisabledLineResponseWrapper> call = swapApiService.getDisabledLine((GetDisabledLineRequest) objectRequest);
                // The same context and listener go into the callback on every branch; only the
                // response type differs.
                call.enqueue(new RequestResultCallBack(context, listener));
            } else if (objectRequest instanceof GetNonJoCustomerRequest) {
                Call<GetNonJoCustomerResponseWrapper> call = swapApiService.getNonJoCustomer((GetNonJoCustomerRequest) objectRequest);
                call.enqueue(new RequestResultCallBack(context, listener));
            } else if (objectRequest instanceof ReactivateLineRequest) {
                Call<GetDisabledLineResponseWrapper> call = swapApiService.reactivateLine((ReactivateLineRequest) objectRequest);
                call.enqueue(new RequestResultCallBack(context, listener));
            } else if(objectRequest instanceof PosProfileWrapper){
                PosProfileWrapper pos = (PosProfileWrapper) objectRequest;
                // Only the mobile number from the PosProfileWrapper is sent, not the whole object.
                Call<UmRejectedContractResponse> call = archivingApiService.getRejectedContract(pos.getMobileNumber());
                call.enqueue(new RequestResultCallBack(context, listener));
            } else if (objectRequest instanceof ContractRequest){
                Call<UmGenericResponse> call = archivingApiService.sendContract((ContractRequest)objectRequest);
                call.enqueue(new RequestResultCallBack(context,listener));
            } else if (objectRequest instanceof UploadImagesRequest) {
                // UploadImagesRequest goes to rsendContract, while ContractRequest goes to
                // sendContract; both return a UmGenericResponse.
                Call<UmGenericResponse> call = archivingApiService.rsendContract((UploadImagesRequest) objectRequest);
                call.enqueue(new RequestResultCallBack(context, listener));
            } else if (objectRequest instanceof KitCodeValidationRequest){
                Call<UmMsisdnFromKitResponse> call = archivingApiService.validationKitCode((KitCodeValidationRequest)objectRequest);
                call.enqueue(new RequestResultCallBack(context,listener));
            } else if (objectRequest instanceof UmTTMRequest){
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void sendRequestToServer(OnFinishedListener listener, Class webserviceClass) {
        // With no request body, the task runs with an empty params array.
        runWebservice(listener, webserviceClass);
    }

    /**
     * Runs the web-service class with the params as its parameters.
     */
    private void runWebservice(final OnFinishedListener listener, Class webserviceClass, String... params) {
        try {
            // The anonymous subclass overrides the two result hooks, and execute(params) hands the
            // serialized request strings to the task.
            new GetWebserviceTask(context, webserviceClass) {
                @Override
                public void onResponseReady(Object response) {
                    // The base handling runs before the listener or the dialog is touched.
                    super.onResponseReady(response);
                    if (response != null) {
                        // A non-null response that is neither a String nor a ResponseWrapper
                        // reaches neither the listener nor a dialog.
                        if (response instanceof String) {
                            listener.onSuccess((String) (response.toString()));
                        } else if (response instanceof ResponseWrapper) {
                            // A ResponseWrapper here counts as a failure. The listener gets
                            // onError first, then OnResponseImpl.onSuccess handles the wrapper
                            // with this instance's context.
                            listener.onError();
                            InteractorImpl.this.onSuccess(response, InteractorImpl.this.context);
                        }
                    } else {
                        // A null response triggers onError, then a general-error alert with the
                        // unknown-error message.
                        listener.onError();
                        DialogWrapper dialogWrapper = new DialogWrapper();
                        dialogWrapper.setContext(InteractorImpl.this.context);
                        dialogWrapper.setTitle(InteractorImpl.this.context.getString(R.string.titles_dialog_general_error));
                        dialogWrapper.setMessage(InteractorImpl.this.context.getString(R.string.unknown_error));
                        dialogWrapper.setIsFinished(false);
                        AppUtils.showAlertDialog(dialogWrapper);
                    }
                }

                @Override
                public void exceptionHandler(Exception exception) {
                    // Same order as for ResponseWrapper: the listener hears onError before the
                    // inherited exception handling runs.
                    listener.onError();
                    InteractorImpl.this.onException(exception, InteractorImpl.this.context);
                }
            }.execute(params);
        } catch (Exception e) {

        }
    }

    @Override
    public void sendRequestToServer(Object objectRequest, OnFinishedListener listener, Class webserviceClass) {
        try {
            // The request's JSON, under the Jackson names its model carries, is the class's first parameter.
            runWebservice(listener, webserviceClass, new ObjectMapper().writeValueAsString(objectRequest));
        } catch (JsonProcessingException e) {
            // A request Jackson cannot serialize never reaches a task. The listener gets onError,
            // and the exception goes to the same onException that task failures use.
            listener.onError();
            onException(e, context);
        }
    }

    /**
     * This override and onException only delegate to OnResponseImpl, so their behaviour is the
     * inherited one.
     */
    @Override
    public void onSuccess(Object response, Context context) {
        super.onSuccess(response, context);
    }

    @Override
    public void onException(Exception exception, Context context) {
        super.onException(exception, context);
    }
}
