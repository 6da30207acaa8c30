/*
 * Base for authenticated Retrofit requests. Construction starts fetching an auth header; once it
 * arrives, the subclass builds a Call, which is enqueued and its outcome routed to the
 * ApiCallback. A null authApi, a header failure, a request failure and a null body all end in
 * callback.onError.
 */
package com.dalvalix.core.repository.base

import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.authentication.task.GetAuthHeaderTask
import com.dalvalix.core.network.task.AuthError
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.network.task.BaseTaskResult
import com.dalvalix.core.network.task.EmptyBodyError
import com.dalvalix.core.network.task.IBaseTaskResultListener
import com.squareup.otto.Bus
import retrofit2.Call

/**
 * Convenience class containing boilerplate for making retrofit requests.
 */
abstract class NetworkTask<ResultType>(
    private val callback: ApiCallback<ResultType>,
    authApi: IAuthApi?,
    bus: Bus
) : GetAuthHeaderTask(bus, authApi) {

    /**
     * Runs in the base constructor, before any subclass property initialisers; with a null authApi
     * the callback gets AuthError at once and no request is made.
     */
    init {
        if (authApi != null) {
            getAuthHeader()
        } else {
            callback.onError(AuthError)
        }
    }

    override fun onAuthHeaderReceived(authHeader: String?) {
        val call = createCall(authHeader)

        // BaseTaskResult adapts the Retrofit callback to this listener; success goes through
        // handleResult so subclasses can change how a null body is treated.
        call.enqueue(BaseTaskResult(object : IBaseTaskResultListener<ResultType> {
            override fun onTaskCompleted(result: ResultType?) {
                handleResult(result, callback)
            }

            override fun onTaskFailed(error: BaseTaskError) {
                callback.onError(error)
            }
        }))
    }

    override fun onAuthHeaderFailed() {
        callback.onError(AuthError)
    }

    /**
     * Receives the header exactly as delivered, which may be null.
     */
    abstract fun createCall(authHeader: String?): Call<ResultType>

    /**
     * Passes the result to the callback, or reports an EmptyBodyError if there is no result
     */
    open fun handleResult(result: ResultType?, callback: ApiCallback<ResultType>) {
        if (result != null) {
            callback.onSuccess(result)
        } else {
            callback.onError(EmptyBodyError)
        }
    }

    interface ApiCallback<ResultType> {
        fun onSuccess(data: ResultType)
        fun onError(error: BaseTaskError)
    }
}
