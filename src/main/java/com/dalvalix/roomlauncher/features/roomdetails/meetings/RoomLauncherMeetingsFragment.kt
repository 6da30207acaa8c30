/*
 * Shows the room launcher's meeting list and passes meeting taps and the in-session meeting on to
 * the fragment that contains it. Its presenter is injected from the home activity's component
 * during attach, and the listener is then read from the parent fragment. If the parent does not
 * implement the listener interface, listener stays null and these events are silently dropped.
 */
package com.dalvalix.roomlauncher.features.roomdetails.meetings

import android.content.Context

import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.presentation.meeting.BaseMeetingsAdapter
import com.dalvalix.presentation.meeting.BaseMeetingsContract
import com.dalvalix.presentation.meeting.BaseMeetingsFragment
import com.dalvalix.presentation.meeting.MeetingUIUtils.MeetingSection
import com.dalvalix.presentation.meeting.MeetingsAdapter
import com.dalvalix.roomlauncher.features.home.RoomLauncherHomeActivity

import javax.inject.Inject

/**
 * A [Fragment] subclass to show meetings in the Room Launcher home screen
 */
class RoomLauncherMeetingsFragment : BaseMeetingsFragment(), BaseMeetingsContract.View {

    @Inject
    override lateinit var basePresenter: BaseMeetingsContract.Presenter

    internal var listener: RoomLauncherMeetingsFragmentListener? = null

    override fun onAttach(context: Context) {
        (activity as? RoomLauncherHomeActivity)?.roomLauncherComponent?.injectRoomLauncherMeetingsFragment(this)
        super.onAttach(context)

        // the listener is taken from the parent fragment
        listener = parentFragment as? RoomLauncherMeetingsFragmentListener
    }

    override fun onMeetingSelected(meetingDetails: MeetingDetails, meetingSection: MeetingSection) {
        listener?.onMeetingSelected(meetingDetails, meetingSection)
    }

    override fun onInSessionMeeting(meetingDetails: MeetingDetails?) {
        listener?.onInSessionMeeting(meetingDetails)
    }

    override fun createAdapter(): BaseMeetingsAdapter {
        return MeetingsAdapter(this, true)
    }

    /**
     * Implemented by the parent fragment to receive what this list reports.
     */
    interface RoomLauncherMeetingsFragmentListener {
        fun onMeetingSelected(meetingDetails: MeetingDetails, meetingSection: MeetingSection)
        fun onInSessionMeeting(meetingDetails: MeetingDetails?)
    }
}
