/*
 * Toggles cloud recording for a session. Each record call starts recording when it is not started
 * or is paused, and pauses it when it is started. Before calling the network task, the code sets
 * the session's recording flag to the new value. If the session refuses the change, a failure
 * event is posted and the task is never called. On task success, telemetry is recorded,
 * recordingState is updated and a state-change event goes to the bus. On task failure, the session
 * flag is set back and a failure event is posted.
 */
package com.dalvalix.android.delegate

import com.pelvaro.commoncomponents.api.ISession
import com.dalvalix.android.delegate.api.ICloudBasedRecordingDelegate
import com.dalvalix.android.delegate.api.ICloudBasedRecordingDelegate.RecordingState
import com.dalvalix.android.event.session.CloudBasedRecordingPauseFailedEvent
import com.dalvalix.android.event.session.CloudBasedRecordingStartFailedEvent
import com.dalvalix.android.event.session.CloudBasedRecordingStateChangeEvent
import com.dalvalix.android.networking.task.api.IPauseCloudBasedRecordingTask
import com.dalvalix.android.networking.task.api.IStartCloudBasedRecordingTask
import com.dalvalix.android.telemetry.SessionEventBuilder
import com.squareup.otto.Bus

class CloudBasedRecordingDelegate(
        private val session: ISession,
        private val startCloudBasedRecordingTask: IStartCloudBasedRecordingTask,
        private val pauseCloudBasedRecordingTask: IPauseCloudBasedRecordingTask,
        private val bus: Bus,
        private val sessionEventBuilder: SessionEventBuilder) : ICloudBasedRecordingDelegate {
    /**
     * Changes only inside the success callbacks. While a request is in flight it keeps its old
     * value, so another record call takes the same branch again.
     */
    override var recordingState = RecordingState.NOT_STARTED

    override fun record(sessionId: String) {
        when (recordingState) {
            RecordingState.NOT_STARTED, RecordingState.PAUSED -> startRecording(sessionId)
            RecordingState.STARTED -> pauseRecording(sessionId)
        }
    }

    private fun startRecording(sessionId: String) {
        // The session flag is set before the task runs. A false return means the change was
        // refused, which skips the task and posts the failure event.
        if (session.setCloudBasedRecordingState(true)) {
            startCloudBasedRecordingTask.startRecording(sessionId, object : ICloudBasedRecordingListener {
                override fun onSuccess() {
                    sessionEventBuilder.onCloudBasedRecordingStarted()

                    recordingState = RecordingState.STARTED
                    bus.post(CloudBasedRecordingStateChangeEvent(true))
                }

                override fun onFailure() {
                    // Sets back the flag that was changed at the start. The session then again
                    // matches recordingState, which was left as NOT_STARTED or PAUSED.
                    session.setCloudBasedRecordingState(false)

                    bus.post(CloudBasedRecordingStartFailedEvent())
                }
            })
        } else {
            bus.post(CloudBasedRecordingStartFailedEvent())
        }
    }

    private fun pauseRecording(sessionId: String) {
        // Same pattern as startRecording, in the opposite direction: clear the flag first, and set
        // it back if the task fails.
        if (session.setCloudBasedRecordingState(false)) {
            pauseCloudBasedRecordingTask.pauseRecording(sessionId, object : ICloudBasedRecordingListener {
                override fun onSuccess() {
                    sessionEventBuilder.onCloudBasedRecordingPaused()

                    recordingState = RecordingState.PAUSED
                    bus.post(CloudBasedRecordingStateChangeEvent(false))
                }

                override fun onFailure() {
                    // Sets back the flag cleared before the task ran, so the session again reports
                    // recording while recordingState stays STARTED.
                    session.setCloudBasedRecordingState(true)

                    bus.post(CloudBasedRecordingPauseFailedEvent())
                }
            })
        } else {
            bus.post(CloudBasedRecordingPauseFailedEvent())
        }
    }

    /**
     * Both tasks report their outcome through this one callback type. Each call site supplies its
     * own success and failure handling.
     */
    interface ICloudBasedRecordingListener {
        fun onSuccess()
        fun onFailure()
    }
}
