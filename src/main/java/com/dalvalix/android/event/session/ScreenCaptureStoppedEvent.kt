package com.dalvalix.android.event.session

/**
 * Sent out when screen capture is stopped.
 *
 */
class ScreenCaptureStoppedEvent
