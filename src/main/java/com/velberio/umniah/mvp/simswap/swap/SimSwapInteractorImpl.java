/*
 * Validates SIM swap requests and sends them asynchronously through a Retrofit SIMWebService,
 * reporting field errors, results and failures to an OnSwapFinishListener. Each of the three entry
 * points checks its own required fields in a fixed order and stops at the first empty one, so the
 * listener receives at most one field error per call. Valid requests are enqueued, and the
 * callbacks split HTTP 200 from other codes. Success bodies go to the listener, while parsed error
 * bodies and network exceptions go to the onSuccess and onException handlers inherited from
 * OnResponseImpl. The Context given at construction supplies dialog text and is passed to those
 * inherited handlers.
 */
package com.velberio.umniah.mvp.simswap.swap;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.SimSwapRequest;
import com.velberio.umniah.controller.server.model.UmGenericResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.SIMWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimSwapInteractorImpl extends OnResponseImpl implements SimSwapInteractor {

    /**
     * Read inside every callback, after the request has returned, to load strings, build the error
     * dialog and hand to the inherited handlers.
     */
    private Context context;
    /**
     * Built once when the instance is constructed; all three request methods share this service.
     */
    private SIMWebService swapApiService = RetrofitBuilder.createRetrofitService().create(SIMWebService.class);

    public SimSwapInteractorImpl(Context context) {
        this.context = context;
    }


    /**
     * Checks the pin code, then the PUK, then the serial from getSerailNumber; the first empty one
     * triggers its own listener error and nothing is sent. Only when all three are filled is the
     * swap call enqueued, and its outcome arrives later in the Retrofit callback.
     */
    @Override
    public void swap(final SimSwapRequest simSwapRequest, final OnSwapFinishListener listener) {

        if (TextUtils.isEmpty(simSwapRequest.getPinCode())) {
            listener.onPinCodeError();
        } else if (TextUtils.isEmpty(simSwapRequest.getPukCode())) {
            listener.onPukError();
        }
        else if (TextUtils.isEmpty(simSwapRequest.getSerailNumber())) {
            listener.onNewSimSerialNumberError();
        }
        else {

            try {
                // This synchronous part only creates and enqueues the call; an exception thrown
                // here is swallowed by the outer catch, and the listener gets no callback in that
                // case.
                Call<UmGenericResponse> call = swapApiService.swap(simSwapRequest);
                call.enqueue(new Callback<UmGenericResponse>() {
                    @Override
                    public void onResponse(Call<UmGenericResponse> call,
                                           Response<UmGenericResponse> response) {
                        try {

                            // Only exactly 200 counts as success; other codes, including other 2xx
                            // codes such as 201, take the error-body branch below.
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                UmGenericResponse genericResponse = response.body();
                                // A 200 whose body came back null is treated as a failure: the
                                // listener gets onError and a general error dialog is built with
                                // setIsFinished(true) and shown.
                                if (genericResponse != null) {
                                    listener.onSuccess(genericResponse);
                                } else {
                                    listener.onError();
                                    DialogWrapper dialogWrapper = new DialogWrapper();
                                    dialogWrapper.setContext(context);
                                    dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
                                    dialogWrapper.setMessage(context.getString(R.string.unknown_error));
                                    dialogWrapper.setIsFinished(true);
                                    AppUtils.showAlertDialog(dialogWrapper);
                                }
                            } else {
                                try {
                                    Gson gson = new Gson();
                                    // The listener is told first, then the error body is read as
                                    // ResponseWrapper JSON and passed to the shared onSuccess
                                    // handler. If reading or parsing throws, the exception goes to
                                    // the shared onException handler.
                                    listener.onError();
                                    ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(),
                                            ResponseWrapper.class);
                                    onSuccess(responseWrapper, context);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    onException(ex, context);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<UmGenericResponse> call, Throwable t) {
                        // Reached when no HTTP response arrived at all; the listener is told
                        // first, then the throwable, cast to Exception, goes to the inherited
                        // onException handler.
                        listener.onError();
                        onException((Exception) t, context);
                    }
                });
            } catch (Exception e) {
                //ignore
            }
        }

    }

    /**
     * Requires only the new SIM serial from getNewSimSn, not the PIN, PUK or getSerailNumber value
     * that swap checks. On HTTP 200 the raw body text is given to listener.onSuccess as a String
     * rather than a parsed object, so parsing is left to the receiver. Non-200 codes and network
     * failures follow the same path as in swap.
     */
    @Override
    public void swapcc(final SimSwapRequest simSwapRequest, final OnSwapFinishListener listener) {

            if (TextUtils.isEmpty(simSwapRequest.getNewSimSn())) {
                listener.onNewSimSerialNumberError();
            } else {

                try {
                    Call<ResponseBody> call = swapApiService.swapcc(simSwapRequest);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call,
                                               Response<ResponseBody> response) {
                            try {

                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    String responseString = response.body().string();
                                    if (responseString != null) {
                                        listener.onSuccess(responseString);
                                    } else {
                                        listener.onError();
                                        DialogWrapper dialogWrapper = new DialogWrapper();
                                        dialogWrapper.setContext(context);
                                        dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
                                        dialogWrapper.setMessage(context.getString(R.string.unknown_error));
                                        dialogWrapper.setIsFinished(true);
                                        AppUtils.showAlertDialog(dialogWrapper);
                                    }
                                } else {
                                    try {
                                        Gson gson = new Gson();
                                        listener.onError();
                                        ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(),
                                                ResponseWrapper.class);
                                        onSuccess(responseWrapper, context);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        onException(ex, context);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                listener.onError();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            listener.onError();
                            onException((Exception) t, context);
                        }
                    });
                } catch (Exception e) {
                    //ignore
                }
            }


    }

    /**
     * Decides whether the last-user date lies on or before today by comparing the year, then the
     * month, then the day. It expects MM/dd/yy text with three slash-separated numeric parts;
     * fewer parts make the index access throw, and non-digits make Integer.valueOf throw. Every
     * false result is accompanied by listener.onEnteredDateError, so callers need not report it.
     * Example: on 10 March 2024, "03/15/24" gives month 3, day 15 and year 2024; the year and
     * month match and 15 > 10, so it is rejected, while "03/10/24" is accepted.
     */
    boolean checkDate(SimSwapRequest simSwapRequest,final OnSwapFinishListener listener) {
        String lastUserDateString = simSwapRequest.getLastUserDate();
        boolean checkDate = false;

        String[] separated = lastUserDateString.split("/");

        String enteredMonth = separated[0]; // last user date month.
        String enteredDay = separated[1]; // last user date day.
        String enteredYear = separated[2]; // last user date year.

        // Two-digit years are read as 2000 plus the value, so "24" gives 2024, and "99" gives
        // 2099, which lies in the future and is rejected.
        enteredYear = String.valueOf((2000 + Integer.valueOf(enteredYear)));

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the 1 to 12 month numbers in the
        // date string.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        if (Integer.valueOf(enteredYear) > currentYear) {
            listener.onEnteredDateError();

        } else if (Integer.valueOf(enteredYear) < currentYear) {
            checkDate = true;
        } else if (Integer.valueOf(enteredYear) == currentYear) {

            if (Integer.valueOf(enteredMonth) > currentMonth) {
                listener.onEnteredDateError();
                return checkDate;
            } else if (Integer.valueOf(enteredMonth) < currentMonth) {
                checkDate = true;
                return checkDate;
            } else if (Integer.valueOf(enteredMonth) == currentMonth) {

                if (Integer.valueOf(enteredDay) > currentDay) {
                    listener.onEnteredDateError();
                    return checkDate;
                } else if (Integer.valueOf(enteredDay) < currentDay) {
                    checkDate = true;
                    return checkDate;
                } else if (Integer.valueOf(enteredDay) == currentDay) {
                    checkDate = true;
                    return checkDate;
                }
            }
            checkDate = true;
            return checkDate;
        }




        return  checkDate;

    }

    /**
     * Checks that the ID number, the called number and the last-user date are present, then checks
     * the date's range via checkDate, then the PUK and the new SIM serial. It stops at the first
     * problem with exactly one listener error. Only when every check passes is the request
     * enqueued; the response handling matches swapcc, passing the raw body string to the listener
     * on HTTP 200.
     */
    @Override
    public void swapForNewActivity(final SimSwapRequest simSwapRequest, final OnSwapFinishListener listener) {
        if (TextUtils.isEmpty(simSwapRequest.getIdNo())) {
            listener.onIdNoError();
        } else if (TextUtils.isEmpty(simSwapRequest.getCalledNumber())) {
            listener.onCalledNumberError();
        } else if (TextUtils.isEmpty(simSwapRequest.getLastUserDate())) {
            listener.onLastUserDateError();
        } else if (checkDate(simSwapRequest, listener)){
                if (TextUtils.isEmpty(simSwapRequest.getPukCode())) {
                    listener.onPukError();
                }
                else if (TextUtils.isEmpty(simSwapRequest.getNewSimSn())) {
                    listener.onNewSimSnError();
                }

                else {
                    try {
                        Call<ResponseBody> call = swapApiService.swapForNewActivity(simSwapRequest);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call,
                                                   Response<ResponseBody> response) {
                                try {

                                    if (response.code() == HttpURLConnection.HTTP_OK) {
                                        String responseString = response.body().string();
                                        if (responseString != null) {
                                            listener.onSuccess(responseString);
                                        } else {
                                            listener.onError();
                                            DialogWrapper dialogWrapper = new DialogWrapper();
                                            dialogWrapper.setContext(context);
                                            dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
                                            dialogWrapper.setMessage(context.getString(R.string.unknown_error));
                                            dialogWrapper.setIsFinished(true);
                                            AppUtils.showAlertDialog(dialogWrapper);
                                        }
                                    } else {
                                        try {
                                            Gson gson = new Gson();
                                            listener.onError();
                                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(),
                                                    ResponseWrapper.class);
                                            onSuccess(responseWrapper, context);

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            onException(ex, context);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                listener.onError();
                                onException((Exception) t, context);
                            }
                        });
                    } catch (Exception e) {
                        //ignore
                    }
                }

        }
}

    /**
     * Receives the parsed error bodies from the callbacks above and forwards them, with the stored
     * context, to OnResponseImpl.
     */
    @Override
    public void onSuccess(Object response, Context context) {
        super.onSuccess(response, context);
    }

    /**
     * Receives exceptions from failed calls or unreadable error bodies and forwards them to
     * OnResponseImpl.
     */
    @Override
    public void onException(Exception exception, Context context) {
        super.onException(exception, context);
    }
}
