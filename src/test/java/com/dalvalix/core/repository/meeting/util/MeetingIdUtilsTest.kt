/*
 * Checks MeetingIdUtils: which inputs count as a meeting id, when a URL path yields one, and how
 * an id is shown.
 */
package com.dalvalix.core.repository.meeting.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The meeting id that the join input and the join links carry. */
class MeetingIdUtilsTest {

    @Test
    fun aMeetingIdIsNineDigitsWithOrWithoutDashesAndOuterBlanks() {
        assertTrue(MeetingIdUtils.isMeetingIdValid("123456789"))
        // Outer blanks and dashes are ignored before the count, so only the nine digits matter.
        // Eight digits, or a letter in place of a digit, fail.
        assertTrue(MeetingIdUtils.isMeetingIdValid(" 123-456-789 "))
        assertFalse(MeetingIdUtils.isMeetingIdValid("12345678"))
        assertFalse(MeetingIdUtils.isMeetingIdValid("12345678a"))
    }

    @Test
    fun theIdOfAJoinLinkPathIsTakenOnlyWhenItIsNineDigits() {
        assertEquals("123456789", MeetingIdUtils.parseMeetingIdFromUrlPath("/join/123456789"))
        assertNull(MeetingIdUtils.parseMeetingIdFromUrlPath("/join/12345678"))
        // The id must follow /join/ at the start of the path. A longer path with the same ending
        // gives null.
        assertNull(MeetingIdUtils.parseMeetingIdFromUrlPath("/meeting/join/123456789"))
        assertNull(MeetingIdUtils.parseMeetingIdFromUrlPath("/join/12345678a"))
    }

    @Test
    fun theIdShownIsGroupedInThrees() {
        assertEquals("123-456-789", MeetingIdUtils.addDashesToMeetingId("123456789"))
        assertEquals("123-456-789",
            MeetingIdUtils.parseMeetingIdFromUrlAndAddDashes("https://global.dalvalix.com/join/123456789"))
    }
}
