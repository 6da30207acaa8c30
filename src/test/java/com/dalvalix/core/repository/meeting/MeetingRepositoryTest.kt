/*
 * Checks how MeetingRepository merges meetings from the meeting service with meetings from the
 * device calendar, how it filters recurring ones, and how getMeetings answers when no one is
 * signed in. Each test builds a real repository from three parts: a REST interface created against
 * a local base URL, a calendar parser that returns a fixed list, and executors that run work on
 * the calling thread. Because the work runs on the caller's thread, callbacks fire before
 * getMeetings returns, so the assertions can read the result at once.
 */
package com.dalvalix.core.repository.meeting

import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.repository.base.AppExecutors
import com.dalvalix.core.repository.base.NetworkTask
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.model.MeetingType
import com.dalvalix.core.repository.meeting.network.api.MeetingServiceRestApi
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import java.util.concurrent.Executor

class MeetingRepositoryTest {

    /**
     * Runs each task at once on the caller's thread. It is passed as both executors of
     * AppExecutors, so the repository behaves synchronously in these tests.
     */
    private val direct = Executor { it.run() }

    private fun meeting(id: String, start: String, type: MeetingType, subject: String = id) = MeetingDetails().apply {
        this.id = id
        this.subject = subject
        this.type = type
        scheduledStartTime = start
        // The end time comes from swapping the hour text, so a start at 09:30 gives an end at
        // 10:30. A start without "T09" keeps an end equal to its start.
        scheduledEndTime = start.replace("T09", "T10")
    }

    private fun repository(calendar: List<MeetingDetails>) = MeetingRepository(
        Retrofit.Builder().baseUrl("http://localhost/").build().create(MeetingServiceRestApi::class.java),
        object : ICalendarParser {
            // Returns a fresh ArrayList on each call and ignores the requested range, so whatever
            // the repository does with the list leaves the test's list unchanged.
            override fun getMeetings(start: Long, end: Long) = ArrayList(calendar)
        },
        AppExecutors(direct, direct)
    )

    @Test
    fun calendarCopyOfAServiceMeetingIsDroppedAndTheRestIsSortedByStart() {
        val remote = meeting("111222333", "2026-12-14T09:30:00Z", MeetingType.SCHEDULED, "From service")
        val calendarCopy = meeting("111222333", "2026-12-14T09:30:00Z", MeetingType.SCHEDULED, "From calendar")
        val calendarOnly = meeting("444555666", "2026-12-14T09:00:00Z", MeetingType.SCHEDULED)

        val combined = repository(emptyList()).combineUpComingMeetings(listOf(remote), listOf(calendarCopy, calendarOnly))

        assertEquals(listOf("444555666", "111222333"), combined.map { it.id })
        // The two entries share an id, so only the subject shows which one was kept: the service
        // entry, not the calendar copy.
        assertEquals("From service", combined[1].subject)
    }

    @Test
    fun recurringFilterKeepsRecurringAndImpromptuGroupedByType() {
        val recurring = meeting("1", "2026-12-14T09:00:00Z", MeetingType.RECURRING)
        val impromptu = meeting("2", "2026-12-14T09:00:00Z", MeetingType.IMPROMPTU)
        val scheduled = meeting("3", "2026-12-14T09:00:00Z", MeetingType.SCHEDULED)

        val kept = repository(emptyList()).filterRecurringMeetings(listOf(recurring, scheduled, impromptu))

        // The scheduled meeting is dropped. Impromptu comes before recurring even though they were
        // passed the other way round with equal start times, so the order follows the type, not
        // the start or the input order.
        assertEquals(listOf("2", "1"), kept.map { it.id })
    }

    @Test
    fun withoutSignInTheListFallsBackToCalendarMeetingsWithoutAnError() {
        val calendarMeeting = meeting("777888999", "2026-12-14T09:00:00Z", MeetingType.SCHEDULED)
        var result: IMeetingRepository.GetMeetingsResult? = null

        repository(listOf(calendarMeeting)).getMeetings(object : NetworkTask.ApiCallback<IMeetingRepository.GetMeetingsResult> {
            override fun onSuccess(data: IMeetingRepository.GetMeetingsResult) {
                result = data
            }

            override fun onError(error: BaseTaskError) {
                throw AssertionError("getMeetings reported $error")
            }
        }, 0L, Long.MAX_VALUE)

        // The direct executors have already run the callback, so result is set here. Without
        // sign-in, the profile list is empty and the combined list is the calendar list alone.
        assertEquals(emptyList<MeetingDetails>(), result!!.profileMeetings)
        assertEquals(listOf(calendarMeeting), result!!.combinedMeetings)
    }
}
