/*
 * Defines the two sides of the room details screen. The view receives the outcome of a meeting
 * start, where a failure carries an error kind and an ID to retry with. The presenter starts
 * meetings, sends telemetry and keeps the ID of any meeting already in session.
 */
package com.dalvalix.roomlauncher.features.roomdetails

import com.dalvalix.core.repository.meeting.network.model.StartMeetingError
import com.dalvalix.presentation.base.BaseProgressContract
import com.dalvalix.presentation.meeting.MeetingUIUtils
import com.dalvalix.roomlauncher.model.api.IRoom

interface RoomDetailsContract {

    interface View : BaseProgressContract.View {
        fun startMeetingSucceed()
        fun startMeetingFailed(error: StartMeetingError, retryId: String)
    }

    interface Presenter : BaseProgressContract.Presenter<View> {

        var inSessionMeetingId: String?

        fun startMeeting(room: IRoom, meetingString: String)
        fun sendTelemetryEventMeetingStarted(section: MeetingUIUtils.MeetingSection)
        fun sendTelemetryEventMeetingStartedManually()
    }
}
