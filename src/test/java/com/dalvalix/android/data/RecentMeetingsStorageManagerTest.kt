/*
 * Drives RecentMeetingsStorageManager through join, which parses a MeetingDetails from JSON with
 * Gson and stores it with an optional profile and room. The ids helper then reads the stored list
 * back in order. Rows are kept once per meeting id and ordered newest insert first. They are
 * matched against the search text and filtered by recurring or scheduled type, and the prune
 * configuration limits how many of each type remain.
 */
package com.dalvalix.android.data

import android.app.Application
import com.dalvalix.android.data.RecentMeetingsStorageManager.MeetingTypeFilter
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The meetings joined are kept in RecentMeetings.db for the join input: once each, latest first,
 * searchable, split into recurring and scheduled, and capped per kind.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentMeetingsStorageManagerTest {

    private val storage = RecentMeetingsStorageManager(RuntimeEnvironment.getApplication())

    private fun join(id: String, subject: String, type: String, profileId: String? = null, roomId: String? = null) {
        val meeting = Gson().fromJson("""{"meetingId":"$id","subject":"$subject","meetingType":"$type",
            "scheduledStartTime":"2026-12-14T09:00:00Z","organizer":{"firstName":"Dana","lastName":"Lee"}}""",
            MeetingDetails::class.java)
        storage.addRecentMeeting(meeting, profileId, roomId)
        Thread.sleep(3) // distinct insert times
    }

    private fun ids(query: String?, filter: MeetingTypeFilter) = storage.getRecentMeetings(query, filter).map { it.meetingId }

    @Test
    fun aMeetingJoinedAgainIsListedOnceAtTheTopAndKeepsItsProfile() {
        join("111111111", "Planning", "scheduled")
        join("222222222", "Jane's room", "recurring", profileId = "jane", roomId = "standup")
        join("333333333", "Retro", "scheduled")
        // Joining again without a profile moves the meeting to the top but keeps the profile
        // stored on its first join, as the assertions below show.
        join("222222222", "Jane's room", "recurring")

        assertEquals(listOf("222222222", "333333333", "111111111"), ids(null, MeetingTypeFilter.ANY))
        val room = storage.getRecentMeetings(null, MeetingTypeFilter.ANY)[0]
        assertEquals("jane", room.profileId)
        // The organiser's first and last names from the JSON are joined with a space.
        assertEquals("Dana Lee", room.organizer)
        // A recurring meeting reports the recurring flag in place of a date.
        assertEquals(RecentMeetingsStorageManager.RECURRING_MEETING_FLAG, room.date)
    }

    @Test
    fun theInputSearchesIdTitleAndProfileWithinAKind() {
        join("111111111", "Planning", "scheduled")
        join("222222222", "Jane's room", "recurring", profileId = "jane")
        join("123456789", "Team sync", "scheduled")

        // Both scheduled ids contain the digit 1, and they come back newest first.
        assertEquals(listOf("123456789", "111111111"), ids("1", MeetingTypeFilter.SCHEDULED))
        // Matching ignores case, so SYNC finds the title Team sync.
        assertEquals(listOf("123456789"), ids("SYNC", MeetingTypeFilter.ANY))
        assertEquals(listOf("222222222"), ids("jan", MeetingTypeFilter.RECURRING))
        // The profile matches, but the scheduled filter excludes the recurring meeting it belongs
        // to.
        assertEquals(emptyList<String>(), ids("jan", MeetingTypeFilter.SCHEDULED))
        assertEquals(listOf("222222222"), ids(null, MeetingTypeFilter.RECURRING))
    }

    @Test
    fun theOldestOfEachKindGoBeyondTheCap() {
        // The outcome below keeps one recurring and two scheduled meetings, the newest of each, so
        // the first argument caps the recurring kind and the second caps the scheduled kind.
        storage.setPruneConfig(1, 2)
        join("100000001", "A", "scheduled")
        join("200000001", "Room A", "recurring")
        join("100000002", "B", "scheduled")
        join("200000002", "Room B", "recurring")
        join("100000003", "C", "scheduled")

        // Of the five joins, the older recurring meeting and the oldest scheduled one are gone,
        // and the rest keep newest-first order.
        assertEquals(listOf("100000003", "200000002", "100000002"), ids(null, MeetingTypeFilter.ANY))
    }
}
