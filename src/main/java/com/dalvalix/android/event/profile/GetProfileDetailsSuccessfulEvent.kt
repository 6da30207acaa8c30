package com.dalvalix.android.event.profile

/**
 * Event sent out when user profile details are successfully retrieved.
 *
 */
data class GetProfileDetailsSuccessfulEvent constructor(val fullName : String = "", val email : String = "")
