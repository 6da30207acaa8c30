package com.dalvalix.android.event.session

/**
 * Event sent out when presenter changes state of recording.
 *
 */
data class CloudBasedRecordingStateChangeEvent constructor(val isRecording : Boolean)
