/*
 * Loads the user's meetings from the meeting repository, merges them with meetings found in the
 * device calendar, and hands the result to the view; it also starts impromptu meetings and reports
 * meeting-start telemetry. On a successful load the service list is split three ways: recurring
 * and impromptu meetings, the one in session, and scheduled meetings still running today. Today's
 * scheduled meetings are then merged with calendar events that carry a join link. Two pieces of
 * state are shared: the attached view, which every callback reads at call time, and the in-session
 * meeting, which loadMeetings records and initiateMeetNow checks.
 */
package com.dalvalix.roomlauncher.features.meetings

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.provider.CalendarContract
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.permission.PermissionHelper
import com.dalvalix.core.repository.base.NetworkTask
import com.dalvalix.core.repository.meeting.IMeetingRepository
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.model.MeetingType
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest
import com.dalvalix.roomlauncher.model.CalendarDetails
import com.dalvalix.roomlauncher.model.Meeting
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder
import org.joda.time.Instant
import org.joda.time.format.ISODateTimeFormat
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

class MeetingsPresenter @Inject constructor(
    private val meetingRepository: IMeetingRepository,
    private val logger: ILogger,
    private val permissionHelper: PermissionHelper,
    private val contentResolver: ContentResolver,
    private val roomLauncherEventBuilder: RoomLauncherEventBuilder
): MeetingsContract.Presenter {

    private var view: MeetingsContract.View? = null
    /**
     * Set only by a successful loadMeetings and replaced on each one (null when nothing is in
     * session), so it stays null until the first load succeeds.
     */
    private var inSessionMeeting: Meeting? = null

    override fun getView(): MeetingsContract.View? {
        return view
    }

    override fun setView(view: MeetingsContract.View?) {
        this.view = view
    }

    override fun loadMeetings() {
        getView()?.showProgress()
        meetingRepository.getMyMeetings(object : NetworkTask.ApiCallback<List<MeetingDetails>> {
            override fun onSuccess(data: List<MeetingDetails>) {
                val recurringMeetings = filterRecurringMeetings(data)
                // If several meetings report being in session, only the first in list order is
                // kept.
                val inSessionMeeting = data.firstOrNull { it.isInSession }
                this@MeetingsPresenter.inSessionMeeting = inSessionMeeting?.asMeeting()
                val calendarMeetings = getCalendarMeetings()
                val upComingMeetings = filterUpComingMeetings(data)
                val combinedUpComingMeetings = combineUpComingMeetings(upComingMeetings, calendarMeetings)
                getView()?.showMeetings(combinedUpComingMeetings, recurringMeetings, this@MeetingsPresenter.inSessionMeeting)
                getView()?.hideProgress()
            }

            // A failed load leaves the view's list and inSessionMeeting as they were after the
            // previous load.
            override fun onError(error: BaseTaskError) {
                getView()?.hideProgress()
            }
        })
    }

    override fun initiateMeetNow(subject: String) {
        // The check uses the state from the last successful load, not a fresh server query.
        if(inSessionMeeting != null) {
            getView()?.alreadyInSessionError()
            return
        }
        getView()?.showProgress()
        val request = CreateMeetingRequest(MeetingType.IMPROMPTU.toString(),
            subject, video = CreateMeetingRequest.Video("4"))

        meetingRepository.startImpromptuMeeting(request, object: NetworkTask.ApiCallback<JsonObject> {
            override fun onSuccess(data: JsonObject) {
                getView()?.hideProgress()
                // The raw JSON response is mapped onto MeetingDetails; asMeeting turns missing or
                // unparseable times into 0.
                val meetingDetails = Gson().fromJson(data, MeetingDetails::class.java)
                getView()?.meetNowInitiated(meetingDetails.asMeeting())
            }

            override fun onError(error: BaseTaskError) {
                getView()?.hideProgress()
                getView()?.meetNowInitiationFailed(error)
            }
        })
    }

    override fun destroy() {
        setView(null)
    }

    override fun sendTelemetryEventMeetingStarted(type: MeetingsAdapter.ViewType) {
        // Only these four view types are mapped; any other type throws, so callers must pass one
        // of them.
        roomLauncherEventBuilder.onMeetingStarted(when(type) {
            MeetingsAdapter.ViewType.MEET_NOW -> RoomLauncherEventBuilder.MeetingTypeProperty.MEET_NOW
            MeetingsAdapter.ViewType.MEET_ME -> RoomLauncherEventBuilder.MeetingTypeProperty.PERSONAL_MEETING_ROOM
            MeetingsAdapter.ViewType.RECURRING -> RoomLauncherEventBuilder.MeetingTypeProperty.RECURRING_MEETING
            MeetingsAdapter.ViewType.UPCOMING -> RoomLauncherEventBuilder.MeetingTypeProperty.UP_NEXT
            else -> throw IllegalArgumentException("Meeting Type not supported")
        })
    }

    private fun filterRecurringMeetings(meetingDetailsList: List<MeetingDetails>): List<Meeting> {
        // Impromptu meetings are listed with recurring ones, so an in-session impromptu meeting
        // can also appear in this list.
        return meetingDetailsList.filter {
            it.type == MeetingType.RECURRING || it.type == MeetingType.IMPROMPTU
        }.map { it.asMeeting() }
    }

    private fun combineUpComingMeetings(meetingsFromService: List<Meeting>,
                                        meetingsFromCalendar: List<Meeting>): List<Meeting> {
        // contains relies on Meeting's equals, so a calendar entry is dropped only when it equals
        // a service meeting under that definition; union then also removes duplicates within
        // either list.
        val uniqueMeetingsFromCalendar = meetingsFromCalendar.filter { !meetingsFromService.contains(it) }
        val allMeetings = uniqueMeetingsFromCalendar union meetingsFromService
        // sortedBy is stable and the union lists calendar entries first, so on equal start times
        // calendar entries come first; with 2 calendar and 3 service meetings, only the 3 earliest
        // of the 5 are kept.
        return allMeetings.sortedBy { it.startTime }.take(MAX_UP_NEXT_MEETINGS_SHOWN)
    }

    private fun filterUpComingMeetings(meetingDetailsList: List<MeetingDetails>): List<Meeting> {
        return meetingDetailsList.filter { meeting ->
            val startTime = getTimeFromISOString(meeting.scheduledStartTime)
            val endTime = getTimeFromISOString(meeting.scheduledEndTime)
            val timeNow = Instant.now().millis
            // Last millisecond of today in the default time zone; a 23:30–00:30 meeting still
            // qualifies, while one that ended five minutes ago does not.
            val dayLimit = Instant.now()
                .toDateTime()
                .millisOfDay()
                .withMaximumValue() // Upcoming meetings are only shown from now to the end of today
                .millis
            // A missing end time parses to 0, which is never at or after now, so such a meeting is
            // excluded; a missing start time (0) always passes the start check.
            return@filter ((meeting.type == MeetingType.SCHEDULED)
                    && startTime <= dayLimit
                    && endTime >= timeNow)
        }.map { it.asMeeting() }
    }

    private fun getCalendarMeetings(): ArrayList<Meeting> {
        // Without calendar permission only service meetings are shown.
        if (!permissionHelper.isPermissionGranted(Manifest.permission.READ_CALENDAR)) {
            return ArrayList()
        }

        val dateTimeNowInMillis = Instant.now().millis
        var cursor: Cursor? = null
        try {
            // 86,400,000 ms, one day ahead; the Instances URI needs a begin/end range, and the
            // selection narrows it further to the rest of today.
            val tomorrowsDateTimeInMillis = dateTimeNowInMillis + 1000 * 60 * 60 * 24

            cursor = queryCalendar(dateTimeNowInMillis, tomorrowsDateTimeInMillis)

            return parseCalendarItems(cursor)

        } catch (e: IllegalStateException) {
            logger.log(ILogger.Target.CrashReporter, Log.ERROR, TAG,
                "Calendar Scraping error: ${e.message}")
        } finally {
            cursor?.close()
        }

        return ArrayList()
    }

    private fun queryCalendar(nowInMillis: Long, tomorrowsInMillis: Long): Cursor? {
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, nowInMillis)
        ContentUris.appendId(builder, tomorrowsInMillis)

        val dateTimeNowInMilli = Instant.now().millis
        val endOfDay = Instant.now()
            .toDateTime()
            .millisOfDay()
            .withMaximumValue()
            .millis // End of today
        val projection = arrayOf(
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.EVENT_LOCATION
        )

        // Keeps instances from visible, owner-access calendars that overlap the span from now to
        // the end of today: starting by end of day and not ending before now.
        val selection = "visible = 1 " + // Only visible
                "AND calendar_access_level = ${CalendarContract.Calendars.CAL_ACCESS_OWNER} " +
                "AND ${CalendarContract.Instances.BEGIN} <= $endOfDay " +
                "AND ${CalendarContract.Instances.END} >= $dateTimeNowInMilli"

        // The resolver may return null; parseCalendarItems treats that as no events.
        return contentResolver.query(builder.build(), projection, selection, null,"begin ASC")
    }

    private fun parseCalendarItems(cursor: Cursor?): ArrayList<Meeting> {
        val calendarEventList = ArrayList<Meeting>()
        val dateTimeNow = Instant.now().millis
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val title = cursor.getString(COLUMN_TITLE)
                val beginTime = cursor.getLong(COLUMN_BEGIN)
                val endTime = cursor.getLong(COLUMN_END)
                // Only the search copy is lowercased; the title stored on the Meeting keeps its
                // case. Null columns end up as the text "null" in the search string.
                val description = cursor.getString(COLUMN_DESCRIPTION)?.toLowerCase(Locale.getDefault())
                val eventLocation = cursor.getString(COLUMN_EVENTLOCATION)?.toLowerCase(Locale.getDefault())

                val searchString = "${title?.toLowerCase(Locale.getDefault())}\n$eventLocation\n$description"
                val meetingId = parseJoinUrl(searchString)

                // The query accepted events ending exactly now, so this stricter check drops them;
                // the meeting id is the matched link text itself, such as "dalvalix.com/join/"
                // followed by nine digits.
                if(meetingId.isNotEmpty() && endTime > dateTimeNow) {
                    val calendarItem = CalendarDetails(meetingId, title, beginTime, endTime)
                    calendarEventList.add(Meeting(calendarItem.meetingId, calendarItem.title,
                                            calendarItem.startTime, calendarItem.endTime,
                                            MeetingType.SCHEDULED))
                }
            }
        }
        return calendarEventList
    }

    /**
     * Returns the whole matched text (group 0) of the first pattern that finds a match anywhere in
     * the text, or an empty string when none does, which the caller treats as not a meeting.
     */
    private fun parseJoinUrl(description: String): String {
        // The first pattern is tried first, so a dalvalix.com link wins over a gotomeet.me one
        // in the same text.
        val regexes = arrayOf("dalvalix.com(/meeting)?/join/\\d{9}",
            "gotomeet.me/[A-Za-z0-9-_]*(/[A-Za-z0-9-_]*)?")
        for(regex in regexes) {
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(description.trim())
            if (matcher.find()) {
                return matcher.group(0)
            }
        }
        return ""
    }

    /**
     * Accepts ISO-8601 date-times with or without an offset; null or empty input returns 0
     * silently, while unparseable input is logged before returning 0.
     */
    private fun getTimeFromISOString(isoTime: String?): Long {
        if (!isoTime.isNullOrEmpty()) {
            val formatter = ISODateTimeFormat.dateTimeParser()
            try {
                return formatter.parseDateTime(isoTime).millis
            } catch (e: IllegalArgumentException) {
                logger.log(ILogger.Target.CrashReporter, Log.ERROR, TAG, "getTimeFromISOString failed: ${e.message}")
            }
        }
        return 0
    }

    /**
     * Times are converted to epoch milliseconds, so an unparseable or missing time sorts as the
     * earliest possible start.
     */
    private fun MeetingDetails.asMeeting(): Meeting =
        Meeting(id, subject, getTimeFromISOString(scheduledStartTime),
            getTimeFromISOString(scheduledEndTime), type, isInSession)

    companion object {

        private val TAG = MeetingsPresenter::class.java.simpleName

        // Caps the combined up-next list after sorting by start time.
        private const val MAX_UP_NEXT_MEETINGS_SHOWN = 3

        // Column indexes must match the projection order
        private const val COLUMN_TITLE = 0
        private const val COLUMN_BEGIN = 1
        private const val COLUMN_END = 2
        private const val COLUMN_DESCRIPTION = 3
        private const val COLUMN_EVENTLOCATION = 4
    }
}
