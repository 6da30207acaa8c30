/*
 * Sends the app-launch event from the global measures alone: the participant id, tier and user id
 * keys are removed from the built JSON before the event manager sends it under APP_LAUNCH, and
 * nothing is sent when the builder returns null.
 */
package com.dalvalix.android.telemetry.polaris

import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder

class AppLaunchPolarisEventBuilder(polarisGlobalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder,
                                   polarisEventManager: IPolarisEventManager)
    : BasePolarisEvent(polarisEventManager, polarisGlobalEventMeasuresBuilder) {

    fun sendAppLaunchEvent() {
        val globalEventMeasures = globalEventBuilder.buildGlobalEventJSON()
        if (globalEventMeasures != null) {
            globalEventMeasures.remove("ga_id_participant")
            globalEventMeasures.remove("ga_tier")
            globalEventMeasures.remove("ga_userId")
            eventManager.sendGlobalEventWithRetry(globalEventMeasures, EventName.APP_LAUNCH)
        }
    }
}
