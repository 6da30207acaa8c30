/*
 * Retrofit interface that posts a LogRequest as JSON to /log; the result arrives asynchronously
 * through the Callback, not as a return value.
 */
package com.dalvalix.core.logging.networking.external

import com.dalvalix.core.logging.networking.request.LogRequest
import retrofit.Callback
import retrofit.http.Body
import retrofit.http.Headers
import retrofit.http.POST

interface LoggingServiceApi {

    @Headers("Content-Type:application/json")
    @POST("/log")
    fun log(@Body request: LogRequest, callback: Callback<Any>)
}
