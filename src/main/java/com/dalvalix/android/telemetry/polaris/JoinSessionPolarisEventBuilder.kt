/*
 * Reports a successful session connection: the meeting id goes into the one serialized field and a
 * JOIN_SESSION event built from this object is sent on every call, with no duplicate check.
 */
package com.dalvalix.android.telemetry.polaris

import com.google.gson.annotations.SerializedName
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder

class JoinSessionPolarisEventBuilder(globalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder,
                                     polarisEventManager: IPolarisEventManager)
    : BasePolarisEvent(polarisEventManager, globalEventMeasuresBuilder) {
    @SerializedName("sa_amid")
    private var meetingId: String? = null

    fun onSessionConnectionSuccessful(meetingId: String) {
        this.meetingId = meetingId
        sendGlobalEventWithRetry(EventName.JOIN_SESSION)

    }

}
