/*
 * Reports the start of a join once a meeting id is known. setJoinMethod may be called beforehand
 * to choose the method. onMeetingIdAvailable hands the id to the shared measures builder before
 * the JSON is built, then sends JOIN_START without the participant, role, tier and user keys.
 */
package com.dalvalix.android.telemetry.polaris

import com.google.gson.annotations.SerializedName
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder

class JoinStartPolarisEventBuilder(globalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder,
                                   polarisEventManager: IPolarisEventManager)
    : BasePolarisEvent(polarisEventManager, globalEventMeasuresBuilder) {
    @SerializedName("sa_method")
    private var joinMethod: String? = null

    fun setJoinMethod(joinMethod: String) {
        this.joinMethod = joinMethod
    }

    fun onMeetingIdAvailable(meetingId: String) {
        this.globalEventBuilder.setMeetingId(meetingId)
        sendJoinStartEvent()
    }

    private fun sendJoinStartEvent() {
        // Without an earlier setJoinMethod the package-style default is reported.
        if(joinMethod == null) {
            joinMethod = "com.dalvalix.android"
        }
        val joinStartEventJson = globalEventBuilder.buildEventJSON(this)
        if (joinStartEventJson != null) {
            joinStartEventJson.remove("ga_id_participant")
            joinStartEventJson.remove("ga_role")
            joinStartEventJson.remove("ga_tier")
            joinStartEventJson.remove("ga_userId")
            eventManager.sendGlobalEventWithRetry(joinStartEventJson, EventName.JOIN_START)
        }
    }
}
