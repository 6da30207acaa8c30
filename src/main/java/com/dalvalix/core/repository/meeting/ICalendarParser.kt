/*
 * Abstraction over calendar reading, so CalendarParser can be swapped for another implementation.
 */
package com.dalvalix.core.repository.meeting

import com.dalvalix.core.repository.meeting.model.MeetingDetails

interface ICalendarParser {
    fun getMeetings(start: Long, end: Long): ArrayList<MeetingDetails>
}
