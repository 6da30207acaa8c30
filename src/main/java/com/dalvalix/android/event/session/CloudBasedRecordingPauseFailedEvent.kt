package com.dalvalix.android.event.session

/**
 * Sent out when call to pause the remote recording fails.
 *
 */
class CloudBasedRecordingPauseFailedEvent
