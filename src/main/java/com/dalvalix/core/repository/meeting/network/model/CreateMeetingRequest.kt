/*
 * Models the JSON body of a create-meeting request for Gson, with audio and video settings in
 * nested classes; every field is a mutable var with a default, so a request can start empty and be
 * filled in step by step.
 */
package com.dalvalix.core.repository.meeting.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only isPasswordRequired is non-null, defaulting to false, and Gson writes it under the key
 * "passwordRequired".
 */
data class CreateMeetingRequest(
    @SerializedName("meetingType")
    var meetingType: String? = null,

    @SerializedName("subject")
    var subject: String? = null,

    @SerializedName("scheduledStartTime")
    var scheduledStartTime: String? = null,

    @SerializedName("scheduledEndTime")
    var scheduledEndTime: String? = null,

    @SerializedName("passwordRequired")
    var isPasswordRequired: Boolean = false,

    @SerializedName("coorganizerKeys")
    var coorganizerKeys: List<String>? = null,

    @SerializedName("audio")
    var audioDetails: Audio? = null,

    @SerializedName("video")
    var videoDetails: Video? = null
) {

    data class Audio(
        @SerializedName("audioType")
        var audioType: String? = null,

        @SerializedName("privateMessage")
        var privateMessage: String? = null,

        @SerializedName("tollCountries")
        var tollCountries: List<String>? = null,

        @SerializedName("tollFreeCountries")
        var tollFreeCountries: List<String>? = null
    )

    /**
     * Video settings carry only a protocol version string.
     */
    data class Video(
        @SerializedName("protocolVersion")
        var protocolVersion: String? = null
    )
}
