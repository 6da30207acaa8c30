/*
 * Queries the Android calendar provider for event instances in a time window and turns those whose
 * title, location or description hold a join url into scheduled MeetingDetails. getMeetings opens
 * a cursor through queryCalendar, hands it to parseCalendarItems and closes it in every case.
 * IllegalStateException and SecurityException are logged and yield an empty list. baseContentUri
 * is open so the instances URI can be replaced.
 */
package com.dalvalix.core.repository.meeting

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.model.MeetingType
import com.dalvalix.core.repository.meeting.util.JoinUrlUtils
import com.dalvalix.core.ui.util.TimeUtils
import org.joda.time.Instant

/**
 * Reads upcoming calendar instances and keeps those that contain a join url.
 */
open class CalendarParser(
    private val logger: ILogger,
    private val contentResolver: ContentResolver
) : ICalendarParser {
    companion object {
        private val TAG = CalendarParser::class.java.simpleName
    }

    /**
     * Returns an empty list if the calendar cannot be read
     */
    override fun getMeetings(start: Long, end: Long): ArrayList<MeetingDetails> {
        // Declared outside the try so finally can close it even when parsing throws.
        var cursor: Cursor? = null
        try {
            cursor = queryCalendar(start, end)
            return parseCalendarItems(cursor)
        } catch (e: IllegalStateException) {
            // IllegalStateException is logged as an error and SecurityException, such as missing
            // calendar permission, as a warning; other exceptions propagate.
            logger.log(ILogger.Target.CrashReporter, Log.ERROR, TAG, "Calendar Scraping error: ${e.message}")
        } catch (e: SecurityException) {
            logger.log(ILogger.Target.CrashReporter, Log.WARN, TAG, "Calendar Scraping warning: ${e.message}")
        } finally {
            cursor?.close()
        }
        return ArrayList<MeetingDetails>()
    }

    open fun baseContentUri(): Uri {
        return CalendarContract.Instances.CONTENT_URI
    }

    fun queryCalendar(begin: Long, end: Long): Cursor? {
        // Instances URIs take the range begin and end, in milliseconds and in that order, as path
        // segments.
        val updatedContentUri = baseContentUri().buildUpon()
        ContentUris.appendId(updatedContentUri, begin)
        ContentUris.appendId(updatedContentUri, end)

        // Instances that have already ended are dropped here in the query and again during
        // parsing.
        val now = Instant.now().millis

        // Columns are looked up by name when parsing, so the index notes are informational and the
        // order may change.
        val projection = arrayOf(CalendarContract.Instances.TITLE, //0
                CalendarContract.Instances.BEGIN, //1
                CalendarContract.Instances.END, //2
                CalendarContract.Instances.DESCRIPTION, //3
                CalendarContract.Instances.EVENT_LOCATION, //4
                CalendarContract.Instances.EVENT_ID)

        // Keeps visible instances from calendars with root access that begin no later than end and
        // have not yet ended; with end 18:00 and now 10:00, 09:00–11:00 passes but 08:00–09:30
        // does not.
        val selection = CalendarContract.Instances.VISIBLE + " = 1 AND " +  //must be visible
                CalendarContract.Instances.CALENDAR_ACCESS_LEVEL + " = " + CalendarContract.Instances.CAL_ACCESS_ROOT + " AND " +  //make sure we have root access to the data
                CalendarContract.Instances.BEGIN + " <= " + end + " AND " +
                CalendarContract.Instances.END + " >= " + now

        //sort by ascending start time
        val sortOrder = CalendarContract.Instances.BEGIN + " ASC"

        // The query may return null, which parseCalendarItems treats as no results.
        return contentResolver.query(updatedContentUri.build(), projection, selection, null, sortOrder)
    }

    private fun parseCalendarItems(cursor: Cursor?): ArrayList<MeetingDetails> {
        val meetingItems = ArrayList<MeetingDetails>()
        // Read again here, so an instance that ends between query and parse is still dropped.
        val now = Instant.now().millis
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID))
                val name = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.TITLE))
                val start = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN))
                val end = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END))
                val desc = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION))
                val location = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION))
                // Title, location and description are searched as one newline-joined text; a null
                // column appears in it as the word null.
                val joinUrl = JoinUrlUtils.parseJoinUrl("$name\n$location\n$desc")

                if (!joinUrl.isNullOrEmpty() && end > now) {
                    val meetingDetails = MeetingDetails()
                    // When extractJoinId returns null, the id becomes an empty string instead of
                    // failing.
                    meetingDetails.id = JoinUrlUtils.extractJoinId(joinUrl ?: "") ?: ""
                    meetingDetails.subject = name
                    // Millisecond times are stored as ISO 8601 UTC strings.
                    meetingDetails.scheduledStartTime = TimeUtils.convertToISO8601UTC(start)
                    meetingDetails.scheduledEndTime = TimeUtils.convertToISO8601UTC(end)
                    meetingDetails.type = MeetingType.SCHEDULED
                    meetingDetails.calendarEventId = id

                    meetingItems.add(meetingDetails)
                }
            }
        }
        return meetingItems
    }
}
