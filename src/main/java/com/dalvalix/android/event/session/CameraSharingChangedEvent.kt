package com.dalvalix.android.event.session

/**
 * Sent out when presenter changes what camera to share.
 *
 */
class CameraSharingChangedEvent
