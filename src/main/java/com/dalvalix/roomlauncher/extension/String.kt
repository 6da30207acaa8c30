package com.dalvalix.roomlauncher.extension

const val MEETME_PREFIX = "gotomeet.me/"

/**
 * Formats the meeting ID string by adding meetme url prefix, or inserting hyphens
 * as appropriate.
 */
val String.formattedAsMeetingId: String
    get() = getFormattedMeetingId(this)

/**
 * Removes all hyphens from the string.
 */
val String.withoutDashes: String
    get() = this.replace("-", "")

/**
 * Formats the provided string as a meeting ID.
 */
private fun getFormattedMeetingId(input: String): String {
    var meetingString: String = input
    // Strip out the url prefix if it is there.
    if (meetingString.startsWith(MEETME_PREFIX)) {
        // The prefix is stripped first so alphanumeric input does not end up with it twice when it
        // is re-added below.
        meetingString = meetingString.substring(MEETME_PREFIX.length)
    }

    // Empty input passes and matches no branch, so it is returned unchanged; "abc" becomes
    // "gotomeet.me/abc".
    if (meetingString.isPotentialMeetingId()) {
        when {
            // Removes a trailing hyphen, e.g. "123-" becomes "123".
            meetingString.endsWith("-") -> {
                meetingString = meetingString.substring(0, meetingString.length - 1)
            }
            // "1234" becomes "123-4".
            meetingString.checkMeeting("^[0-9]{4}$".toRegex()) -> {
                meetingString = StringBuilder()
                    .append(meetingString.substring(0, 3))
                    .append('-')
                    .append(meetingString.substring(3, 4))
                    .toString()
            }
            // "123-4567" becomes "123-456-7".
            meetingString.checkMeeting("^[0-9]{3}-[0-9]{4}$".toRegex()) -> {
                meetingString = StringBuilder()
                    .append(meetingString.substring(0, 7))
                    .append('-')
                    .append(meetingString.substring(7, 8))
                    .toString()
            }
        }
    } else {
        // Handle one off cases where alphanumeric characters are passed in at this point.
        meetingString = "$MEETME_PREFIX$meetingString"
    }

    return meetingString
}

/**
 * Returns `true` if the provided [input] RegEx finds a match in this string whose
 * group collection holds exactly one group.
 */
private fun String.checkMeeting(input: Regex) : Boolean {
   // The group count includes the whole match, and these patterns have no capture groups, so any
   // match gives 1.
   return input.find(this)?.groups?.size == 1
}

/**
 * Returns `true` if the string is empty or looks like a complete or partially entered
 * meeting ID (digits with hyphens in the expected positions, optionally trailing).
 *
 * Final clean up of the meeting ID (inserting what should be the hyphen if missing or
 * removing a trailing one) is done in [getFormattedMeetingId].
 */
private fun String.isPotentialMeetingId() =
    isEmpty() || contains("^(\\d{3}-)?((\\d{3}-\\d{0,3})|(\\d{0,4}))$".toRegex())
