/*
 * Shows calendar meetings as one flat RecyclerView list of typed MeetingViewData rows. setMeetings
 * rebuilds that list. getItemViewType returns each row's ViewType ordinal, and onCreateViewHolder
 * turns that ordinal back into a layout and a holder. Without READ_CALENDAR permission the list is
 * a single connect card. With it, the list is an optional no-meetings-today card, then the
 * scheduled meetings, then a footer. Only scheduled rows are bound with data. A scheduled row
 * shows a date header only when its date label differs from the label of the row above it.
 */
package com.dalvalix.android.presentation.home.calendar

import android.Manifest
import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalvalix.android.R
import com.dalvalix.core.permission.PermissionHelper
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.model.MeetingType
import com.dalvalix.core.ui.util.TimeUtils
import com.dalvalix.presentation.meeting.BaseMeetingsAdapter
import com.dalvalix.presentation.meeting.MeetingUIUtils

import java.util.concurrent.TimeUnit

/**
 * Adapter for [MeetingViewData] in the calendar screen.
 */
class CalendarAdapter(
    private val listener: OnClickListener,
    private val permissionHelper: PermissionHelper
) : BaseMeetingsAdapter() {

    /**
     * The footer holds no data and only forwards taps on its more-events view to
     * onShowMoreClicked.
     */
    inner class ViewHolderFooter(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.findViewById<View>(R.id.calendar_more_events).setOnClickListener {
                listener.onShowMoreClicked()
            }
        }
    }

    /**
     * The connect card only wires its button to onConnectCalendarClicked.
     */
    inner class ViewHolderConnectCalendar(val view: View) : RecyclerView.ViewHolder(view) {

        init {
            val connectButton = view.findViewById<Button>(R.id.button_connect_calendar)
            connectButton.setOnClickListener {
                listener.onConnectCalendarClicked()
            }
        }
    }

    inner class ViewHolderScheduled(view: View) : RecyclerView.ViewHolder(view) {

        private val header: TextView = view.findViewById(R.id.textview_header_title)
        private val title: TextView = view.findViewById(R.id.textview_meeting_upcoming_title)
        private val duration: TextView = view.findViewById(R.id.textview_meeting_upcoming_duration)
        private val id: TextView = view.findViewById(R.id.textview_meeting_upcoming_id)
        private val time: TextView = view.findViewById(R.id.textview_meeting_upcoming_time)
        private val more: View = view.findViewById(R.id.btn_more)
        private val card: View = view.findViewById(R.id.card)

        init {
            more.setOnClickListener {
                // adapterPosition is NO_POSITION for a holder that is no longer tied to a row.
                // Without this guard the list would be indexed with -1 and throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The tapped view is passed along with the row's details, so the listener knows
                // which view was pressed.
                listener.onMoreOptionsClicked(getItemAtPosition(adapterPosition).meetingDetails, it)
            }
            card.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val meetingDetails = getItemAtPosition(adapterPosition).meetingDetails
                // A tap on a card with no meeting details is ignored.
                if (meetingDetails != null) {
                    listener.onMeetingClicked(meetingDetails, ViewType.SCHEDULED)
                }
            }
        }

        /**
         * If currentMeetingDetails is null nothing is updated, so the holder keeps whatever it
         * showed when it was last bound.
         */
        fun bind(currentMeetingDetails: MeetingDetails?, previousMeetingDetails: MeetingDetails?) {
            val context = itemView.context

            if (currentMeetingDetails != null) {
                // The selected state marks meetings that are currently in session.
                card.isSelected = currentMeetingDetails.isInSession
                title.text = currentMeetingDetails.subject
                MeetingUIUtils.setFormattedDuration(duration, currentMeetingDetails.startTime,
                    currentMeetingDetails.endTime)
                MeetingUIUtils.setFormattedID(id, currentMeetingDetails.id, currentMeetingDetails.isInSession)
                MeetingUIUtils.setFormattedStartTime(time, currentMeetingDetails.startTime)

                // The previous row's date is parsed from its ISO scheduledStartTime string, while
                // the current row uses startTime directly.
                val prevDate = TimeUtils.getTimeFromISOString(previousMeetingDetails?.scheduledStartTime)

                val headerDateText = formatHeaderDate(context, currentMeetingDetails.startTime)
                // For the first scheduled row the row above is either absent or the no-meetings
                // card, whose details are null. The empty string then never matches a real label,
                // so that row always gets a header.
                val prevHeaderDateText = if (previousMeetingDetails == null) "" else formatHeaderDate(context, prevDate)

                // For example, two meetings that both start today both produce the today label, so
                // the second row hides its header.
                if (headerDateText == prevHeaderDateText) {
                    header.visibility = View.GONE
                } else {
                    header.text = headerDateText
                    header.visibility = View.VISIBLE
                    // A visible header is disabled and unclickable, so taps on it do nothing.
                    header.isEnabled = false
                    header.setOnClickListener(null)
                    header.isClickable = false
                }
            }
        }

        /**
         * This gets the header date for the specified date.
         *
         * @param context Activity context.
         * @param timeInMillis The date to format.
         * @return The header formatted date.
         */
        private fun formatHeaderDate(context: Context, timeInMillis: Long): String {
            // A time counts as tomorrow if subtracting one day lands in today. For example,
            // tomorrow at 10:00 minus 24 hours is today at 10:00. Any other time is shown as month
            // and day.
            return when {
                DateUtils.isToday(timeInMillis) -> context.getString(R.string.today)
                DateUtils.isToday(timeInMillis - TimeUnit.DAYS.toMillis(1)) -> context.getString(R.string.tomorrow)
                else -> TimeUtils.getMonthAndDay(timeInMillis)
            }
        }
    }

    /**
     * Adds the footer and connect-card callbacks to the base listener's meeting callbacks.
     */
    interface OnClickListener : BaseMeetingsAdapter.OnClickListener {
        fun onShowMoreClicked()

        fun onConnectCalendarClicked()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal returned by getItemViewType, so indexing values() recovers the
        // enum. Any type without a layout here throws.
        return when (ViewType.values()[viewType]) {
            ViewType.SCHEDULED -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.calendar_list_item,
                    parent, false)
                ViewHolderScheduled(view)
            }
            ViewType.FOOTER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.calendar_list_footer,
                    parent, false)
                ViewHolderFooter(view)
            }
            ViewType.CONNECT_CALENDAR_CARD -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_connect_calendar_card,
                    parent, false)
                ViewHolderConnectCalendar(view)
            }
            ViewType.NO_MEETINGS_TODAY_CARD -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_no_meeings_today,
                    parent, false)
                ViewHolderNoMeetingsCard(view)
            }
            else -> throw IllegalStateException("View type is not available")
        }
    }

    /**
     * Only scheduled holders need data. The row above the current one supplies the date for the
     * header comparison, and position 0 has no row above it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderScheduled -> {
                val currentItem = getItemAtPosition(position)
                val previousItem = if (position != 0) getItemAtPosition(position - 1) else null
                holder.bind(currentItem.meetingDetails, previousItem?.meetingDetails)
            }
        }
    }

    override fun getItemCount(): Int {
        return meetingViewDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the view type, which matches the decoding in onCreateViewHolder.
        return meetingViewDataList[position].type.ordinal
    }

    override fun setMeetings(data: List<MeetingDetails>) {
        // The today check looks at every meeting passed in, including non-scheduled ones, even
        // though only scheduled meetings are listed.
        val today = data.firstOrNull { DateUtils.isToday(it.startTime) }
        val hasUpcomingMeetingToday = today != null
        val hasPermissions = permissionHelper.isPermissionGranted(Manifest.permission.READ_CALENDAR)
        // The list is rebuilt from scratch on every call, so earlier rows never carry over.
        meetingViewDataList.clear()
        if (hasPermissions) {
            if (!hasUpcomingMeetingToday) {
                meetingViewDataList.add(MeetingViewData(null, ViewType.NO_MEETINGS_TODAY_CARD))
            }
            if (data.isNotEmpty()) {
                // Meetings whose type is not SCHEDULED are left out of the list.
                val upcoming = data.filter { it.type == MeetingType.SCHEDULED }
                upcoming.forEach {
                    meetingViewDataList.add(MeetingViewData(it, ViewType.SCHEDULED))
                }
            }
            meetingViewDataList.add(MeetingViewData(null, ViewType.FOOTER))
        } else {
            meetingViewDataList.add(MeetingViewData(null, ViewType.CONNECT_CALENDAR_CARD))
        }
        // The whole list is refreshed, because rows may have been added, removed or reordered.
        notifyDataSetChanged()
    }

    /**
     * Returns the item in the [meetingViewDataList] at a particular position.
     *
     * @param position The position in the list.
     * @return the [MeetingViewData] in that position.
     */
    private fun getItemAtPosition(position: Int): MeetingViewData {
        // There is no bounds check here, so a position outside the list throws.
        return meetingViewDataList[position]
    }
}
