/*
 * Tracks an audio bridge connection and reports its start and stop as AUDIO_CONNECT events built
 * from this object. previousSentEvent makes start and stop alternate, so repeated calls of the
 * same kind are dropped. The start instant is kept so the stop event can carry the connection
 * length, which is cleared again after sending.
 */
package com.dalvalix.android.telemetry.polaris

import com.google.gson.annotations.SerializedName
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder
import org.joda.time.Instant

class AudioConnectPolarisEventBuilder(polarisGlobalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder,
                                      polarisEventManager: IPolarisEventManager)
    : BasePolarisEvent(polarisEventManager, polarisGlobalEventMeasuresBuilder) {

    @SerializedName("sa_type")
    private var audioType: AudioType? = null
    @SerializedName("sa_status")
    private var status: String? = null
    @SerializedName("sa_connectTime")
    private var timeInAudio: Long? = null
    /**
     * Transient state only gates and times the events and is kept out of the serialized payload.
     */
    @Transient
    private var previousSentEvent : ConnectStatus?= null
    @Transient
    private var audioConnectionStartedTimeStamp: Instant? = null

    fun onBridgeConnectionEstablished(audioType: AudioType) {
        // A second start without a stop in between is ignored, so the first audio type and start
        // time stand.
        if(previousSentEvent == ConnectStatus.START)
            return
        this.audioType = audioType
        audioConnectionStartedTimeStamp = Instant.now()
        this.status = ConnectStatus.START.toString()
        sendGlobalEventWithRetry(EventName.AUDIO_CONNECT)
        previousSentEvent = ConnectStatus.START
    }

    fun onBridgeConnectionDisconnected() {
        // Stop is sent only after a start: never before any start and never twice in a row.
        if(previousSentEvent == null || previousSentEvent == ConnectStatus.STOP)
            return
        this.status = ConnectStatus.STOP.toString()
        val connectionClosedTimeStamp = Instant.now()
        // Elapsed milliseconds since the start, e.g. started at 1000 ms and stopped at 4500 ms
        // gives 3500.
        timeInAudio = connectionClosedTimeStamp.millis - (audioConnectionStartedTimeStamp?.millis ?: 0)
        sendGlobalEventWithRetry(EventName.AUDIO_CONNECT)
        previousSentEvent = ConnectStatus.STOP
        // Cleared after sending so a later start event does not carry the old duration.
        timeInAudio = null
    }

    /**
     * The field holds the enum itself, so its serialized value comes from each constant's
     * SerializedName, matching its toString.
     */
    enum class AudioType(private val value: String) {
        @SerializedName("voip") VOIP("voip"),
        @SerializedName("pstn") PSTN("pstn"),
        @SerializedName("custom") CUSTOM("custom"),
        @SerializedName("none") NONE("none");

        override fun toString(): String {
            return value
        }
    }

    enum class ConnectStatus(private val value: String) {
        START("start"),
        STOP("stop");

        override fun toString(): String {
            return value
        }
    }
}
