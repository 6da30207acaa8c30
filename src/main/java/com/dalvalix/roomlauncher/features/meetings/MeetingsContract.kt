package com.dalvalix.roomlauncher.features.meetings

import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.roomlauncher.features.base.BaseContract
import com.dalvalix.roomlauncher.model.Meeting

interface MeetingsContract {
    interface Presenter : BaseContract.Presenter<View> {
        /**
         * Get the available meetings.
         */
        fun loadMeetings()

        /**
         * Send telemetry for the selected meeting type.
         *
         * @param type Meeting type
         */
        fun sendTelemetryEventMeetingStarted(type: MeetingsAdapter.ViewType)

        /**
         * Request a new meeting to be started from a device.
         * @param subject The name of the meeting
         */
        fun initiateMeetNow(subject: String)
    }

    interface View : BaseContract.View {
        /**
         * inSessionMeeting is null when no meeting is in session.
         */
        fun showMeetings(upComingMeetings: List<Meeting>, recurringMeetings: List<Meeting>, inSessionMeeting: Meeting?)
        fun meetNowInitiated(meeting: Meeting)
        fun meetNowInitiationFailed(error: BaseTaskError)
        /**
         * Separate from meetNowInitiationFailed so the view can show the already-in-session dialog
         * instead of the generic create-failed one.
         */
        fun alreadyInSessionError()
    }
}
