/*
 * Reports attention changes as private events: true sends START_ATTENTIVE and false sends
 * STOP_ATTENTIVE, each carrying only the global measures in one fixed namespace, with no fields of
 * its own.
 */
package com.dalvalix.android.telemetry.polaris

import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder

class AttentivenessPolarisEventBuilder(polarisGlobalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder,
                                       polarisEventManager: IPolarisEventManager)
    : BasePolarisEvent(polarisEventManager, polarisGlobalEventMeasuresBuilder) {

    fun sendAttentivenessEvent(attentiveness: Boolean) {
        sendPrivateEventsWithRetry(if(attentiveness) EventName.START_ATTENTIVE else EventName.STOP_ATTENTIVE, "getgo.setsale.telemetry")
    }
}
