/*
 * Base screen that lists meetings in a RecyclerView with pull-to-refresh, while a
 * subclass-supplied presenter loads meetings and starts them and a subclass-supplied adapter
 * renders them. The lifecycle sets the order: onViewCreated attaches this view to the presenter,
 * onStart asks for meetings from now to the end of today, onResume starts a self-reposting timer
 * that redraws the list at each minute boundary, onPause stops it and onDestroyView destroys the
 * presenter. Each showMeetings callback builds a fresh adapter. Tapping a meeting or Meet Now
 * opens a confirmation dialog whose positive button either reports the chosen meeting with its
 * section or asks the presenter to start an instant meeting.
 */
package com.dalvalix.presentation.meeting

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.repository.meeting.OnDemandStartType
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.network.model.StartMeetingError
import com.dalvalix.presentation.R
import com.dalvalix.presentation.base.BaseFragment
import com.dalvalix.presentation.base.DialogConfig
import com.dalvalix.presentation.extension.show
import com.dalvalix.presentation.extension.showDialog
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_meetings.*
import org.joda.time.DateTimeFieldType
import org.joda.time.Instant

/**
 * Subclasses must provide basePresenter and createAdapter; adapter stays uninitialized until the
 * first showMeetings call.
 */
abstract class BaseMeetingsFragment : BaseFragment(), BaseMeetingsContract.View, MeetingsAdapter.OnClickListener {
    lateinit var adapter: BaseMeetingsAdapter
    abstract var basePresenter: BaseMeetingsContract.Presenter

    /**
     * Delay is 60 seconds minus the current second of the minute, in milliseconds; at second 45
     * this gives 15000, and at second 0 a full 60000.
     */
    private fun getMillisToNextMinuteStart() =
            TimeUnit.SECONDS.toMillis(TimeUnit.MINUTES.toSeconds(1) - Instant.now().get(DateTimeFieldType.secondOfMinute()))
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the runnable runs on the
     * UI thread.
     */
    private val handler = Handler()

