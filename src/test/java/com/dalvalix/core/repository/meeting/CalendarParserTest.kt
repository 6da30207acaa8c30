/*
 * Registers a ContentProvider under the calendar authority, so CalendarParser's queries through
 * the application's content resolver read rows from a static list. The provider answers every
 * query with a MatrixCursor over the requested projection and fills each column from a row map by
 * column name. It ignores the URI, the selection and the sort. The test fills four instances and
 * checks which come back as meetings, along with their ids, subject and type.
 */
package com.dalvalix.core.repository.meeting

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.repository.meeting.model.MeetingType
import com.dalvalix.presentation.extension.MEETME_PREFIX
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The device-calendar meetings that the home list merges with the service's meetings are the instances
 * that carry a join link and have not ended, in the order the calendar gives them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarParserTest {

    /** The device calendar's instances, as the calendar provider answers the query. */
    class DeviceCalendar : ContentProvider() {
        /**
         * The projection must be non-null, and a column missing from a row map reads as null.
         * Selection and sort are not applied, so the result reflects only the parser's own
         * filtering and the list's order.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row[it] }) } }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Static so that the test can fill rows for the provider instance Robolectric creates.
             * It lives on across tests in the class loader, hence the clear below.
             */
            val rows = mutableListOf<Map<String, Any?>>()
        }
    }

    private fun instance(id: Long, title: String, begin: Long, end: Long, location: String?, description: String?) =
        mapOf(CalendarContract.Instances.EVENT_ID to id, CalendarContract.Instances.TITLE to title,
            CalendarContract.Instances.BEGIN to begin, CalendarContract.Instances.END to end,
            CalendarContract.Instances.EVENT_LOCATION to location, CalendarContract.Instances.DESCRIPTION to description)

    @Test
    fun onlyInstancesWithAJoinLinkThatHaveNotEndedAreMeetings() {
        // Creates the provider and registers it under CalendarContract.AUTHORITY, so the resolver
        // routes calendar URIs to it.
        Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
        val now = System.currentTimeMillis()
        val hour = 3_600_000L
        DeviceCalendar.rows.clear()
        // Instance 1 has the link in its location. Instance 2 has no link. Instance 3 has a link
        // but ended an hour ago. Instance 4 has the link on the second line of its description.
        DeviceCalendar.rows += listOf(
            instance(1, "Standup", now + hour, now + 2 * hour, "https://${MEETME_PREFIX}jane/standup", null),
            instance(2, "Lunch", now + hour, now + 2 * hour, "Canteen", "no link here"),
            instance(3, "Earlier today", now - 2 * hour, now - hour, null, "https://${MEETME_PREFIX}jane"),
            instance(4, "Review", now + 3 * hour, now + 4 * hour, null, "Join from a computer:\nhttps://${MEETME_PREFIX}kim"))

        // A logger that drops every message.
        val logger = object : ILogger {
            override fun setConnectionUUID(connectionUUID: String) {}
            override fun setConferenceUUID(conferenceUUID: String) {}
            override fun setAudioKey(key: Int) {}
            override fun createFile(filename: String) {}
            override fun closeFile() {}
            override fun log(target: ILogger.Target, priority: Int, tag: String, message: String) {}
        }
        // The window runs from now to 24 hours ahead. The provider ignores the selection, so
        // instance 3 drops out only through the parser's own end-time check.
        val meetings = CalendarParser(logger, RuntimeEnvironment.getApplication().contentResolver)
            .getMeetings(now, now + 24 * hour)

        assertEquals(listOf(1L, 4L), meetings.map { it.calendarEventId })
        // A meeting's id is the link without its scheme, such as the prefix followed by
        // jane/standup.
        assertEquals(listOf("${MEETME_PREFIX}jane/standup", "${MEETME_PREFIX}kim"), meetings.map { it.id })
        assertEquals("Standup", meetings[0].subject)
        assertEquals(MeetingType.SCHEDULED, meetings[0].type)
    }
}
