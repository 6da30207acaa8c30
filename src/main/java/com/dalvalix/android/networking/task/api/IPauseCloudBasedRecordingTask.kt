/*
 * Declares a single operation that pauses cloud-based recording for a session and reports the
 * outcome to the given listener.
 */
package com.dalvalix.android.networking.task.api

import com.dalvalix.android.delegate.CloudBasedRecordingDelegate

interface IPauseCloudBasedRecordingTask {
    fun pauseRecording(sessionId: String, listener: CloudBasedRecordingDelegate.ICloudBasedRecordingListener)
}
