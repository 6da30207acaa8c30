/*
 * Extends the invite contract with meeting actions. The view gains callbacks for opening the start
 * or join dialog and for delete and end results. The presenter gains the calls that trigger them.
 */
package com.dalvalix.android.presentation.home.base

import com.dalvalix.android.data.JoinInputParams
import com.dalvalix.android.presentation.base.BaseInviteContract
import com.dalvalix.core.repository.meeting.OnDemandStartType
import com.dalvalix.core.repository.meeting.model.MeetingDetails

interface BaseMeetingActionsContract {
    interface View : BaseInviteContract.View {
        fun openStartMeetingDialog(joinInputParams: JoinInputParams)

        fun openJoinMeetingDialog(joinInputParams: JoinInputParams)

        fun onMeetingDeleteSuccess(id: String)

        fun onMeetingDeleteFailure()

        fun onMeetingEndSuccess()

        fun onMeetingEndFailure()
    }

    interface Presenter : BaseInviteContract.Presenter<View> {
        fun initiateJoin(meetingDetails: MeetingDetails, onDemandStartType: OnDemandStartType)

        fun deleteMeeting(id: String)

        /**
         * Ending a meeting needs the meeting's delegation token as well as its id.
         */
        fun endMeeting(id: String, delegationToken: String)
    }
}
