/*
 * Builds telemetry events for the room launcher and passes each to the injected ITelemetryManager
 * through a single private sendEvent helper; only the meeting-start event carries a property.
 */
package com.dalvalix.roomlauncher.telemetry

import com.dalvalix.core.telemetry.ITelemetryManager
import com.dalvalix.core.telemetry.TelemetryEvent
import com.dalvalix.core.telemetry.model.EventName

import javax.inject.Inject

class RoomLauncherEventBuilder @Inject constructor(private val telemetryManager: ITelemetryManager) {

    /*
    * event definitions
    */

    fun onLearnMoreClicked() {
        val event = TelemetryEvent(EventName.G2R_TAP_LEARN_MORE)
        sendEvent(event)
    }

    fun onRoomSelected() {
        val event = TelemetryEvent(EventName.G2R_SELECT_ROOM)
        sendEvent(event)
    }

    fun onMeetingStarted(type: MeetingTypeProperty) {
        val event = TelemetryEvent(EventName.G2R_START_MEETING)
        // Both enums override toString, so UP_NEXT adds the pair "MeetingType" = "UpNext".
        event.addProperty(Property.MEETING_TYPE.toString(), type.toString())
        sendEvent(event)
    }

    /*
    * common
    */

    private fun sendEvent(event: TelemetryEvent) {
        telemetryManager.track(event)
    }

    /*
    * property definitions
    */

    enum class Property(private val property: String) {
        MEETING_TYPE("MeetingType"),
        ;

        /**
         * Returns the stored string instead of the constant name, so that string, not the enum
         * name, is the property key sent.
         */
        override fun toString(): String {
            return property
        }
    }

    enum class MeetingTypeProperty(private val value: String) {
        MANUAL("Manual"),
        UP_NEXT("UpNext"),
        RECURRING_MEETING("RecurringMeeting"),
        MEET_NOW("MeetNow"),
        PERSONAL_MEETING_ROOM("PersonalMeetingRoom"),
        ;

        /**
         * Renaming a constant leaves the reported value unchanged; editing the string changes what
         * is tracked.
         */
        override fun toString(): String {
            return value
        }
    }
}
