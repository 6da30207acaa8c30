/*
 * Runs CalendarScraper against a fake calendar provider that Robolectric registers under the
 * calendar authority. The provider serves rows from two shared lists: attendee queries are
 * filtered by event id, and every other query returns all instances, so only the scraper's own
 * filtering decides what is kept. Four instances are seeded: a link in the description, no link at
 * all, a link on an event that has already ended, and a link in the title. Only the first and last
 * survive, in that order, each carrying its link, title and attendee data.
 */
package com.dalvalix.android.data

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Instances
import com.dalvalix.presentation.extension.MEETME_PREFIX
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The calendar sync keeps (and reminds of) the instances of the next days whose title, location or
 * description holds a join link and that have not ended, with their attendees.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarScraperTest {

    /** The device calendar, as the calendar provider answers the instance and attendee queries. */
    class DeviceCalendar : ContentProvider() {
        /**
         * Any URI under the attendees content URI counts as an attendee query and is filtered on
         * the first selection argument, so the scraper must pass the event id as args[0]. The
         * projection must be non-null, and each requested column is looked up by name, which
         * yields null for columns a row lacks.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val source = if (uri.toString().startsWith(Attendees.CONTENT_URI.toString()))
                attendees.filter { it[Attendees.EVENT_ID].toString() == args!![0] } else instances
            return MatrixCursor(projection).apply { source.forEach { row -> addRow(projection!!.map { row[it] }) } }
        }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * These companion lists are shared by every provider instance and every test, which is
             * why the test clears them before seeding.
             */
            val instances = mutableListOf<Map<String, Any?>>()
            val attendees = mutableListOf<Map<String, Any?>>()
        }
    }

    /**
     * The attendee flag is stored as 1 or 0, the integer form the provider column uses; all-day is
     * always 0 here.
     */
    private fun instance(id: Long, title: String, begin: Long, end: Long, location: String?, description: String?,
                         hasAttendees: Boolean = false) =
        mapOf(Instances.EVENT_ID to id, CalendarContract.Events.TITLE to title, Instances.BEGIN to begin,
            Instances.END to end, CalendarContract.Events.ALL_DAY to 0, CalendarContract.Events.DESCRIPTION to description,
            Instances.HAS_ATTENDEE_DATA to (if (hasAttendees) 1 else 0), CalendarContract.Events.EVENT_LOCATION to location)

    private fun attendee(eventId: Long, name: String, relationship: Int) =
        mapOf(Attendees.EVENT_ID to eventId, Attendees.ATTENDEE_NAME to name,
            Attendees.ATTENDEE_STATUS to Attendees.ATTENDEE_STATUS_ACCEPTED,
            Attendees.ATTENDEE_RELATIONSHIP to relationship, Attendees.ATTENDEE_EMAIL to "$name@x.example")

    @Test
    fun instancesWithAJoinLinkThatHaveNotEndedAreKeptWithTheirAttendees() {
        Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
        // Times are set relative to the real clock, so the third instance ended an hour ago and
        // the others begin one or three hours ahead.
        val now = System.currentTimeMillis()
        val hour = 3_600_000L
        DeviceCalendar.instances.clear()
        DeviceCalendar.attendees.clear()
        DeviceCalendar.instances += listOf(
            instance(1, "Standup", now + hour, now + 2 * hour, null, "Join: HTTPS://${MEETME_PREFIX.uppercase()}Jane", true),
            instance(2, "Lunch", now + hour, now + 2 * hour, "Canteen", null),
            instance(3, "Earlier today", now - 2 * hour, now - hour, "https://${MEETME_PREFIX}jane", null),
            instance(4, "Review https://${MEETME_PREFIX}kim/review", now + 3 * hour, now + 4 * hour, null, null))
        DeviceCalendar.attendees += listOf(
            attendee(1, "Ann", Attendees.RELATIONSHIP_ATTENDEE),
            attendee(1, "Jane", Attendees.RELATIONSHIP_ORGANIZER),
            attendee(4, "Kim", Attendees.RELATIONSHIP_ORGANIZER))

        val events = CalendarScraper(RuntimeEnvironment.getApplication()).g2MCalendarEvents

        assertEquals(listOf(1L, 4L), events.map { it.eventId })
        // The description wrote the link with an upper-case scheme and prefix inside surrounding
        // text. The kept link is only the link itself, entirely in lower case, path included.
        assertEquals("https://${MEETME_PREFIX}jane", events[0].joinUrl)
        assertEquals("Standup", events[0].title)
        assertEquals("Jane", events[0].organizerName)
        assertEquals(2, events[0].attendeeCount)
        assertEquals("https://${MEETME_PREFIX}kim/review", events[1].joinUrl)
        // The fourth instance has attendee rows in the provider, but its attendee flag is 0, so
        // the count stays at 0.
        assertEquals("an event without attendee data is not asked for them", 0, events[1].attendeeCount)
    }
}
