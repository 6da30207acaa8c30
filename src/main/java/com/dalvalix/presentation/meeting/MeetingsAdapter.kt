/*
 * Turns a list of MeetingDetails into RecyclerView rows: an upcoming section of at most three
 * scheduled meetings, then either a recurring section with an optional Meet Now row for signed-in
 * users or a sign-in card for signed-out users. setMeetings rebuilds the inherited
 * meetingViewDataList, sorts it by ViewType ordinal and calls notifyDataSetChanged.
 * getItemViewType passes that ordinal to onCreateViewHolder, which picks a layout and holder
 * class, and onBindViewHolder casts the holder to match the row type. Taps are sent to the
 * listener as meeting, Meet Now, sign-in or more-option events.
 */
package com.dalvalix.presentation.meeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.model.MeetingType
import com.dalvalix.presentation.BuildConfig
import com.dalvalix.presentation.R

/**
 * isLoggedIn decides between the recurring section and the sign-in card, isMoreOptionEnabled shows
 * or hides the btn_more view in item rows, and isMeetNowEnabled adds the Meet Now row.
 */
class MeetingsAdapter(
    internal val listener: OnClickListener,
    private val isLoggedIn: Boolean,
    private val isMoreOptionEnabled: Boolean = false,
    private val isMeetNowEnabled: Boolean = false
) : BaseMeetingsAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal returned by getItemViewType, so values()[viewType] turns it back
        // into the enum; several types share one layout and holder class.
        return when (ViewType.values()[viewType]) {
            ViewType.RECURRING_HEADER, ViewType.UPCOMING_HEADER -> {
                val view = inflater.inflate(R.layout.item_meeting_header, parent, false)
                ViewHolderMeetingHeader(view)
            }
            ViewType.UPCOMING -> {
                val view = inflater.inflate(R.layout.item_meeting_scheduled, parent, false)
                ViewHolderMeetingUpcoming(view)
            }
            ViewType.MEET_ME, ViewType.RECURRING, ViewType.MEET_NOW -> {
                val view = inflater.inflate(R.layout.item_meeting_recurring, parent, false)
                ViewHolderMeetingRecurring(view)
            }
            ViewType.SIGN_IN_CARD -> {
                val view = inflater.inflate(R.layout.item_sign_in_card, parent, false)
                ViewHolderSignInCard(view)
            }
            ViewType.NO_MEETINGS_TODAY_CARD -> {
                val view = inflater.inflate(R.layout.item_no_meeings_today, parent, false)
                ViewHolderNoMeetingsCard(view)
            }
            else -> throw IllegalStateException("View type is not available for creating view holders")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val meetingViewData = meetingViewDataList[position]
        bindViewHolder(meetingViewData, holder)
        // Only meeting rows get a row click handler; headers and cards have none here.
        if (listOf(ViewType.UPCOMING, ViewType.MEET_ME, ViewType.MEET_NOW, ViewType.RECURRING)
                .contains(meetingViewData.type)
        ) {
            holder.itemView.setOnClickListener {
                // A row with no details, or with an impromptu meeting that is not in session, is
                // treated as a request to start Meet Now; for example, a MEET_NOW row holding an
                // in-session impromptu meeting calls onMeetingClicked(details, MEET_NOW) instead.
                meetingViewData.meetingDetails?.takeIf { !it.isImpromptuOutOfSession() }
                    ?.let { listener.onMeetingClicked(it, meetingViewData.type) }
                    ?: listener.onMeetNowClicked()
            }
        }
    }

    private fun bindViewHolder(meetingViewData: MeetingViewData, holder: RecyclerView.ViewHolder) {
        // NO_MEETINGS_TODAY_CARD has nothing to bind and falls into the empty else branch.
        when (meetingViewData.type) {
            ViewType.UPCOMING_HEADER -> {
                (holder as ViewHolderMeetingHeader).title.setText(R.string.meeting_list_upcoming_header)
            }
            ViewType.UPCOMING -> {
                val viewHolderMeetingUpcoming = holder as ViewHolderMeetingUpcoming
                viewHolderMeetingUpcoming.bind(meetingViewData)
            }
            ViewType.RECURRING_HEADER ->
                (holder as ViewHolderMeetingHeader).title.setText(R.string.meeting_list_recurring_header)

            ViewType.MEET_ME, ViewType.RECURRING, ViewType.MEET_NOW -> {
                val viewHolderMeetingRecurring = holder as ViewHolderMeetingRecurring
                viewHolderMeetingRecurring.bind(meetingViewData)
            }
            ViewType.SIGN_IN_CARD -> (holder as ViewHolderSignInCard).bind()
            else -> {}
        }
    }

    /**
     * Used by the row click handler to send idle impromptu meetings to onMeetNowClicked.
     */
    private fun MeetingDetails.isImpromptuOutOfSession() =
        type == MeetingType.IMPROMPTU && !isInSession

    override fun getItemCount() = meetingViewDataList.size

    override fun getItemViewType(position: Int) = meetingViewDataList[position].type.ordinal

    /**
     * Rebuilds the whole list on every call, so rows from an earlier call never survive.
     */
    override fun setMeetings(data: List<MeetingDetails>) {
        meetingViewDataList.clear()
        // Keeps only SCHEDULED meetings and the first three in input order; five scheduled
        // meetings give one header plus three UPCOMING rows.
        data.filter { it.type == MeetingType.SCHEDULED }
            .take(MAX_TODAY_MEETINGS_SHOWN).also {
                if (it.isNotEmpty()) {
                    meetingViewDataList.add(MeetingViewData(null, ViewType.UPCOMING_HEADER))
                    meetingViewDataList.addAll(it.map { meetingDetails ->
                        MeetingViewData(
                            meetingDetails,
                            ViewType.UPCOMING
                        )
                    })
                } else if (isLoggedIn) {
                    // This branch runs only when no scheduled meeting exists and the user is
                    // signed in, and the card also needs the build flag; a signed-out user with no
                    // scheduled meetings gets nothing from this block.
                    if (BuildConfig.MEETING_CARD_ENABLED) {
                        meetingViewDataList.add(
                            MeetingViewData(
                                null,
                                ViewType.NO_MEETINGS_TODAY_CARD
                            )
                        )
                    }
                }
            }

        // Signed-in users always get the recurring header, even when there are no recurring
        // meetings.
        if (isLoggedIn) {
            meetingViewDataList.addAll(createProfileMeetingViewDataList(data))
        } else {
            meetingViewDataList.add(MeetingViewData(null, ViewType.SIGN_IN_CARD))
        }

        // Rows are grouped by ViewType declaration order; sortBy is stable, so meetings of one
        // type keep their input order.
        if (meetingViewDataList.size > 1) {
            meetingViewDataList.sortBy {
                it.type.ordinal
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Builds the signed-in section: a header, one row per RECURRING meeting, and an optional Meet
     * Now row.
     */
    private fun createProfileMeetingViewDataList(data: List<MeetingDetails>): List<MeetingViewData> {
        return mutableListOf<MeetingViewData>().apply {
            // Everything that is not SCHEDULED, which includes RECURRING and IMPROMPTU meetings.
            val recurringMeetings = data.filter { it.type != MeetingType.SCHEDULED }
            this.add(MeetingViewData(null, ViewType.RECURRING_HEADER))
            recurringMeetings.filter { it.type == MeetingType.RECURRING }.also {
                this.addAll(it.map { meetingDetails ->
                    MeetingViewData(
                        meetingDetails,
                        if (meetingDetails.id == profileMeetingId) ViewType.MEET_ME else ViewType.RECURRING
                    )
                })
            }

            // The Meet Now row carries the first in-session impromptu meeting, or null when none
            // is running, which changes both its label and what a tap does.
            if (isMeetNowEnabled) {
                this.add(
                    MeetingViewData(
                        recurringMeetings.firstOrNull { it.type == MeetingType.IMPROMPTU && it.isInSession },
                        ViewType.MEET_NOW
                    )
                )
            }
        }
    }

    /**
     * Reads from the rows now shown, so it returns at most three scheduled meetings plus the
     * recurring ones, the MEET_ME row included, and never impromptu meetings.
     */
    fun getMyMeetings(): List<MeetingDetails> {
        val myMeetings = meetingViewDataList.filter {
            it.meetingDetails?.type in listOf(MeetingType.SCHEDULED, MeetingType.RECURRING)
        }
            .mapNotNull { it.meetingDetails }

        return myMeetings
    }

    /**
     * Extends the base listener, which supplies onMeetingClicked and onMoreOptionsClicked, with
     * Meet Now and sign-in events.
     */
    interface OnClickListener : BaseMeetingsAdapter.OnClickListener {
        fun onMeetNowClicked()
        fun onSignOnClicked()
    }

    inner class ViewHolderMeetingHeader(val view: View) : RecyclerView.ViewHolder(view) {
        internal val title: TextView = view.findViewById(R.id.textview_header_title)
    }

    inner class ViewHolderMeetingUpcoming(val view: View) : RecyclerView.ViewHolder(view) {

        private val title: TextView = view.findViewById(R.id.textview_meeting_upcoming_title)
        private val duration: TextView = view.findViewById(R.id.textview_meeting_upcoming_duration)
        private val id: TextView = view.findViewById(R.id.textview_meeting_upcoming_id)
        private val time: TextView = view.findViewById(R.id.textview_meeting_upcoming_time)

        fun bind(meetingViewData: MeetingViewData) {
            // Null details leave the recycled views as they were; isSelected marks an in-session
            // meeting.
            meetingViewData.meetingDetails?.let { meetingDetails ->
                view.isSelected = meetingDetails.isInSession
                title.text = meetingDetails.subject
                MeetingUIUtils.setFormattedDuration(
                    duration,
                    meetingDetails.startTime,
                    meetingDetails.endTime
                )
                MeetingUIUtils.setFormattedID(id, meetingDetails.id, meetingDetails.isInSession)
                MeetingUIUtils.setFormattedStartTime(
                    time,
                    meetingDetails.startTime
                )
                // The more button receives the meeting shown in this row.
                setMoreOptionMenu(view, meetingViewData.meetingDetails)
            }
        }
    }

    inner class ViewHolderSignInCard(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            // The click handler is attached again on every bind, which replaces the earlier one.
            view.findViewById<Button>(R.id.button_sign_in).setOnClickListener {
                listener.onSignOnClicked()
            }
        }
    }

    inner class ViewHolderMeetingRecurring(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * MEET_ME, RECURRING and MEET_NOW share one layout, so each branch sets the title,
         * description and icon again to overwrite what a recycled view held.
         */
        fun bind(meetingViewData: MeetingViewData) {
            when (meetingViewData.type) {
                ViewType.MEET_ME -> {
                    view.findViewById<TextView>(R.id.textview_meeting_recurring_title).text =
                        meetingViewData.meetingDetails?.subject
                    // A MEET_ME row shows the gotomeetme_link string formatted with profileId
                    // rather than the meeting id.
                    val meetAt = view.context.resources.getString(
                        R.string.gotomeetme_link,
                        profileId
                    )
                    MeetingUIUtils.setFormattedID(
                        view.findViewById<TextView>(R.id.textview_meeting_recurring_description),
                        meetAt,
                        meetingViewData.meetingDetails!!.isInSession
                    )
                    view.findViewById<ImageView>(R.id.imageview_meeting_recurring_icon)
                        .setImageResource(R.drawable.ic_meeting_recurring_meet_me)
                }
                ViewType.RECURRING -> {
                    view.findViewById<TextView>(R.id.textview_meeting_recurring_title).text =
                        meetingViewData.meetingDetails?.subject
                    MeetingUIUtils.setFormattedID(
                        view.findViewById<TextView>(R.id.textview_meeting_recurring_description),
                        meetingViewData.meetingDetails!!.id,
                        meetingViewData.meetingDetails!!.isInSession
                    )
                    view.findViewById<ImageView>(R.id.imageview_meeting_recurring_icon)
                        .setImageResource(R.drawable.ic_meeting_recurring)
                }
                ViewType.MEET_NOW -> {
                    view.findViewById<TextView>(R.id.textview_meeting_recurring_title).setText(
                        R.string.meet_now
                    )

                    // An in-session Meet Now shows its meeting id; otherwise the fixed Meet Now
                    // description is shown.
                    if (meetingViewData.meetingDetails != null) {
                        MeetingUIUtils.setFormattedID(
                            view.findViewById<TextView>(R.id.textview_meeting_recurring_description),
                            meetingViewData.meetingDetails!!.id,
                            meetingViewData.meetingDetails!!.isInSession
                        )
                    } else {
                        view.findViewById<TextView>(R.id.textview_meeting_recurring_description).setText(
                            R.string.meeting_meet_now_description
                        )
                    }
                    view.findViewById<ImageView>(R.id.imageview_meeting_recurring_icon)
                        .setImageResource(R.drawable.ic_meeting_recurring_one_time)
                }
                else -> throw IllegalStateException("View type is not available")
            }
            // A row without details (a new Meet Now) is never selected.
            view.isSelected = meetingViewData.meetingDetails?.isInSession == true
            // A Meet Now row with no meeting passes null details to the more-option callback.
            setMoreOptionMenu(view, meetingViewData.meetingDetails)
        }
    }

    /**
     * The safe calls skip layouts that have no btn_more view, such as any that omit it.
     */
    private fun setMoreOptionMenu(view: View, meetingDetails: MeetingDetails?) {
        val moreOption = view.findViewById<View>(R.id.btn_more)
        moreOption?.visibility = if (isMoreOptionEnabled) View.VISIBLE else View.GONE
        moreOption?.setOnClickListener {
            listener.onMoreOptionsClicked(meetingDetails, it)
        }
    }

    companion object {
        /**
         * Cap on UPCOMING rows built by setMeetings.
         */
        private const val MAX_TODAY_MEETINGS_SHOWN = 3
    }
}
