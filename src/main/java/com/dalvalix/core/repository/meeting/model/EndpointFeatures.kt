/*
 * Gson maps two hyphenated JSON feature keys onto booleans, which stay false when a key is absent.
 */
package com.dalvalix.core.repository.meeting.model

import com.google.gson.annotations.SerializedName

data class EndpointFeatures(

        @SerializedName("ate-enable-avtp-audio-transport")
        var aciEnabled: Boolean = false,

        @SerializedName("ve-enable-vp8-video-codec")
        var vp8Enabled: Boolean = false
)
