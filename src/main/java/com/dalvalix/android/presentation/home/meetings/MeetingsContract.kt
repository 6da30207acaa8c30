/*
 * Couples the meetings list screen to a presenter that stores the user's own meetings, rebuilds
 * recurring-meeting shortcuts and reports login state; the view adds nothing to the base view.
 */
package com.dalvalix.android.presentation.home.meetings

import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.presentation.base.BaseContract

/**
 * Contract between [MeetingsPresenter] and [MeetingsFragment].
 */
interface MeetingsContract {
    interface View : BaseContract.View

    interface Presenter : BaseContract.Presenter<View> {
        fun updateCachedProfileMeetings(profileMeetings: List<MeetingDetails>)
        fun updateShortcutManager(myMeetings: List<MeetingDetails>)
        fun isLoggedIn(): Boolean
    }
}
