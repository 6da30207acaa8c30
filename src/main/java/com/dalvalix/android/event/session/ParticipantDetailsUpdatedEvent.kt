package com.dalvalix.android.event.session

/**
 * Event sent out when presenter changes name or email address.
 *
 */
data class ParticipantDetailsUpdatedEvent constructor(val name: String, val email: String)
