package com.dalvalix.android.ui.util

import android.content.Context
import android.view.Menu
import android.view.View

import androidx.appcompat.widget.PopupMenu

import com.dalvalix.android.R
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.model.MeetingType

/**
 * Static class that creates a fully configured PopupMenu given the necessary meeting details.
 */
object MeetingMoreOptionsMenu {
    /**
     * @param anchorView UI element that the menu will be anchored to
     * @param meetingDetails Meeting whose details are relevant to menu configuration
     * @param profileUserKey Logged in user for authenticated experiences, or null for guest experiences
     * @param profileMeetingId Primary meeting ID for authenticated experiences, or null for guest experiences
     */
    @JvmStatic
    fun create(
        anchorView: View,
        meetingDetails: MeetingDetails?,
        profileUserKey: String?,
        profileMeetingId: String?
    ): PopupMenu {
        val context = anchorView.context
        val popupMenu = PopupMenuUtils.createPopupMenu(
            anchorView,
            R.style.MoreOptionPopupTheme,
            R.menu.menu_meeting_more_options
        )

        // Start now logic
        if (meetingDetails == null || isOutOfSessionMeetNow(meetingDetails)) {
            configureStartMeetNowMenu(popupMenu)
            return popupMenu
        }

        // Branch order matters: an in-session meeting gets the join menu even when it is also the
        // personal or organizer's meeting.
        if (meetingDetails.isInSession) {
            configureInSessionMenu(popupMenu, context)
        } else if (meetingDetails.id == profileMeetingId) {
            configurePersonalMenu(popupMenu)
        } else if (meetingDetails.organizerDetails?.let { it.organizerKey == profileUserKey } == true) {
            configureOrganizerMenu(popupMenu)
        } else if (meetingDetails.calendarEventId != 0L) {
            configureCalendarMenu(popupMenu, context, profileMeetingId != null)
        } else {
            // Other co-organizer
            configureCoOrganizerMenu(popupMenu)
        }

        return popupMenu
    }

    // Currently in a meeting
    private fun configureInSessionMenu(popupMenu: PopupMenu, context: Context) {
        renameToJoin(popupMenu, context)

        popupMenu.menu.hide(
            R.id.action_meeting_delete,
            R.id.action_meeting_view_in_calendar
        )
    }

    // Guest or uninvited
    // When meeting is from scheduled calendar event, and I am not an organizer
    private fun configureCalendarMenu(popupMenu: PopupMenu, context: Context, isLoggedIn: Boolean) {
        renameToJoin(popupMenu, context)

        // Remove others
        popupMenu.menu.hide(
            R.id.action_meeting_delete,
            R.id.action_meeting_end
        )
        // Guests, who have no profileMeetingId, also lose the details item.
        if (!isLoggedIn) {
            popupMenu.menu.hide(R.id.action_meeting_details)
        }
    }

    // Out of session impromptu
    private fun configureStartMeetNowMenu(popupMenu: PopupMenu) {
        // Hide everything except the start options, which are visible by default
        popupMenu.menu.hide(
            R.id.action_meeting_view_in_calendar,
            R.id.action_meeting_delete,
            R.id.action_meeting_end,
            R.id.action_meeting_share,
            R.id.action_meeting_details
        )
    }

    private fun configureOrganizerMenu(popupMenu: PopupMenu) {
        popupMenu.menu.hide(
            R.id.action_meeting_view_in_calendar,
            R.id.action_meeting_end
        )
    }

    // Non-primary, another organizer's meeting, or a co-organized scheduled meeting
    private fun configureCoOrganizerMenu(popupMenu: PopupMenu) {
        popupMenu.menu.hide(
            R.id.action_meeting_view_in_calendar,
            R.id.action_meeting_end,
            R.id.action_meeting_delete
        )
    }

    /**
     * The personal meeting currently shows the same items as a co-organized one.
     */
    private fun configurePersonalMenu(popupMenu: PopupMenu) {
        configureCoOrganizerMenu(popupMenu)
    }

    // Rename start to join
    private fun renameToJoin(popupMenu: PopupMenu, context: Context) {
        popupMenu.menu.apply {
            findItem(R.id.action_meeting_join_commuter_mode).title =
                context.getString(R.string.more_options_menu_join_in_commuter_mode)
            findItem(R.id.action_meeting_join_via_internet).title =
                context.getString(R.string.more_options_menu_join_with_internet_audio)
            findItem(R.id.action_meeting_join_via_phone).title =
                context.getString(R.string.more_options_menu_join_with_phone_audio)
        }
    }

    /**
     * Each id must exist in menu_meeting_more_options. findItem returns null for an unknown id,
     * and the assignment then throws.
     */
    private fun Menu.hide(vararg id: Int) {
        id.forEach {
            findItem(it).isVisible = false
        }
    }

    private fun isOutOfSessionMeetNow(meetingDetails: MeetingDetails): Boolean =
        !meetingDetails.isInSession && meetingDetails.type == MeetingType.IMPROMPTU
}
