/*
 * Formats meeting values into display text and sets it on TextViews: the length in whole minutes,
 * the start as a clock time, a countdown or "now", and the meeting id. The start-time text depends
 * on how many milliseconds remain until the start, which is sorted into a TimeState.
 */
package com.dalvalix.presentation.meeting

import android.content.Context
import android.widget.TextView
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils
import com.dalvalix.presentation.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import org.joda.time.Instant

object MeetingUIUtils {

    private val REGEX_MEETING_ID = "\\d{9}".toRegex()

    @JvmStatic
    fun setFormattedDuration(textView: TextView, startTime: Long, endTime: Long) {
        // All three values must be positive. Otherwise the text is cleared rather than left
        // showing stale content.
        if (endTime > 0 && startTime > 0 && endTime - startTime > 0) {
            // Integer division truncates, so 90,000 ms shows as 1 minute.
            val duration = (endTime - startTime) / 60000
            textView.text = textView.context.getString(R.string.meeting_list_entry_minutes, duration)
        } else {
            textView.text = ""
        }
    }

    private fun getTimeState(startInMillis: Long): TimeState {
        // More than 60,000 ms up to one hour away gives MOX_MEETING. Anything at 60,000 ms or
        // less, including starts already past (negative values), gives MID_MEETING. Anything later
        // gives PRE_MEETING.
        return when (startInMillis) {
            in 60001..3600000 -> TimeState.MOX_MEETING
            in Long.MIN_VALUE..60000 -> TimeState.MID_MEETING
            else -> TimeState.PRE_MEETING
        }
    }

    enum class TimeState(val color: Int) {
        PRE_MEETING(R.color.n6),
        MOX_MEETING(R.color.n6),
        MID_MEETING(R.color.o4)

    }

    enum class MeetingSection {
        TODAY,
        RECURRING,
        MEET_NOW,
        PERSONAL
    }

    @JvmStatic
    fun setFormattedStartTime(view: TextView, startTime: Long) {
        val timeBeforeMeeting = startTime - Instant.now().millis
        when (getTimeState(timeBeforeMeeting)) {
            TimeState.PRE_MEETING -> {
                // Shows the start as a 24-hour clock time in the device's default locale and time
                // zone.
                view.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(startTime))
            }
            TimeState.MOX_MEETING -> {
                // Rounds instead of truncating: 90,000 ms ahead gives 1.5, which rounds to 2
                // minutes.
                val inMinutes = (timeBeforeMeeting.toDouble() / 60000.0).roundToInt()
                view.text = view.context.getString(R.string.meeting_list_entry_in_minutes, inMinutes)
            }
            TimeState.MID_MEETING -> {
                view.text = view.context.getString(R.string.meeting_list_entry_now)
                        .uppercase(Locale.getDefault())
            }
        }
    }

    @JvmStatic
    fun setFormattedID(textView: TextView, id: String, inSession: Boolean) {
        textView.text = formattedID(textView.context, id, inSession)
    }

    @JvmStatic
    fun formattedID(context: Context, id: String, inSession: Boolean): String {
        var formattedId = id
        // Only an id of exactly nine digits gets the prefix and dashes. Any other id is shown
        // unchanged.
        if (REGEX_MEETING_ID.matches(id)) {
            formattedId = context.getString(R.string.meeting_id_with_prefix, MeetingIdUtils.addDashesToMeetingId(id))
        }

        // Applied after the prefix step, so it wraps whichever form the id has by then.
        if (inSession) {
            formattedId = context.getString(R.string.meeting_in_session, formattedId)
        }

        return formattedId
    }
}
