/*
 * Declares a recording contract: start recording for a session ID and expose its current state.
 */
package com.dalvalix.android.delegate.api

interface ICloudBasedRecordingDelegate {
    enum class RecordingState {
        NOT_STARTED,
        STARTED,
        PAUSED
    }

    fun record(sessionId: String)

    val recordingState: RecordingState
}
