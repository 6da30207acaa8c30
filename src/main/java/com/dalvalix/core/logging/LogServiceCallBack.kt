/*
 * Retrofit callback for log uploads that ignores success and writes failures to Logcat.
 */
package com.dalvalix.core.logging

import android.util.Log
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

internal class LogServiceCallBack : Callback<Any> {
    override fun success(o: Any?, response: Response) {}
    /**
     * The failed batch is not resent, because submit already cleared it from the buffer.
     */
    override fun failure(error: RetrofitError?) {
        Log.e(LogApi.TAG, "failure: " + (error?.message ?: "unknown"))
    }
}
