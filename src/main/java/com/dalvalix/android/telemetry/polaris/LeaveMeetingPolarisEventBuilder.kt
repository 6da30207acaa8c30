/*
 * Reports leaving the session: each onLeftSession call sends a LEAVE_MEETING event built from this
 * object, which adds no fields beyond the base.
 */
package com.dalvalix.android.telemetry.polaris

import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder

class LeaveMeetingPolarisEventBuilder(globalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder,
                                      polarisEventManager: IPolarisEventManager)
    : BasePolarisEvent(polarisEventManager, globalEventMeasuresBuilder) {

    fun onLeftSession() {
        sendGlobalEventWithRetry(EventName.LEAVE_MEETING)
    }
}
