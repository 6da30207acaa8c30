/*
 * Shared send paths for the event builders. sendGlobalEventWithRetry builds JSON from the subclass
 * object itself, so its annotated fields shape the event; the two private-event methods use only
 * the global measures and differ in whether the manager retries or batches. Every path sends
 * nothing when the builder returns null.
 */
package com.dalvalix.android.telemetry.polaris

import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder
import org.json.JSONObject

/**
 * Both collaborators are transient so they are not serialized with the subclass fields.
 */
open class BasePolarisEvent(@Transient val eventManager: IPolarisEventManager,
                            @Transient val globalEventBuilder: IPolarisGlobalEventMeasuresBuilder) {

    fun sendGlobalEventWithRetry(eventName: EventName) {
        val eventJson : JSONObject? = globalEventBuilder.buildEventJSON(this)
        eventJson?.let {
            eventManager.sendGlobalEventWithRetry(it, eventName)
        }
    }

    fun sendPrivateEventsWithRetry(eventName: EventName, nameSpace: String) {
        val eventJson : JSONObject? = globalEventBuilder.buildGlobalEventJSON()
        eventJson?.let {
            eventManager.sendPrivateEventsWithRetry(it, eventName, nameSpace)
        }
    }

    fun sendPrivateEventsInBatch(eventName: EventName, nameSpace: String) {
        val eventJson : JSONObject? = globalEventBuilder.buildGlobalEventJSON()
        eventJson?.let {
            eventManager.sendPrivateEventsInBatch(it, eventName, nameSpace)
        }
    }
}
