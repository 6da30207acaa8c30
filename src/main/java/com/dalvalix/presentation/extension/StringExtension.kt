/*
 * String helpers for meeting ids: removing or adding dashes, bolding a substring, and formatting
 * input as it is typed. formattedAsMeetingId drops a leading gotomeet.me/ prefix and asks
 * isPotentialMeetingId whether the rest could be a numeric id. It then either regroups the digits
 * with dashes or puts the prefix back as a meet-me name.
 */
package com.dalvalix.presentation.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils
import kotlin.text.Regex

const val MEETME_PREFIX = "gotomeet.me/"

val String.formattedAsMeetingId get() = getFormattedMeetingId(this)

val String.withoutDashes get() = replace("-", "")

val String.withDashes get() = MeetingIdUtils.addDashesToMeetingId(this)

/**
 * Only the first occurrence of boldPartition is bolded, and it must occur in the string.
 */
fun String.bold(boldPartition: String): SpannableStringBuilder {
    val strBuilder = SpannableStringBuilder(this)
    val startIndex = indexOf(boldPartition)
    val endIndex = startIndex + boldPartition.length
    strBuilder.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return strBuilder
}

// Inserts dashes into numeric meeting ids as they are typed; anything else is treated as a meet-me name.
private fun getFormattedMeetingId(input: String): String {
    var meetingString: String = input
    if (meetingString.startsWith(MEETME_PREFIX))
        meetingString = meetingString.substring(MEETME_PREFIX.length)

    return if (isPotentialMeetingId(meetingString)) {
        when {
            // A trailing dash is removed, e.g. "123-" becomes "123".
            meetingString.endsWith("-") -> {
                meetingString.substring(0, meetingString.length - 1)
            }
            // Nine bare digits get full grouping: "123456789" becomes "123-456-789".
            checkMeeting(meetingString, Regex("^[0-9]{9}$")) -> {
                "${meetingString.substring(0, 3)}-${meetingString.substring(3, 6)}-${meetingString.substring(6, 9)}"
            }
            // A fourth digit opens a second group: "1234" becomes "123-4".
            checkMeeting(meetingString, Regex("^[0-9]{4}$")) -> {
                "${meetingString.substring(0, 3)}-${meetingString.substring(3, 4)}"
            }
            // A fourth digit in the second group opens a third: "123-4567" becomes "123-456-7".
            checkMeeting(meetingString, Regex("^[0-9]{3}-[0-9]{4}$")) -> {
                "${meetingString.substring(0, 7)}-${meetingString.substring(7, 8)}"
            }
            else -> {
                // Other partial ids, such as "12" or "123-45", stay unchanged.
                meetingString
            }
        }
    } else {
        "gotomeet.me/$meetingString"
    }
}

/**
 * The patterns have no capture groups, so a match always has exactly one group and this is true
 * only when the regex matches.
 */
private fun checkMeeting(meetingString: String, regex: Regex): Boolean =
    regex.find(meetingString)?.groups?.size == 1

private fun isPotentialMeetingId(input: String): Boolean {
    // Allows an optional group of up to three digits plus a dash, followed by either two dashed
    // groups of up to three digits or up to four digits. It also allows exactly nine digits.
    // "1234" passes, "12a" does not.
    val potentialId = Regex("^(\\d{0,3}-)?((\\d{0,3}-\\d{0,3})|(\\d{0,4}))$|^(\\d{9})$")
    // Empty input counts as an id and comes back as "", rather than as the bare prefix.
    return input.isEmpty() || potentialId.find(input) != null
}
