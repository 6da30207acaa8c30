/*
 * NetworkTask for calls whose response has no body, reporting success whatever the parsed result
 * is.
 */
package com.dalvalix.core.repository.base

import com.dalvalix.core.authentication.IAuthApi
import com.squareup.otto.Bus

/**
 * Handles network requests which return an empty body
 */
abstract class EmptyResponseNetworkTask(
    callback: NetworkTask.ApiCallback<Unit>,
    authApi: IAuthApi?,
    bus: Bus
) : NetworkTask<Unit>(callback, authApi, bus) {

    /**
     * Overrides the null check in NetworkTask.handleResult, because a null result is expected
     * here.
     */
    override fun handleResult(result: Unit?, callback: ApiCallback<Unit>) {
        callback.onSuccess(Unit)
    }
}
