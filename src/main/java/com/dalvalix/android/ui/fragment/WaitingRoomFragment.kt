/*
 * Shows a waiting-room card with the meeting subject, the dashed meeting id and the organizer
 * name, all taken from the injected MeetingDetails. A popup menu offers three actions: copy info,
 * copy link and send invitation. Copy info and send invitation are passed to the host activity
 * through OnMenuActionListener. Copy link is handled here with a toast and a session event. The
 * text views are filled in onSessionServiceReady through view!!, so that callback must come after
 * onCreateView.
 */
package com.dalvalix.android.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvalix.android.R
import com.dalvalix.android.di.component.SessionComponent
import com.dalvalix.android.ui.util.PopupMenuUtils
import com.dalvalix.android.ui.util.ShareUtils
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils
import javax.inject.Inject

class WaitingRoomFragment : BaseSessionFeatureFragment(), View.OnClickListener,
    PopupMenu.OnMenuItemClickListener, View.OnLongClickListener {

    /**
     * Assigned in onAttach; menu and long-click handlers throw if they run before attach.
     */
    private lateinit var listener: OnMenuActionListener

    interface OnMenuActionListener {
        fun onCopyInfoToClipboardSelected()
        fun onSendInvitationSelected()
    }

    @Inject
    lateinit var meetingDetails: MeetingDetails

    companion object {
        fun newInstance(): WaitingRoomFragment {
            return WaitingRoomFragment().apply {
                // The instance survives activity recreation, and onAttach runs again with the new
                // activity, which reassigns the listener.
                retainInstance = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater?.inflate(R.layout.fragment_waiting_room, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A long press on the info block copies the meeting info, and a tap on the menu icon opens
        // the popup.
        this.view!!.findViewById<ConstraintLayout>(R.id.session_meeting_info)
            .setOnLongClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.session_meeting_details_menu)
            .setOnClickListener(this)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // A host that does not implement the interface fails at attach with the activity's class
        // name in the message.
        listener = if (activity is OnMenuActionListener) {
            activity
        } else {
            throw ClassCastException("${activity::class.java.simpleName} does not implement" +
                " ${OnMenuActionListener::class.java.simpleName}")
        }
    }

    override fun onSessionServiceReady() {
        super.onSessionServiceReady()
        updateViews()
    }

    override fun inject(sessionComponent: SessionComponent) {
        sessionComponent.inject(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.session_meeting_details_menu -> showMeetingDetailsMenu()
        }
    }

    /**
     * Returns false for every item, including the ones it handles.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.meeting_details_copy_info -> {
                listener.onCopyInfoToClipboardSelected()
            }
            R.id.meeting_details_copy_link -> {
                copyLinkToClipboard()
                // The link copy is also reported through the session event builder inherited from
                // the base fragment.
                sessionEventBuilder.onMeetingLinkCopied()
            }
            R.id.meeting_details_send_invitation -> {
                listener.onSendInvitationSelected()
            }
        }
        return false
    }

    override fun onLongClick(view: View): Boolean {
        // Only a long press on the info block is consumed; any other view returns false.
        return when (view.id) {
            R.id.session_meeting_info -> {
                listener.onCopyInfoToClipboardSelected()
                true
            }
            else -> {
                false
            }
        }
    }

    private fun updateViews() {
        // For example, the dashed id is inserted into the format_meeting_id string as its single
        // argument.
        val meetingId = MeetingIdUtils.addDashesToMeetingId(meetingDetails.id)
        view!!.findViewById<TextView>(R.id.session_meeting_title).text = meetingDetails.subject
        view!!.findViewById<TextView>(R.id.session_meeting_id)
            .text = String.format(getString(R.string.format_meeting_id), meetingId)

        // First name then last name are passed in that order as the two format arguments of
        // waiting_room_organizer.
        view!!.findViewById<TextView>(R.id.session_organizer_name)
            .text = String.format(
                getString(R.string.waiting_room_organizer),
                meetingDetails.organizerDetails.firstName, meetingDetails.organizerDetails.lastName
            )
    }

    private fun showMeetingDetailsMenu() {
        // The popup is anchored to the menu icon and uses this fragment as its item click
        // listener.
        val popupMenu = PopupMenu(activity, view!!.findViewById<ImageView>(R.id.session_meeting_details_menu))
        popupMenu.menuInflater.inflate(R.menu.menu_meeting_details, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(this)

        // Showing goes through PopupMenuUtils with the same anchor, which forces the item icons to
        // appear; popupMenu.show is not called here.
        PopupMenuUtils.showPopupMenuWithForceShowIcon(activity, popupMenu, view!!.findViewById<ImageView>(R.id.session_meeting_details_menu))
    }

    private fun copyLinkToClipboard() {
        // The toast confirms the copy only after the share utility returns.
        ShareUtils.copyLinkToClipboard(activity, meetingDetails)
        Toast.makeText(activity, getString(R.string.copied_link_to_clipboard), Toast.LENGTH_SHORT).show()
    }
}
