package com.dalvalix.core.network.task

interface IBaseTaskResultListener<T> {

    /**
     * result is null when a successful response has no body.
     */
    fun onTaskCompleted(result: T?)

    fun onTaskFailed(error: BaseTaskError)

}
