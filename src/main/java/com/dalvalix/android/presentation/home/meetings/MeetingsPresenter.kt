/*
 * Passes the meetings screen's requests to three collaborators: the profile state cache, the
 * recurring-meetings shortcut manager and the app login state. It holds no state except the
 * attached view, which destroy clears.
 */
package com.dalvalix.android.presentation.home.meetings

import com.dalvalix.android.data.RecurringMeetingsShortcutManager
import com.dalvalix.android.model.api.IAppStateModel
import com.dalvalix.core.data.ProfileStateManager
import com.dalvalix.core.repository.meeting.model.MeetingDetails

/**
 * The presenter for [MeetingsFragment].
 */
class MeetingsPresenter constructor(
    private val profileStateManager: ProfileStateManager,
    private val recurringMeetingsShortcutManager: RecurringMeetingsShortcutManager,
    private val appStateModel: IAppStateModel
) : MeetingsContract.Presenter {

    override var view: MeetingsContract.View? = null

    /**
     * Replaces the cached list with the given meetings.
     */
    override fun updateCachedProfileMeetings(profileMeetings: List<MeetingDetails>) {
        profileStateManager.updateMeetingsList(profileMeetings)
    }

    override fun destroy() {
        view = null
    }

    /**
     * The shortcuts are derived from the list passed in, which the fragment takes from its adapter
     * after a deletion.
     */
    override fun updateShortcutManager(myMeetings: List<MeetingDetails>) {
        recurringMeetingsShortcutManager.setMyRecurringMeetingsShortcut(myMeetings)
    }

    override fun isLoggedIn(): Boolean {
        return appStateModel.isLoggedIn()
    }
}
