/*
 * Computes and sends a single JOIN_TIME event for one join attempt. The constructor copies timings
 * from JoinOptions; onSessionScreenShown then measures the full join time from the join attempt
 * and sends. The short join time subtracts the hallway and password waits from that total, and
 * eventSent keeps later calls from sending again.
 */
package com.dalvalix.android.telemetry.polaris

import com.google.gson.annotations.SerializedName
import com.dalvalix.android.model.JoinOptions
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder
import org.joda.time.Instant

class JoinTimePolarisEventBuilder : BasePolarisEvent {

    @Transient
    private var panelShownTimeStamp: String? = null
    @Transient
    private var hallwayLeftTimeStamp: String? = null
    @Transient
    private var joinAttemptedTimeStamp: Long = 0
    @Transient
    private var meetingPasswordEntryTimeStamp: String? = null

    @Transient
    private var hallwayWaitTime: Long = 0
    @Transient
    private var meetingPasswordWaitTime: Long = 0

    @Transient
    private var eventSent: Boolean = false

    /**
     * Only these three non-transient fields reach the event; all are milliseconds.
     */
    @SerializedName(ENDPOINT_JOIN_TIME_IN_MILLIS)
    private var joinTime: Long = 0

    @SerializedName(ENDPOINT_SHORT_JOIN_TIME_IN_MILLIS)
    private var shortJoinTime: Long = 0

    @SerializedName(MCS_JOIN_TIME_IN_MILLIS)
    private var mcsJoinTime: Long = 0

    constructor(polarisEventManager: IPolarisEventManager,
                polarisGlobalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder,
                joinOptions: JoinOptions) : super(polarisEventManager, polarisGlobalEventMeasuresBuilder) {
        init(joinOptions)
    }

    private fun init(joinOptions: JoinOptions) {
        mcsJoinTime =joinOptions.mcsJoinTime
        joinAttemptedTimeStamp = joinOptions.joinAttemptedTimeStamp
        meetingPasswordEntryTimeStamp = joinOptions.meetingPasswordEntryTimeStamp?.toString()
        meetingPasswordWaitTime = joinOptions.meetingPasswordEntryTime
        // A non-zero hallway time means the panel counts as shown from construction, which comes
        // as the hallway is left, so the hallway wait lasts until then.
        if(joinOptions.hallwayInitiatedTime != 0L) {
            onPanelShown()
            // E.g. hallway initiated at 1,000,000 ms and construction at 1,005,000 ms gives a wait
            // of 5000.
            hallwayWaitTime = System.currentTimeMillis() - joinOptions.hallwayInitiatedTime
        }
    }

    fun onSessionScreenShown() {
        onPanelShown()
        if(hallwayLeftTimeStamp == null) {
            hallwayLeftTimeStamp = Instant.now().toString()
        }
        // E.g. attempt at 1,000,000 ms and screen shown at 1,012,000 ms gives 12000.
        joinTime = System.currentTimeMillis() - joinAttemptedTimeStamp
        sendJoinTimeEvent()
    }

    private fun onPanelShown() {
        if(panelShownTimeStamp == null) {
            panelShownTimeStamp = Instant.now().toString()
        }
    }

    private fun calculateShortJoinTime() {
        // E.g. joinTime 12000 with a 3000 hallway wait and a 2000 password wait gives 7000; waits
        // larger than the total give a negative value.
        shortJoinTime = joinTime - (hallwayWaitTime + meetingPasswordWaitTime)
    }

    private fun sendJoinTimeEvent() {
        // joinTime is recomputed on every onSessionScreenShown call, but only the first call
        // sends.
        if(!eventSent) {
            calculateShortJoinTime()
            if (globalEventBuilder.getRole() == IPolarisGlobalEventMeasuresBuilder.Role.Attendee && hallwayLeftTimeStamp == null) {
                hallwayLeftTimeStamp = panelShownTimeStamp
            }

            // Without a password entry time, the join attempt time is used, converted to an ISO
            // instant string.
            if (meetingPasswordEntryTimeStamp == null) {
                meetingPasswordEntryTimeStamp = Instant().withMillis(joinAttemptedTimeStamp).toString()
            }
            sendGlobalEventWithRetry(EventName.JOIN_TIME)
            eventSent = true
        }
    }

    companion object {
        private const val MCS_JOIN_TIME_IN_MILLIS = "sa_mcsJoinTime"
        private const val ENDPOINT_JOIN_TIME_IN_MILLIS = "sa_endpointJoinTime"
        private const val ENDPOINT_SHORT_JOIN_TIME_IN_MILLIS = "sa_epShortJoinTime"
    }

}