    // Update the RV to refresh meeting status whenever minute changes
    private var runnable: Runnable = object : Runnable {
        // The isInitialized check is needed because the timer starts in onResume, possibly before
        // showMeetings has assigned an adapter.
        override fun run() {
            if (this@BaseMeetingsFragment::adapter.isInitialized && adapter.itemCount != 0) adapter.notifyMeetingsChanged()
            // Reposting on every run keeps the loop going until onPause removes it.
            handler.postDelayed(runnable, getMillisToNextMinuteStart())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_meetings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must precede onStart, which calls loadMeetings and expects the presenter to have a
        // view to report back to.
        basePresenter.view = this
        initializeRecyclerView()
    }

    override fun onResume() {
        // Posting with no delay redraws immediately; later runs then line up with minute starts.
        handler.post(runnable)
        super.onResume()
    }

    override fun onPause() {
        // Without this the self-reposting runnable would keep firing while the fragment is paused.
        handler.removeCallbacks(runnable)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen reloads the list.
        loadMeetings()
    }

    override fun onDestroyView() {
        basePresenter.destroy()
        super.onDestroyView()
    }

    private fun initializeRecyclerView() {
        recyclerview_meetings.layoutManager = LinearLayoutManager(context)
        // Passing true tells the presenter this load came from a pull-to-refresh gesture.
        swipe_to_refresh.setOnRefreshListener { loadMeetings(true) }
    }

    override fun meetingsRefreshStarted() {
        swipe_to_refresh.isRefreshing = true
        // The list fades out while loading; meetingsRefreshed fades it back in.
        recyclerview_meetings.animate().alpha(0f)
    }

    override fun meetingsRefreshed() {
        recyclerview_meetings.animate().alpha(1f)
        swipe_to_refresh.isRefreshing = false
    }

    override fun showMeetings(profileMeetings: List<MeetingDetails>,
                              combinedMeetings: List<MeetingDetails>, inSessionMeeting: MeetingDetails?) {
        onInSessionMeeting(inSessionMeeting)

        // A new adapter is created on each call, so the profile ids below are set again every
        // time.
        adapter = createAdapter()

        adapter.profileId = basePresenter.getProfileId()
        adapter.profileMeetingId = basePresenter.getProfileMeetingId()
        recyclerview_meetings.adapter = adapter

        adapter.setMeetings(combinedMeetings)
    }

    abstract fun createAdapter(): BaseMeetingsAdapter

    override fun meetNowInitiated(meetingDetailsJson: JsonObject, onDemandStartType: OnDemandStartType) {
    }

    override fun meetNowInitiationFailed(error: BaseTaskError) {
        // Without an attached context no dialog is shown.
        context?.let {
            it.showDialog(DialogConfig(title = R.string.text_start_meeting_failed_title,
                    message = R.string.create_meeting_failed,
                    positiveButton = R.string.close,
                    isCancelable = false))
        }
    }

    override fun alreadyInSessionError() {
        StartMeetingError.ALREADY_IN_SESSION.show(context)
    }

    override fun clearMeetings() {
        // This clears the visible list; the adapter field still refers to the old instance.
        recyclerview_meetings.adapter = null
    }

    override fun onInSessionMeeting(meetingDetails: MeetingDetails?) {
    }

    override fun onSignOnClicked() {
    }

    override fun onMoreOptionsClicked(meetingDetails: MeetingDetails?, anchorView: View) {
    }

    override fun onMeetingClicked(meetingDetails: MeetingDetails, meetingViewType: BaseMeetingsAdapter.ViewType) {
        // On confirmation, UPCOMING and SCHEDULED both map to TODAY, and any unlisted view type
        // throws.
        showConfirmationDialog(meetingDetails,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    val section = when (meetingViewType) {
                        BaseMeetingsAdapter.ViewType.UPCOMING, BaseMeetingsAdapter.ViewType.SCHEDULED ->
                            MeetingUIUtils.MeetingSection.TODAY
                        BaseMeetingsAdapter.ViewType.RECURRING -> MeetingUIUtils.MeetingSection.RECURRING
                        BaseMeetingsAdapter.ViewType.MEET_NOW -> MeetingUIUtils.MeetingSection.MEET_NOW
                        BaseMeetingsAdapter.ViewType.MEET_ME -> MeetingUIUtils.MeetingSection.PERSONAL
                        else -> throw IllegalStateException("Unexpected meeting view type")
                    }
                    onMeetingSelected(meetingDetails, section)
                }
        )
    }

    override fun onMeetNowClicked() {
        showConfirmationDialog(null,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    basePresenter.initiateMeetNow(getString(R.string.meet_now))
                }
        )
    }

    /**
     * A null meetingDetails means Meet Now, which always shows Start. Otherwise a meeting counts
     * as started when it is in session or has a non-zero calendarEventId: an id of 0 gives Start,
     * any other id gives Join.
     */
    private fun showConfirmationDialog(meetingDetails: MeetingDetails?, positiveButtonListener: DialogInterface.OnClickListener?) {
        val body: String
        val positiveButton: Int
        if (meetingDetails == null) {
            positiveButton = R.string.start
            body = getString(R.string.dialog_message_start_meeting, getString(R.string.meet_now))
        } else {
            val hasStarted = meetingDetails.isInSession || meetingDetails.calendarEventId != 0L
            positiveButton = if (hasStarted) R.string.join else R.string.start
            body = if (hasStarted) getString(R.string.dialog_message_join_meeting, meetingDetails.subject)
            else getString(R.string.dialog_message_start_meeting, meetingDetails.subject)
        }
        // The dialog is not cancelable, so the user must choose one of its buttons.
        activity?.let {
            it.showDialog(DialogConfig(
                    positiveButton = positiveButton,
                    positiveButtonListener = positiveButtonListener,
                    negativeButton = R.string.cancel,
                    isCancelable = false,
                    themeRes = R.style.ChamelonDialog_Confirmation,
                    messageAsText = body))
        }
    }

    open fun loadMeetings(isRefreshing: Boolean = false) {
        // The window runs from the current instant to 23:59:59.999 of today in the default time
        // zone, the maximum millis-of-day value.
        basePresenter.loadMeetings(timeMin = Instant.now().millis,
                timeMax = Instant.now().toDateTime().millisOfDay().withMaximumValue().millis,
                isPullToRefresh = isRefreshing)
    }
}
