/*
 * Shows the home meetings list and forwards the user's own meetings to the presenter and the
 * signed-in profile. The presenter is injected on attach, given this view in onViewCreated and
 * released in onDestroyView. Meeting display and deletion come from the base fragment, and this
 * fragment extends them.
 */
package com.dalvalix.android.presentation.home.meetings

import android.content.Context
import android.os.Bundle
import android.view.View

import com.dalvalix.android.DalvaLixApp
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsFragment
import com.dalvalix.android.ui.activity.ProfilePlaceholderActivity
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.presentation.meeting.BaseMeetingsAdapter
import com.dalvalix.presentation.meeting.MeetingsAdapter

import javax.inject.Inject

class MeetingsFragment : BaseMeetingActionsFragment(), MeetingsContract.View {

    @Inject lateinit var presenter: MeetingsContract.Presenter

    /**
     * Injection runs before super.onAttach so the presenter exists before any base-class lifecycle
     * code. The application context must be a DalvaLixApp or the cast throws.
     */
    override fun onAttach(context: Context) {
        context.applicationContext.let {
            (it as DalvaLixApp).homeScreenComponent.inject(this)
        }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached only after the base view setup has run; the matching detach is in
        // onDestroyView.
        presenter.view = this
    }

    override fun showMeetings(
        profileMeetings: List<MeetingDetails>,
        combinedMeetings: List<MeetingDetails>,
        inSessionMeeting: MeetingDetails?
    ) {
        // Only profileMeetings are cached through the presenter; the combined list and the
        // in-session meeting go straight to the base class.
        presenter.updateCachedProfileMeetings(profileMeetings)
        // The signed-in profile keeps them too: its recurring-meeting shortcuts and meeting counts.
        (requireContext().applicationContext as DalvaLixApp).profileComponent?.profileModel?.setMyMeetings(profileMeetings)
        super.showMeetings(profileMeetings, combinedMeetings, inSessionMeeting)
    }

    override fun onMeetingDeleteSuccess(id: String) {
        super.onMeetingDeleteSuccess(id)
        // The cast holds because createAdapter returns a MeetingsAdapter. The shortcuts are
        // rebuilt from the adapter's current list of the user's meetings once the base class has
        // handled the deletion.
        presenter.updateShortcutManager((adapter as MeetingsAdapter).getMyMeetings())
    }

    override fun onSignOnClicked() {
        ProfilePlaceholderActivity.start(requireContext())
    }

    override fun onDestroyView() {
        // The presenter drops its view before progress is hidden and the base view is torn down.
        presenter.destroy()
        hideProgress()
        super.onDestroyView()
    }

    /**
     * Login state is read when the adapter is created, so a later login change does not reach an
     * existing adapter.
     */
    override fun createAdapter(): BaseMeetingsAdapter = MeetingsAdapter(
        this,
        presenter.isLoggedIn(),
        true,
        true
    )
}
