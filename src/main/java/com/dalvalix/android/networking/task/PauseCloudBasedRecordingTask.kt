/*
 * Pauses cloud recording for a session once an auth header is available. pauseRecording stores the
 * session id and listener, then getAuthHeader leads to onAuthHeaderReceived or onAuthHeaderFailed.
 * The request outcome reaches the listener as onSuccess or onFailure.
 */
package com.dalvalix.android.networking.task

import com.dalvalix.android.delegate.CloudBasedRecordingDelegate.ICloudBasedRecordingListener
import com.dalvalix.android.networking.external.MeetingServiceApi
import com.dalvalix.android.networking.task.api.IPauseCloudBasedRecordingTask
import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.authentication.task.GetAuthHeaderTask
import com.squareup.otto.Bus
import retrofit.ResponseCallback
import retrofit.RetrofitError
import retrofit.client.Response

class PauseCloudBasedRecordingTask(bus: Bus, authApi: IAuthApi, private val service: MeetingServiceApi) :
    GetAuthHeaderTask(bus, authApi),
    IPauseCloudBasedRecordingTask {

    /**
     * These lateinit fields are set by pauseRecording before getAuthHeader runs. Each call
     * overwrites them, so the callbacks report to the most recent listener.
     */
    private lateinit var listener: ICloudBasedRecordingListener
    private lateinit var sessionId: String

    private val callback: ResponseCallback = object : ResponseCallback() {
        override fun success(response: Response) {
            listener.onSuccess()
        }

        override fun failure(error: RetrofitError) {
            listener.onFailure()
        }
    }

    override fun pauseRecording(sessionId: String, listener: ICloudBasedRecordingListener) {
        this.sessionId = sessionId
        this.listener = listener

        getAuthHeader()
    }

    override fun onAuthHeaderReceived(authHeader: String?) {
        // Every occurrence of "User" becomes "Bearer", so "User abc" turns into "Bearer abc". A
        // null header stays null and is passed on unchanged. responseCallback must be named below
        // because the defaulted body parameter precedes it.
        val bearerHeader = authHeader?.replace("User", "Bearer")

        service.pauseCloudBasedRecording(bearerHeader, sessionId, responseCallback = callback)
    }

    override fun onAuthHeaderFailed() {
        listener.onFailure()
    }
}
