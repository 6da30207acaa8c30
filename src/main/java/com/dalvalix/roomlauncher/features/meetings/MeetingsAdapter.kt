/*
 * Shows a meeting list in a RecyclerView by flattening upcoming and recurring meetings into a list
 * of MeetingViewData rows, each tagged with a ViewType. setMeetings rebuilds that list and
 * refreshes the view. getItemViewType reports each row's ViewType ordinal, onCreateViewHolder maps
 * the ordinal back to one of three holder classes, and onBindViewHolder casts the holder by the
 * same type and binds it. Row clicks go to the MeetingClickListener given at construction. The
 * list stays empty until setMeetings is called.
 */
package com.dalvalix.roomlauncher.features.meetings

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvalix.core.repository.meeting.model.MeetingType
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils
import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.model.Meeting
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.joda.time.Instant

class MeetingsAdapter(
    listener: MeetingClickListener,
    profileId: String?,
    profileMeetingId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Constant order matters: the ordinal is both the RecyclerView view type and the sort key in
     * setMeetings, so the rows always appear in this order. Reordering constants reorders the
     * list.
     */
    enum class ViewType {
        UPCOMING_HEADER,
        UPCOMING,
        RECURRING_HEADER,
        MEET_ME,
        RECURRING,
        MEET_NOW
    }

    /**
     * Implemented by the caller; onBindViewHolder picks which method a row click calls.
     */
    interface MeetingClickListener {
        fun onMeetingClicked(meeting: Meeting, meetingViewType: ViewType)
        fun onMeetNowClicked()
    }

    private val listener: MeetingClickListener
    /**
     * Compared with each recurring meeting's id in setMeetings; the matching meeting becomes the
     * MEET_ME row instead of a plain RECURRING row.
     */
    private val profileMeetingId: String?
    private val profileId: String?
    private val meetings: MutableList<MeetingViewData> = ArrayList()
    /**
     * Shared by both header types; onBindViewHolder sets the title text for each.
     */
    inner class ViewHolderMeetingHeader(val view: View) :
        RecyclerView.ViewHolder(view) {
        internal val title: TextView

        init {
            title = view.findViewById<TextView>(R.id.textview_header_title)
        }
    }

    /**
     * meeting is null for header rows, and for the MEET_NOW row when no impromptu meeting was
     * supplied.
     */
    data class MeetingViewData(val meeting: Meeting?, val type: ViewType)

    inner class ViewHolderMeetingUpcoming(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(meetingViewData: MeetingViewData) {
            val meeting = meetingViewData.meeting
            if (meeting != null) {
                // The selected state marks an in-session meeting so the layout can style it.
                view.isSelected = meeting.isInSession
                val title = view.findViewById<TextView>(R.id.textview_meeting_upcoming_title)
                title.text = meeting.title
                val duration = view.findViewById<TextView>(R.id.textview_meeting_upcoming_duration)
                duration.text = formatDuration(meeting, view.context)
                val id = view.findViewById<TextView>(R.id.textview_meeting_upcoming_id)
                // The id goes through getIdWithDashes before it is put into the prefixed string
                // resource.
                id.text = view.context.resources.getString(R.string.meeting_id_with_prefix, getIdWithDashes(meeting))
                setTimeText(view.findViewById(R.id.textview_meeting_upcoming_time), meeting)
                // This runs after the id text is set, so the in-session string wraps the already
                // formatted id.
                if (meeting.isInSession) {
                    concatInSession(view.findViewById(R.id.textview_meeting_upcoming_id))
                }
            }
        }

        private fun formatDuration(meeting: Meeting, context: Context): String {
            // Both times must be positive and the end must come after the start, otherwise the
            // duration is blank. Example: a start of 1,000 and an end of 1,801,000 give 1,800,000
            // ms, which is 30 minutes. Integer division truncates, so 90 seconds shows as 1.
            if (meeting.endTime > 0
                && meeting.startTime > 0
                && meeting.endTime - meeting.startTime > 0
            ) {
                val durationInMinutes = (meeting.endTime - meeting.startTime) / DateUtils.MINUTE_IN_MILLIS
                return context.getString(R.string.meeting_list_entry_minutes, durationInMinutes)
            }
            return ""
        }

        // More than an hour ahead, within a minute (or already started), or in between
        private fun getTimeState(startInMillis: Long): TimeState {
            // The argument is the time left until the start, not a clock time. More than 60
            // minutes gives PRE_MEETING. Zero, negative or at most one minute gives MID_MEETING.
            // Anything in between gives MOX_MEETING. Example: 30 minutes ahead is MOX_MEETING.
            if (startInMillis > DateUtils.HOUR_IN_MILLIS) {
                return TimeState.PRE_MEETING
            } else if (startInMillis <= DateUtils.MINUTE_IN_MILLIS) {
                return TimeState.MID_MEETING
            }
            return TimeState.MOX_MEETING
        }

        private fun setTimeText(textView: TextView, meeting: Meeting) {
            // This is negative once the start time has passed, which getTimeState treats as
            // MID_MEETING.
            val timeStartInMillis = meeting.startTime - Instant.now().millis
            val timeState: TimeState = getTimeState(timeStartInMillis)
            when (timeState) {
                // Meetings more than an hour away show their start as a 24-hour clock time in the
                // default locale.
                TimeState.PRE_MEETING -> textView.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                    Date(meeting.startTime)
                )

                TimeState.MOX_MEETING -> {
                    // Minutes are rounded, not truncated. Example: 150,000 ms is 2.5 minutes and
                    // shows as 3. This branch covers just over 1 to 60 minutes.
                    val minutesTillStart = (timeStartInMillis.toDouble() / DateUtils.MINUTE_IN_MILLIS).roundToInt()
                    textView.text =
                        textView.context.getString(R.string.meeting_list_entry_in_minutes, minutesTillStart)
                }

                TimeState.MID_MEETING -> textView.text =
                    textView.context.getString(R.string.meeting_list_entry_now).uppercase(Locale.getDefault())
            }
            // An in-session meeting is always drawn in white, whatever its time state's color.
            if (meeting.isInSession) {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.color_white))
            } else {
                textView.setTextColor(ContextCompat.getColor(textView.context, timeState.color))
            }
        }
    }

    inner class ViewHolderMeetingRecurring(val view: View) :
        RecyclerView.ViewHolder(view) {
        fun bind(meetingViewData: MeetingViewData) {
            // The three row types share one layout and differ in title, description and icon.
            // Titles read from a null meeting become null.
            if (meetingViewData.type == ViewType.MEET_ME) {
                val title =
                    view.findViewById<TextView>(R.id.textview_meeting_recurring_title)
                title.text = meetingViewData.meeting?.title
                val description =
                    view.findViewById<TextView>(R.id.textview_meeting_recurring_description)
                // The MEET_ME description is built from profileId, not from the meeting's own id.
                description.text = view.context.resources.getString(R.string.gotomeetme_link, profileId)
                val icon =
                    view.findViewById<ImageView>(R.id.imageview_meeting_recurring_icon)
                icon.setImageResource(R.drawable.ic_meeting_recurring_meet_me)
            } else if (meetingViewData.type == ViewType.RECURRING) {
                val title =
                    view.findViewById<TextView>(R.id.textview_meeting_recurring_title)
                title.text = meetingViewData.meeting?.title
                val description =
                    view.findViewById<TextView>(R.id.textview_meeting_recurring_description)
                description.text = view.context.resources.getString(
                    R.string.meeting_id_with_prefix,
                    meetingViewData.meeting?.let { getIdWithDashes(it) }
                )
                val icon =
                    view.findViewById<ImageView>(R.id.imageview_meeting_recurring_icon)
                icon.setImageResource(R.drawable.ic_meeting_recurring)
            } else if (meetingViewData.type == ViewType.MEET_NOW) {
                val title =
                    view.findViewById<TextView>(R.id.textview_meeting_recurring_title)
                title.setText(R.string.meeting_meet_now_title)
                val descriptionTextView = view.findViewById<TextView>(R.id.textview_meeting_recurring_description)
                val meeting = meetingViewData.meeting
                // With no impromptu meeting, the MEET_NOW row shows a generic description instead
                // of an id.
                if (meeting != null) {
                    descriptionTextView.text = view.context.resources.getString(
                        R.string.meeting_id_with_prefix,
                        getIdWithDashes(meeting)
                    )
                } else {
                    descriptionTextView.setText(R.string.meeting_meet_now_description)
                }
                val icon =
                    view.findViewById<ImageView>(R.id.imageview_meeting_recurring_icon)
                icon.setImageResource(R.drawable.ic_meeting_recurring_one_time)
            }
            val meeting = meetingViewData.meeting
            // A null meeting, such as an empty MEET_NOW row, is never shown as selected.
            view.isSelected = meeting?.isInSession == true
            if (meeting != null) {
                if (meeting.isInSession) {
                    concatInSession(view.findViewById(R.id.textview_meeting_recurring_description))
                }
            }
        }
    }

    /**
     * Each state carries a color resource id, which setTimeText resolves through ContextCompat.
     */
    private enum class TimeState(val color: Int) {
        PRE_MEETING(R.color.color_black),
        MOX_MEETING(R.color.color_o4),
        MID_MEETING(R.color.color_o3);
    }

    init {
        this.listener = listener
        this.profileId = profileId
        this.profileMeetingId = profileMeetingId
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal returned by getItemViewType, so values() indexes it straight
        // back to the constant.
        val viewTypeFromInt: ViewType = ViewType.values()[viewType]
        val viewHolder: RecyclerView.ViewHolder
        when (viewTypeFromInt) {
            ViewType.RECURRING_HEADER, ViewType.UPCOMING_HEADER -> viewHolder =
                ViewHolderMeetingHeader(inflater.inflate(R.layout.item_meeting_header, parent, false))

            ViewType.UPCOMING -> viewHolder =
                ViewHolderMeetingUpcoming(inflater.inflate(R.layout.item_meeting_up_next, parent, false))

            ViewType.MEET_ME, ViewType.RECURRING, ViewType.MEET_NOW -> viewHolder =
                ViewHolderMeetingRecurring(inflater.inflate(R.layout.item_meeting_recurring, parent, false))
        }
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // position indexes the list built by setMeetings.
        val meeting = meetings[position]
        when (meeting.type) {
            // Each cast matches the holder class that onCreateViewHolder created for the same
            // ViewType.
            ViewType.UPCOMING_HEADER -> (holder as ViewHolderMeetingHeader).title.setText(R.string.meeting_list_upcoming_header)
            ViewType.UPCOMING -> (holder as ViewHolderMeetingUpcoming).bind(meeting)
            ViewType.RECURRING_HEADER -> (holder as ViewHolderMeetingHeader).title.setText(R.string.meeting_list_recurring_header)
            ViewType.MEET_ME, ViewType.RECURRING, ViewType.MEET_NOW -> (holder as ViewHolderMeetingRecurring).bind(meeting)
        }
        // Header rows get no click listener.
        if (meeting.type != ViewType.UPCOMING_HEADER
            && meeting.type != ViewType.RECURRING_HEADER
        ) {
            holder.itemView.setOnClickListener {
                // A row with a meeting that is not an impromptu meeting out of session reports
                // that meeting. A MEET_NOW row with no meeting, or with an impromptu meeting that
                // is not in session, calls onMeetNowClicked instead.
                if (meeting.meeting != null && !isImpromptuOutOfSession(meeting.meeting)) {
                    listener.onMeetingClicked(meeting.meeting, meeting.type)
                } else {
                    listener.onMeetNowClicked()
                }
            }
        }
    }

    private fun isImpromptuOutOfSession(meeting: Meeting): Boolean {
        return meeting.type == MeetingType.IMPROMPTU && !meeting.isInSession
    }


    override fun getItemCount(): Int {
        return meetings.size
    }


    override fun getItemViewType(position: Int): Int {
        // The ordinal is decoded in onCreateViewHolder.
        return meetings[position].type.ordinal
    }

    /**
     * Replaces the whole list on every call.
     */
    fun setMeetings(upComingMeetings: List<Meeting>, recurringMeetings: List<Meeting>) {
        meetings.clear()

        // The upcoming header is added only when there are upcoming meetings. The recurring header
        // and the MEET_NOW row are always added.
        if (!upComingMeetings.isEmpty()) {
            meetings.add(MeetingViewData(null, ViewType.UPCOMING_HEADER))
            meetings.addAll(
                upComingMeetings
                    .map { meeting: Meeting -> MeetingViewData(meeting, ViewType.UPCOMING) }
            )
        }
        meetings.add(MeetingViewData(null, ViewType.RECURRING_HEADER))
        // Only RECURRING-typed meetings are taken from recurringMeetings. Meetings of other types
        // are dropped here, and impromptu ones are handled below.
        meetings.addAll(
            recurringMeetings
                .filter { recurringMeeting: Meeting -> recurringMeeting.type == MeetingType.RECURRING }
                .map { recurringMeeting: Meeting ->
                    MeetingViewData(
                        recurringMeeting,
                        if (recurringMeeting.id == profileMeetingId) ViewType.MEET_ME else ViewType.RECURRING
                    )
                }
        )
        // Only the first impromptu meeting is used. The MEET_NOW row is added even when none is
        // found, with a null meeting.
        val impromptuMeeting = recurringMeetings
            .firstOrNull { it: Meeting ->
                it.type == MeetingType.IMPROMPTU
            }
        meetings.add(MeetingViewData(impromptuMeeting, ViewType.MEET_NOW))
        if (meetings.size > 1) {
            // sortBy is stable, so rows keep their input order within a type. Example: recurring
            // input [R2, R1 with the profile id] ends up as header, R1 (MEET_ME), R2, then
            // MEET_NOW.
            meetings.sortBy { it: MeetingViewData -> it.type.ordinal }
        }
        // Refreshes every row because the whole list was rebuilt.
        notifyDataSetChanged()
    }

    private fun concatInSession(textView: TextView) {
        val prev = textView.text.toString()
        // The existing text is passed into the in-session format string, so the string resource
        // decides where it appears.
        textView.text = textView.context.getString(R.string.meeting_in_session, prev)
    }

    private fun getIdWithDashes(meeting: Meeting): String? {
        // The result may be null, which callers pass on to the format string.
        return MeetingIdUtils.addDashesToMeetingId(meeting.id)
    }
}
