/*
 * Turns an answered NPS survey into a single T_NPS telemetry event carrying the response id, score
 * and verbatim as properties, and hands it to the injected telemetry manager.
 */
package com.dalvalix.android.telemetry

import com.dalvalix.core.telemetry.ITelemetryManager
import com.dalvalix.core.telemetry.TelemetryEvent
import com.dalvalix.core.telemetry.model.EventName

class PostSessionEventBuilder(private val telemetryManager: ITelemetryManager) {

    fun onNPSAnswered(responseId: String, score: Int, verbatim: String) {
        val telemetryEvent = TelemetryEvent(EventName.T_NPS)
        telemetryEvent.addProperty(Property.RESPONSE_ID.toString(), responseId)
        telemetryEvent.addProperty(Property.SCORE.toString(), score)
        telemetryEvent.addProperty(Property.VERBATIM.toString(), verbatim)
        telemetryManager.track(telemetryEvent)
    }

    /**
     * Keys come from the constant names through toString, so SCORE is stored under the key
     * "SCORE".
     */
    enum class Property {
        SCORE,
        RESPONSE_ID,
        VERBATIM
    }
}
