package com.dalvalix.android.event.session

/**
 * Sent out when call to start the remote recording fails.
 *
 */
class CloudBasedRecordingStartFailedEvent
