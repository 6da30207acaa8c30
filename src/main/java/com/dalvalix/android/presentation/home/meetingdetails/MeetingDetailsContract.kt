/*
 * Defines what the meeting details screen and its presenter must provide: the view shows loaded
 * details, a not-found state or a load error, and the presenter loads one meeting by id.
 */
package com.dalvalix.android.presentation.home.meetingdetails

import com.dalvalix.android.presentation.base.BaseInviteContract
import com.dalvalix.core.repository.meeting.model.MeetingDetails

/**
 * A contract between the meeting details view and [MeetingDetailsPresenter].
 */
interface MeetingDetailsContract {
    interface View : BaseInviteContract.View {
        fun showMeetingDetails(meetingDetails: MeetingDetails)
        fun showMeetingNotFound()
        fun showGetMeetingDetailsError()
    }

    interface Presenter : BaseInviteContract.Presenter<View> {
        fun loadMeetingDetails(id: String)
    }
}
