/*
 * Base RecyclerView adapter for meeting lists that keeps a flat list of rows, each pairing an
 * optional meeting with a view type, while subclasses build the rows in setMeetings. removeMeeting
 * and notifyMeetingsChanged edit the rows, then pass the meetings still present back to
 * setMeetings, so rows without a meeting are not carried over.
 */
package com.dalvalix.presentation.meeting

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.model.MeetingType
import com.dalvalix.core.ui.util.TimeUtils
import com.dalvalix.presentation.R

import org.joda.time.Instant

abstract class BaseMeetingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Enum for the various view types required
     */
    enum class ViewType {
        SIGN_IN_CARD,
        NO_MEETINGS_TODAY_CARD,
        UPCOMING_HEADER,
        UPCOMING,
        RECURRING_HEADER,
        MEET_ME,
        RECURRING,
        MEET_NOW,
        SCHEDULED,
        FOOTER,
        CONNECT_CALENDAR_CARD
    }

    /**
     * ViewData objects contain information about the views to render: the view type and the meeting details.
     */
    data class MeetingViewData(val meetingDetails: MeetingDetails?, val type: ViewType)

    var profileMeetingId: String? = null
    var profileId: String? = null
    /**
     * A null meetingDetails marks a row that shows no meeting, and mapNotNull drops such rows
     * whenever meetings are re-sent to setMeetings.
     */
    protected val meetingViewDataList = mutableListOf<MeetingViewData>()

    init {
        // Stable ids make RecyclerView use getItemId to match rows across updates.
        setHasStableIds(true)
    }

    protected val MeetingDetails.startTime
        get() = TimeUtils.getTimeFromISOString(this.scheduledStartTime)

    protected val MeetingDetails.endTime
        get() = TimeUtils.getTimeFromISOString(this.scheduledEndTime)

    /**
     * Meeting rows use the meeting's hash code; other rows fall back to their view type number, so
     * two meeting-less rows of the same type get the same id.
     */
    override fun getItemId(position: Int): Long {
        val meetingData = meetingViewDataList[position].meetingDetails
        return meetingData?.hashCode()?.toLong() ?: getItemViewType(position).toLong()
    }

    fun removeMeeting(id: String) {
        // The id must be in the list: indexOfFirst returns -1 otherwise, and removeAt(-1) throws.
        // Only the first matching row is removed.
        meetingViewDataList.removeAt(meetingViewDataList.indexOfFirst { it.meetingDetails?.id == id })
        setMeetings(meetingViewDataList.mapNotNull { it.meetingDetails })
    }

    fun notifyMeetingsChanged() {
        if (meetingViewDataList.isNotEmpty()) {
            val expiredMeetings = meetingViewDataList.mapNotNull {
                // Only SCHEDULED meetings expire; an end time equal to the current millisecond
                // already counts as expired.
                if ((it.meetingDetails?.type == MeetingType.SCHEDULED) && (it.meetingDetails.endTime <= Instant.now().millis)) {
                    it
                } else {
                    null
                }
            }
            meetingViewDataList.removeAll(expiredMeetings)
            setMeetings(meetingViewDataList.mapNotNull { it.meetingDetails })
        }
    }

    abstract fun setMeetings(meetings: List<MeetingDetails>)

    interface OnClickListener {

        fun onMeetingClicked(meetingDetails: MeetingDetails, meetingViewType: ViewType)

        fun onMoreOptionsClicked(meetingDetails: MeetingDetails?, anchorView: View)
    }

    internal inner class ViewHolderNoMeetingsCard(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The date is written once, when the holder is created, not on each bind.
         */
        init {
            val dateTextView: TextView = view.findViewById(R.id.textview_current_date)
            dateTextView.text = TimeUtils.formatMediumDate(Instant.now().millis)
        }
    }
}
