/*
 * Adapts a Retrofit callback to an IBaseTaskResultListener. A 2xx response passes its body to
 * onTaskCompleted. Any other status becomes an InvalidResponse holding the code and a message read
 * from the JSON error body. A transport failure, where no response was received, becomes
 * NetworkError.
 */
package com.dalvalix.core.network.task

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BaseTaskResult<T>(private val callback: IBaseTaskResultListener<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (response.isSuccessful) {
            // The body may still be null here, for example on a 204 response, so listeners must
            // handle null.
            true -> callback.onTaskCompleted(response.body())
            false -> callback.onTaskFailed(getError(response))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onTaskFailed(NetworkError)
    }

    private fun <T> getError(response: Response<T>): InvalidResponse {
        // Blank bodies and bodies without a message fall back to a fixed text
        val message = response.errorBody()?.string()
            ?.takeIf { it.isNotBlank() }
            ?.let { body ->
                try {
                    // A JSON message field that is missing leaves the value null, which drops to
                    // the fallback text. Only JsonSyntaxException is caught here.
                    Gson().fromJson(body, ErrorBody::class.java)?.message
                } catch (e: JsonSyntaxException) {
                    "Unable to parse error body: ${e.message}"
                }
            } ?: "Empty error body"
        return InvalidResponse(response.code(), message)
    }

    private data class ErrorBody(
        val message: String
    )
}
