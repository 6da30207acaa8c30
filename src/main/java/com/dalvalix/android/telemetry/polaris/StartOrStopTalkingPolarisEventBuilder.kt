/*
 * Reports each start or stop of talking as a private batched event on one fixed topic. The boolean
 * only chooses which of the two event names is sent.
 */
package com.dalvalix.android.telemetry.polaris

import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder

class StartOrStopTalkingPolarisEventBuilder(globalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder,
                                            polarisEventManager: IPolarisEventManager)
    : BasePolarisEvent(polarisEventManager, globalEventMeasuresBuilder) {

    fun sendTalkingEvent(startTalking: Boolean) {
        if (startTalking) {
            sendPrivateEventsInBatch(EventName.START_TALKING, TOPIC_NAME)
        } else {
            sendPrivateEventsInBatch(EventName.STOP_TALKING, TOPIC_NAME)
        }
    }

    companion object {
        private val TOPIC_NAME = "getgo.setsale.telemetry"
    }
}
