/*
 * Reports a feature change: sendFeatureUseEvent stores the wire strings of the chosen type and
 * state in the two serialized fields, then sends a FEATURE_USE event built from this object. The
 * fields keep their last values between calls, and any state can be paired with any type.
 */
package com.dalvalix.android.telemetry.polaris

import com.google.gson.annotations.SerializedName
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder

class FeatureUsePolarisEventBuilder(polarisEventManager: IPolarisEventManager, polarisGlobalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder)
    : BasePolarisEvent(polarisEventManager, polarisGlobalEventMeasuresBuilder) {

    @SerializedName("sa_type")
    private var eventType: String? = null

    @SerializedName("sa_state")
    private var eventState: String? = null

    fun sendFeatureUseEvent(eventType: EventType, eventState: EventState) {
        this.eventType = eventType.toString()
        this.eventState = eventState.toString()
        sendGlobalEventWithRetry(EventName.FEATURE_USE)
    }

    enum class EventType(private val eventName: String) {
        WEBCAM("webcam"),
        CHAT("chat"),
        SCREEN_SHARE("screenShare"),
        AUDIO_CHANGE("audioChange");

        override fun toString(): String {
            return eventName
        }
    }

    /**
     * States mix lifecycle steps with audio route names; toString yields the wire value, e.g. PSTN
     * gives pstn.
     */
    enum class EventState(private val eventState: String) {
        START("start"),
        STOP("stop"),
        PAUSE("pause"),
        SEND("send"),
        VOIP("voip"),
        CUSTOM("custom"),
        PSTN("pstn"),
        NONE("none");

        override fun toString(): String {
            return eventState
        }
    }
}
