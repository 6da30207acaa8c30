package com.dalvalix.roomlauncher.features.meetings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.features.base.BaseFragment
import com.dalvalix.roomlauncher.model.Meeting
import com.dalvalix.roomlauncher.network.StartMeetingError

import javax.inject.Inject

class MeetingsFragment : BaseFragment(), MeetingsContract.View, MeetingsAdapter.MeetingClickListener {
    companion object {
        /**
         * Both keys are read from the hosting activity's intent, not from fragment arguments.
         */
        const val EXTRA_PROFILE_ID = "profile_id"
        const val EXTRA_PROFILE_MEETING_ID = "profile_meeting_id"
    }

    private var adapter: MeetingsAdapter? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var listener: MeetingsFragmentListener? = null

    @Inject
    lateinit var presenter: MeetingsContract.Presenter

    /**
     * Listener interface to send messages back to the parent (hosting) fragment
     */
    interface MeetingsFragmentListener {
        /**
         * Notify the parent (hosting) fragment of the meeting currently in session, if any.
         */
        fun onInSessionMeeting(meeting: Meeting?)

        /**
         * Notify the parent (hosting) fragment that a meeting was starting
         * @param meeting the selected Meeting model
         */
        fun onMeetingSelected(meeting: Meeting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is created only when the launching intent carries both extras. Otherwise it
        // stays null: the RecyclerView gets no adapter and showMeetings drops the lists.
        requireActivity().intent?.takeIf { it.hasExtra(EXTRA_PROFILE_ID) && it.hasExtra(EXTRA_PROFILE_MEETING_ID) }
                ?.run {
                    adapter = MeetingsAdapter(
                            this@MeetingsFragment,
                            getStringExtra(EXTRA_PROFILE_ID),
                            getStringExtra(EXTRA_PROFILE_MEETING_ID)
                    )
                }

    }

    /**
     * Inflate the Fragment layout with no top ToolBar and return the View.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_meetings, container, false)
    }

    /**
     * Set the initial state and populate the RecyclerView with meetings.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view must be assigned before loadMeetings so the presenter has somewhere to deliver
        // results.
        presenter.view = this
        initializeRecyclerView()

        // Get the available meetings automatically.
        presenter.loadMeetings()
    }

    /**
     * Handle all cleanup for the Presenter in use.
     */
    override fun onDestroyView() {
        // The presenter is destroyed with the view, not the fragment. onViewCreated re-assigns
        // presenter.view if the view is created again.
        presenter.destroy()
        super.onDestroyView()
    }

    /**
     * Initialize the RecyclerView with its layout manager and adapter.
     */
    private fun initializeRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview_meetings).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_meetings).adapter = adapter
    }

    // region MeetingsContract.View

    /**
     * Submit the updated list of meetings
     */
    override fun showMeetings(upComingMeetings: List<Meeting>, recurringMeetings: List<Meeting>, inSessionMeeting: Meeting?) {
        // The parent is notified even when inSessionMeeting is null, so it can clear its
        // in-session state.
        listener?.onInSessionMeeting(inSessionMeeting)
        adapter?.setMeetings(upComingMeetings, recurringMeetings)
    }
    // endregion

    // region BaseFragment
    /**
     * Inject dependencies and use the parent fragment as listener when it implements the interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection happens here, before onViewCreated touches the lateinit presenter. If the host
        // supplies no component, that later access throws UninitializedPropertyAccessException.
        roomLauncherComponent?.injectMeetingsFragment(this)
        // Only a parent fragment implementing the interface receives in-session and selection
        // callbacks. Otherwise they are dropped.
        if (parentFragment is MeetingsFragmentListener) {
            listener = parentFragment as MeetingsFragmentListener
        }
    }
    // endregion

    // region MeetingsAdapter.MeetingClickListener
    /**
     * Start a new meeting
     *
     * @param meeting Meeting selected
     * @param meetingViewType Meeting type
     */
    override fun onMeetingClicked(meeting: Meeting, meetingViewType: MeetingsAdapter.ViewType) {
        // Telemetry is sent before handing the meeting to the listener.
        presenter.sendTelemetryEventMeetingStarted(meetingViewType)
        listener?.onMeetingSelected(meeting)
    }

    /**
     * Start a brand new impromptu meeting
     */
    override fun onMeetNowClicked() {
        presenter.sendTelemetryEventMeetingStarted(MeetingsAdapter.ViewType.MEET_NOW)
        // The subject is the localized meet-now title, so every impromptu meeting gets the same
        // name.
        presenter.initiateMeetNow(getString(R.string.meeting_meet_now_title))
    }

    /**
     * Pass the newly created meeting on to the listener.
     *
     * @param meeting Meeting that is created
     */
    override fun meetNowInitiated(meeting: Meeting) {
        listener?.onMeetingSelected(meeting)
    }

    /**
     * Show an error dialog that the meeting could not be created.
     *
     * @param error Error that is managed
     */
    override fun meetNowInitiationFailed(error: BaseTaskError) {
        // The error's details are ignored; every failure shows the same create-failed dialog.
        showUnableToCreateMeetingError()
    }

    /**
     * Show an error dialog that a session is already in progress.
     */
    override fun alreadyInSessionError() {
        showStartMeetingError(StartMeetingError.ALREADY_IN_SESSION)
    }
    // endregion

    override fun initializeToolbar() {
        // Do nothing, we don't have a toolbar
    }
}
