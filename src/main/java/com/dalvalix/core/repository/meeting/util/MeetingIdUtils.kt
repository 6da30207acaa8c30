package com.dalvalix.core.repository.meeting.util

import kotlin.jvm.JvmStatic
import kotlin.text.Regex

object MeetingIdUtils {

    /*
     * G2M regular expression. It supports:
     * 1. http://**dalvalix.com**/join/123456789
     * 2. http://**dalvalix.com/meeting**/join/123456789
     */
    const val G2M_REGEX = "dalvalix.com(/meeting)?/join/\\d{9}"

    const val MEETING_ID_LENGTH = 9
    private val MEETING_ID_SUB_LENGTH = 3

    /**
     * Dashes and outer whitespace are stripped before the check. For example "123-456-789" is
     * valid and "12-345" is not.
     */
    @Throws(NullPointerException::class)
    fun isMeetingIdValid(meetingIdStr: String?): Boolean {
        if (meetingIdStr != null) {
            val meetingId = extractMeetingId(meetingIdStr)
            return meetingId.length == MEETING_ID_LENGTH && isDigits(meetingId)
        } else {
            throw NullPointerException("Meeting Id Str should not be Null")
        }
    }

    /**
     * Checks if an input string contains only digits.
     *
     * @param input String to check
     * @return True if the input string contains only digits, false if !digits or null.
     */
    fun isDigits(input: String?): Boolean {
        // An empty string returns false, because "+" needs at least one digit.
        return input != null && input.matches(Regex("\\d+"))
    }

    /**
     * Checks if an input string contains only digits and hyphen.
     *
     * @param input String to check
     * @return True if the input string contains only digits and "-", false otherwise.
     */
    fun isDigitsOrHyphen(input: String?): Boolean {
        return input != null && input.matches(Regex("[-\\d]+"))
    }

    /**
     * @param meetingId Meeting with dashes or digits string. Example: '123-456-789' or '123456789'
     * @return Meeting Id filtered without dashes and without blank characters.
     */
    @Throws(java.lang.NullPointerException::class)
    @JvmStatic
    fun extractMeetingId(meetingId: String?): String {
        // Removes every dash, then trims characters up to space at both ends. Inner spaces stay: "
        // 123-456 789" becomes "123456 789".
        return if (meetingId == null) {
            throw NullPointerException("Meeting Id should not be Null")
        } else meetingId.replace("-".toRegex(), "").trim { it <= ' ' }
    }

    /**
     * @param meetingId
     * @return Adding dashes to meetingId
     */
    @JvmStatic
    @Throws(NullPointerException::class)
    fun addDashesToMeetingId(meetingId: String?): String {
        if (meetingId == null) {
            throw NullPointerException("Meeting Id should not be Null")
        } else {
            // Inserts a dash after each 3 characters, except at the end: "123456789" becomes
            // "123-456-789" and "1234" becomes "123-4".
            return meetingId.replace("(.{$MEETING_ID_SUB_LENGTH})(?!$)".toRegex(), "$1-")
        }
    }

    /**
     *
     * @param path to extract meeting id. Example: sourceUrl.getPath()
     * @return A meeting id filtered without dashes and blanks.
     */
    @JvmStatic
    fun parseMeetingIdFromUrlPath(path: String?): String? {
        if (path != null) {
            // Removes every "/join/". Any other prefix fails the length check and gives null.
            val meetingId = path.replace("/join/", "")
            return if (meetingId.length == MEETING_ID_LENGTH && isDigits(meetingId)) {
                meetingId
            } else null
        } else {
            throw NullPointerException("Path should not be null")
        }
    }

    @JvmStatic
    fun parseMeetingIdFromUrlAndAddDashes(joinUrl: String): String {
        // Takes the last 9 characters without checking them. Shorter input throws
        // StringIndexOutOfBoundsException.
        val meetingId = joinUrl.substring(joinUrl.length - MEETING_ID_LENGTH)
        return addDashesToMeetingId(meetingId)
    }
}
