/*
 * Defines the view and presenter contract for fetching a meeting invite. The presenter's
 * getMeetingInvite call ends in exactly one of three view callbacks: password required, success or
 * failure.
 */
package com.dalvalix.android.presentation.base

import com.dalvalix.presentation.base.BaseProgressContract

interface BaseInviteContract {
    interface View : BaseProgressContract.View {
        fun onPasswordRequiredForMeetingInvite(inviteText: String, title: String)

        fun onGetMeetingInviteSuccess(inviteText: String, title: String)

        fun onGetMeetingInviteFailure()
    }

    interface Presenter<T : View> : BaseProgressContract.Presenter<T> {
        fun getMeetingInvite(id: String, title: String, passwordPlaceholder: String)
    }
}
