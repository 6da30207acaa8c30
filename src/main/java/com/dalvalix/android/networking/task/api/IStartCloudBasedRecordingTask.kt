/*
 * Declares a single operation that starts cloud-based recording for a session and reports the
 * outcome to the given listener.
 */
package com.dalvalix.android.networking.task.api

import com.dalvalix.android.delegate.CloudBasedRecordingDelegate

interface IStartCloudBasedRecordingTask {
    fun startRecording(sessionId: String, listener: CloudBasedRecordingDelegate.ICloudBasedRecordingListener)
}
