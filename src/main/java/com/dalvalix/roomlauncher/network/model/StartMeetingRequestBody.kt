package com.dalvalix.roomlauncher.network.model

import com.google.gson.annotations.SerializedName

/**
 * Model that represents the request body for a POST to /meetings/delegated
 */
data class StartMeetingRequestBody(@SerializedName("device_id") val deviceId: String,
                                   @SerializedName("device_token") val deviceToken: String,
                                   @SerializedName("meeting_id") val meetingId: String? = null,
                                   @SerializedName("profile_id") val profileId: String? = null)
