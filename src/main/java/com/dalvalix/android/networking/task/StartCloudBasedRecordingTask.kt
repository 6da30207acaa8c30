/*
 * Starts cloud recording for a session in two steps. startRecording records the session id and
 * listener and asks GetAuthHeaderTask for a header. onAuthHeaderReceived then sends the start
 * request, whose callback turns success or failure into the listener's onSuccess or onFailure,
 * while a failed header lookup goes straight to onFailure.
 */
package com.dalvalix.android.networking.task

import com.dalvalix.android.delegate.CloudBasedRecordingDelegate.ICloudBasedRecordingListener
import com.dalvalix.android.networking.external.MeetingServiceApi
import com.dalvalix.android.networking.task.api.IStartCloudBasedRecordingTask
import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.authentication.task.GetAuthHeaderTask
import com.squareup.otto.Bus
import retrofit.ResponseCallback
import retrofit.RetrofitError
import retrofit.client.Response

class StartCloudBasedRecordingTask(bus: Bus, authApi: IAuthApi, private val service: MeetingServiceApi) :
    GetAuthHeaderTask(bus, authApi),
    IStartCloudBasedRecordingTask {

    /**
     * These are assigned in startRecording before the header is requested, so they are set when
     * any callback reads them; a later call replaces both.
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

    override fun startRecording(sessionId: String, listener: ICloudBasedRecordingListener) {
        this.sessionId = sessionId
        this.listener = listener

        getAuthHeader()
    }

    override fun onAuthHeaderReceived(authHeader: String?) {
        // The scheme word is rewritten for every "User" occurrence, so "User abc" is sent as
        // "Bearer abc". A null header remains null.
        val bearerHeader = authHeader?.replace("User", "Bearer")

        // responseCallback is passed by name because the defaulted body parameter comes before it.
        service.startCloudBasedRecording(bearerHeader, sessionId, responseCallback = callback)
    }

    override fun onAuthHeaderFailed() {
        listener.onFailure()
    }
}
