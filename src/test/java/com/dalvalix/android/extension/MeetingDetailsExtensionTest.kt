/*
 * Builds MeetingDetails with only an id and a calendar event id, then checks the joinInputParams
 * derived from them. With the default calendarEventId of 0 the join starts the meeting, while a
 * non-zero value such as 42 turns isStarting off. An id beginning with MEETME_PREFIX is split at
 * the slash into profile and room instead of being used as a meeting id.
 */
package com.dalvalix.android.extension

import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.presentation.extension.MEETME_PREFIX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Joining a meeting from the home list: a service meeting joins by id (and starts it when nobody
 * is in it), a calendar meeting with a personal-room link joins the profile and room, and never starts.
 */
class MeetingDetailsExtensionTest {

    /**
     * calendarEventId defaults to 0, the case these tests treat as a meeting from the service
     * rather than the calendar.
     */
    private fun meeting(id: String, calendarEventId: Long = 0L) = MeetingDetails().apply {
        this.id = id
        this.calendarEventId = calendarEventId
    }

    @Test
    fun aServiceMeetingJoinsByIdAndStartsWhenNotInSession() {
        val params = meeting("123456789").joinInputParams
        assertEquals("123456789", params.meetingId)
        assertNull(params.profileId)
        assertTrue(params.isStarting)
        assertFalse(meeting("123456789", calendarEventId = 42).joinInputParams.isStarting)
    }

    @Test
    fun aCalendarPersonalRoomJoinsProfileAndRoom() {
        // A prefixed id with a slash yields a profile and a room and no meeting id. A prefixed id
        // without a slash, as in the second case, sets only the profile.
        val room = meeting("${MEETME_PREFIX}jane/standup", calendarEventId = 42).joinInputParams
        assertEquals("jane", room.profileId)
        assertEquals("standup", room.roomId)
        assertNull(room.meetingId)
        assertFalse(room.isStarting)

        val profile = meeting("${MEETME_PREFIX}kim", calendarEventId = 43).joinInputParams
        assertEquals("kim", profile.profileId)
        assertNull(profile.roomId)
    }
}
