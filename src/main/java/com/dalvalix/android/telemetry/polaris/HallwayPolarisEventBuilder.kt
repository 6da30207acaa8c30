/*
 * Measures one hallway visit and reports it once as HALLWAY_TIME. onHallwayShown keeps the first
 * shown instant as an ISO string; onHallwayLeft keeps the first leave instant, parses both strings
 * back to milliseconds and sends their difference. Each timestamp is set only once, so an instance
 * reports a single visit.
 */
package com.dalvalix.android.telemetry.polaris

import com.google.gson.annotations.SerializedName
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder
import org.joda.time.Instant

class HallwayPolarisEventBuilder(polarisGlobalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder,
                                 polarisEventManager: IPolarisEventManager)
    : BasePolarisEvent(polarisEventManager, polarisGlobalEventMeasuresBuilder) {
    @SerializedName("sa_startTs")
    private var hallwayStartedTimeStamp: String? = null
    @SerializedName("sa_endTs")
    private var hallwayLeftTimeStamp: String? = null
    @SerializedName("sa_time")
    private var hallwayElapsedTime: Int? = null

    fun onHallwayShown() {
        if(hallwayStartedTimeStamp == null) {
            hallwayStartedTimeStamp = Instant.now().toString()
        }
    }

    fun onHallwayLeft() {
        if(hallwayLeftTimeStamp == null) {
            hallwayLeftTimeStamp = Instant.now().toString()
            val hallwayLeftTimeStampInstant = Instant.parse(hallwayLeftTimeStamp)
            val leftTimeStampInMillis = hallwayLeftTimeStampInstant.millis
            // onHallwayShown must have run first, since the stored start string is parsed here.
            val hallwayStartedTimeInMillis = Instant.parse(hallwayStartedTimeStamp).millis
            // E.g. shown at 10000 ms and left at 100000 ms gives 90000; the Long passes through
            // its string, so parseInt throws past Int.MAX_VALUE milliseconds.
            hallwayElapsedTime = java.lang.Integer.parseInt(leftTimeStampInMillis.minus(hallwayStartedTimeInMillis).toString())
            sendGlobalEventWithRetry(EventName.HALLWAY_TIME)
        }
    }
}
