/*
 * Lets a user start a meeting in a given room, either by typing a meeting ID or by picking one
 * from a child meetings list, and shows the outcome. The room arrives as a Parcelable argument
 * under EXTRA_ROOM. The injected presenter is bound to this view in onViewCreated and destroyed in
 * onDestroyView. The fragment watches its own input field, reformats each change and re-arms an
 * input filter. It passes both typed and selected IDs to presenter.startMeeting, which answers
 * through startMeetingSucceed or startMeetingFailed.
 */
package com.dalvalix.roomlauncher.features.roomdetails

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.network.model.StartMeetingError
import com.dalvalix.core.ui.util.KeyboardUtils
import com.dalvalix.presentation.base.DialogConfig
import com.dalvalix.presentation.extension.formattedAsMeetingId
import com.dalvalix.presentation.extension.show
import com.dalvalix.presentation.extension.showDialog
import com.dalvalix.presentation.meeting.MeetingUIUtils
import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.features.base.BaseRoomLauncherFragment
import com.dalvalix.roomlauncher.features.roomdetails.meetings.RoomLauncherMeetingsFragment
import com.dalvalix.roomlauncher.model.api.IRoom
import kotlinx.android.synthetic.main.fragment_room_details.view.*
import javax.inject.Inject

open class RoomDetailsFragment : BaseRoomLauncherFragment(),
    RoomDetailsContract.View,
    TextWatcher,
    RoomLauncherMeetingsFragment.RoomLauncherMeetingsFragmentListener {

    @Inject
    lateinit var presenter: RoomDetailsContract.Presenter

    private lateinit var room: IRoom
    /**
     * Read afresh from the input field on each access, so it needs a live view; requireView throws
     * after onDestroyView.
     */
    private val meetingString get() = requireView().edittext_join_meeting_input.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the room argument the screen has nothing to act on, so creation fails at once
        // instead of later in initializeToolbar or on a button press.
        room = arguments?.getParcelable(EXTRA_ROOM) ?: throw IllegalAccessException("extra_room argument missing")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        return inflater.inflate(R.layout.fragment_room_details, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter must know its view before the button or the meetings list can trigger a
        // call that reports back.
        presenter.view = this
        addMeetingsFragment()

        addListenersAndFilters()

        // Telemetry for a manual start is sent before the request, and the keyboard is hidden
        // after the request is made.
        requireView().button_join_meeting.setOnClickListener {
            presenter.sendTelemetryEventMeetingStartedManually()
            presenter.startMeeting(room, meetingString)
            KeyboardUtils.hideKeyboard(requireView().edittext_join_meeting_input)
        }
    }

    override fun onDestroyView() {
        // Releases the presenter as the view it was bound to in onViewCreated is torn down.
        presenter.destroy()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before onCreate, so presenter is set by the time onViewCreated
        // uses it; if the component is null, nothing is injected and the later lateinit access
        // throws.
        roomLauncherComponent?.injectRoomDetailsFragment(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Detaching the watcher and the filter first stops the clear and append below from
        // re-entering onTextChanged and from being refused by the filter.
        removeListenersAndFilters()

        val meetingId = s.toString()

        requireView().edittext_join_meeting_input.text.clear()
        requireView().edittext_join_meeting_input.append(meetingId.formattedAsMeetingId)
        // Puts the cursor after the reformatted text so typing continues at the end.
        requireView().edittext_join_meeting_input.setSelection(requireView().edittext_join_meeting_input.text.length)

        // Re-evaluated on every change so the button follows the reformatted text.
        requireView().button_join_meeting.isEnabled = isJoinButtonEnabled()

        addListenersAndFilters()
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun initializeToolbar() {
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_back)
            // The toolbar belongs to the activity, so it is looked up there; the back icon pops
            // this fragment off the navigation stack.
            title = room.name
            setNavigationOnClickListener { NavHostFragment.findNavController(this@RoomDetailsFragment).popBackStack() }
        }
    }

    override fun startMeetingSucceed() {
        // Closing the success dialog finishes the whole host activity, not just this fragment.
        context?.showDialog(
            DialogConfig(
                R.string.text_start_meeting_successful_title,
                R.string.text_start_meeting_successful_message,
                R.string.close,
                DialogInterface.OnClickListener { _, _ -> activity?.finish() }))
    }

    override fun startMeetingFailed(error: StartMeetingError, retryId: String) {
        // An invalid ID is shown inline on the field; every other error opens a dialog whose
        // button decides the next step.
        if (error == StartMeetingError.INVALID_MEETING_ID) {
            requireView().edittext_join_meeting_input.error = getString(R.string.message_join_input_invalid)
        }
        else {
            error.show(
                context, DialogInterface.OnClickListener { _, _ ->
                when (error) {
                    // On the dialog button: an unknown profile or a meeting already in session
                    // does nothing, an invalid token leaves this screen, and any other error
                    // starts the meeting again with retryId.
                    StartMeetingError.UNKNOWN_PROFILE_ID -> {
                       /* nothing to do*/
                    }
                    StartMeetingError.INVALID_TOKEN -> NavHostFragment.findNavController(this)
                        .popBackStack()
                    StartMeetingError.ALREADY_IN_SESSION -> { /* nothing to do */ }
                    else -> presenter.startMeeting(room, retryId)
                }
            })
        }
    }

    private fun isJoinButtonEnabled(): Boolean {
        return !requireView().edittext_join_meeting_input.text.isNullOrBlank()
                || !requireView().edittext_join_meeting_input.text.isNullOrEmpty()
    }

    private fun removeListenersAndFilters() {
        requireView().edittext_join_meeting_input.removeTextChangedListener(this)
        requireView().edittext_join_meeting_input.filters = arrayOf()
    }

    /**
     * Installs a single filter and re-attaches the watcher; runs once on view creation and again
     * at the end of each onTextChanged.
     */
    private fun addListenersAndFilters() {
        requireView().edittext_join_meeting_input.filters = arrayOf(
            object : InputFilter {
                override fun filter(
                    source: CharSequence?, start: Int, end: Int,
                    dest: Spanned?, dstart: Int, dend: Int
                ): CharSequence {

                    // Keep the existing text when editing inside the link prefix or when the input contains a dot
                    val inputToAdd = source?.contains(".")
                    // 12 is the length of the link prefix tested on the next line, so this flags
                    // edits that begin inside that prefix.
                    val currentCharsBehindThePrefix = dstart < 12
                    val currentContainsPrefix = dest?.startsWith("gotomeet.me/") ?: false

                    val skipAddCharTest = currentContainsPrefix && currentCharsBehindThePrefix

                    // Returning the replaced span of dest cancels the edit; on a plain insertion
                    // dstart equals dend, so nothing is inserted. Example: with the prefix
                    // present, typing at offset 5 leaves the text unchanged, and pasting anything
                    // containing a dot is refused anywhere.
                    return if (skipAddCharTest || inputToAdd == true) {
                        dest?.subSequence(dstart, dend)?.toString() ?: ""
                    } else {
                        // Otherwise the typed or pasted text is accepted as it is.
                        source ?: ""
                    }
                }
            }
        )

        requireView().edittext_join_meeting_input.addTextChangedListener(this)
    }

    /**
     * Open so that subclasses can supply a different meetings list; replace keeps a single child
     * in the container when the view is recreated.
     */
    open fun addMeetingsFragment() {
        childFragmentManager
            .beginTransaction()
            .replace(requireView().container_meetings_view.id, RoomLauncherMeetingsFragment())
            .commit()
    }

    override fun onMeetingSelected(meetingDetails: MeetingDetails, meetingSection: MeetingUIUtils.MeetingSection) {
        // A selected meeting starts with its own ID rather than the typed text, and telemetry
        // records which section it came from.
        presenter.startMeeting(room, meetingDetails.id)
        presenter.sendTelemetryEventMeetingStarted(meetingSection)
    }

    override fun onInSessionMeeting(meetingDetails: MeetingDetails?) {
        // A null argument clears the stored ID when no meeting is in session.
        presenter.inSessionMeetingId = meetingDetails?.id
    }

    companion object {
        const val EXTRA_ROOM = "extra_room"
    }
}
