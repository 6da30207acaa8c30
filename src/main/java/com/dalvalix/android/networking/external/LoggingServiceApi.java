/*
 * Retrofit interface that posts a LogRequest as a JSON body to the /log path and reports the
 * outcome asynchronously through the supplied Callback.
 */
package com.dalvalix.android.networking.external;

import com.dalvalix.android.networking.request.LogRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface LoggingServiceApi {

    @Headers("Content-Type:application/json")
    @POST("/log")
    void log(@Body LogRequest request, Callback<Object> callback);

}
