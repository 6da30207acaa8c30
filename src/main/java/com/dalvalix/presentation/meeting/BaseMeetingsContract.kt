/*
 * Contract between a meetings screen and its presenter, where the presenter loads meetings for a
 * time range and starts instant meetings. It reports back through View calls for refresh start and
 * end, the meeting lists, the in-session meeting and meet-now success or failure.
 */
package com.dalvalix.presentation.meeting

import com.google.gson.JsonObject
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.repository.meeting.OnDemandStartType
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.presentation.base.BaseProgressContract

interface BaseMeetingsContract {

    interface View : BaseProgressContract.View {

        /**
         * Notifies the view that the user is already in a session
         */
        fun alreadyInSessionError()

        fun clearMeetings()

        /**
         * Callers that omit the start type get OnDemandStartType.NONE.
         */
        fun meetNowInitiated(meetingDetailsJson: JsonObject, onDemandStartType: OnDemandStartType = OnDemandStartType.NONE)

        fun meetNowInitiationFailed(error: BaseTaskError)

        /**
         * Notifies the view that meetings have been refreshed
         */
        fun meetingsRefreshed()

        fun meetingsRefreshStarted()

        fun onInSessionMeeting(meetingDetails: MeetingDetails?)

        fun onMeetingSelected(meetingDetails: MeetingDetails, meetingSection: MeetingUIUtils.MeetingSection)

        /**
         * Profile meetings and combined meetings arrive as separate lists; a null inSessionMeeting
         * means no meeting is in progress.
         */
        fun showMeetings(profileMeetings: List<MeetingDetails>, combinedMeetings: List<MeetingDetails>, inSessionMeeting: MeetingDetails?)
    }

    interface Presenter : BaseProgressContract.Presenter<View> {

        fun getProfileId(): String?

        fun getProfileMeetingId(): String?

        fun getProfileUserKey(): String?

        fun initiateMeetNow(subject: String, onDemandStartType: OnDemandStartType = OnDemandStartType.NONE)

        fun isProfileMeeting(meetingId: String) : Boolean

        /**
         * isPullToRefresh defaults to false, so plain loads are told apart from user-triggered
         * refreshes.
         */
        fun loadMeetings(timeMin: Long, timeMax: Long, isPullToRefresh: Boolean = false)
    }
}
