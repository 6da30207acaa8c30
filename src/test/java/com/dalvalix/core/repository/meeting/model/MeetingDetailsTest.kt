/*
 * Parses meeting JSON with Gson and checks hasExpired and the flag accessors that the join path
 * reads, including the defaults when a field is absent. The tests run under Robolectric with a
 * plain Application instead of the app's own.
 */
package com.dalvalix.core.repository.meeting.model

import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/** Which meetings the join path treats as expired, read from the meeting service's JSON. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeetingDetailsTest {

    private fun details(json: String): MeetingDetails = Gson().fromJson(json, MeetingDetails::class.java)

    private fun utcMinute(offsetMinutes: Long) =
        Instant.now().plus(offsetMinutes, ChronoUnit.MINUTES).toString().substring(0, 16) + ":00Z"

    @Test
    fun anImpromptuMeetingHasExpiredOnceItIsNotInSession() {
        assertTrue(details("""{"meetingType":"impromptu","inSession":false}""").hasExpired())
        assertFalse(details("""{"meetingType":"impromptu","inSession":true}""").hasExpired())
        // screen-sharing details mean a running session
        assertFalse(details("""{"meetingType":"impromptu","screenSharing":{}}""").hasExpired())
    }

    @Test
    fun aScheduledMeetingHasExpiredOnceItsEndTimeHasPassed() {
        // Five minutes in the past counts as expired and an hour ahead does not. The wide margins
        // keep both results stable even if the minute turns over during the test.
        assertTrue(details("""{"meetingType":"scheduled","scheduledEndTime":"${utcMinute(-5)}"}""").hasExpired())
        assertFalse(details("""{"meetingType":"scheduled","scheduledEndTime":"${utcMinute(60)}"}""").hasExpired())
        // A missing end time and an unparseable one both read as not expired rather than failing.
        assertFalse(details("""{"meetingType":"scheduled"}""").hasExpired())
        assertFalse(details("""{"meetingType":"scheduled","scheduledEndTime":"tomorrow"}""").hasExpired())
        // a recurring meeting (a personal room) never expires
        assertFalse(details("""{"meetingType":"recurring","scheduledEndTime":"${utcMinute(-5)}"}""").hasExpired())
    }

    @Test
    fun theServerFlagsReadAsTheJoinPathNeedsThem() {
        val plain = details("""{"meetingType":"impromptu"}""")
        // With no flags in the JSON, the defaults allow the native endpoint and organizer
        // promotion, and the meeting is not free.
        assertTrue(plain.isNativeEndpointEnabled)
        assertTrue(plain.supportsOrganizerPromotion())
        assertFalse(plain.isFreeMeeting)

        val locked = details("""{"meetingType":"impromptu","locked":true,"sessionLimit":40,
            "nativeEndpointDisabled":true,"organizerPromotionDisabled":true}""")
        // isLockedAndImpromptu needs both the lock and the impromptu type, as the scheduled case
        // below shows.
        assertTrue(locked.isLockedAndImpromptu)
        assertFalse(locked.isNativeEndpointEnabled)
        assertFalse(locked.supportsOrganizerPromotion())
        assertTrue(locked.isFreeMeeting)
        assertFalse(details("""{"meetingType":"scheduled","locked":true}""").isLockedAndImpromptu)
    }
}
