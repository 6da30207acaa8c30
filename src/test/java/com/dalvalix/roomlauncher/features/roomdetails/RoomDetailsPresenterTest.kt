/*
 * Drives RoomDetailsPresenter through a real StartMeetingOnDeviceTask whose device support service
 * is a recorder that answers synchronously, so every view callback has already happened when
 * startMeeting returns. Each test passes input strings to startMeeting, then checks two sides: the
 * requests the recorder captured (auth header and body) and the counts the anonymous view kept.
 * setUp builds a fresh presenter and attaches the view before each test. The room, recorder and
 * counters are instance fields, so JUnit's new instance per test starts them empty.
 */
package com.dalvalix.roomlauncher.features.roomdetails

import android.app.Application
import com.dalvalix.core.repository.meeting.network.model.StartMeetingError
import com.dalvalix.roomlauncher.model.Room
import com.dalvalix.roomlauncher.model.RoomAvailability
import com.dalvalix.roomlauncher.model.RoomSignalStrength
import com.dalvalix.roomlauncher.network.task.StartMeetingOnDeviceTask
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder
import com.dalvalix.roomlauncher.testing.FakeAuthApi
import com.dalvalix.roomlauncher.testing.NoLogger
import com.dalvalix.roomlauncher.testing.RecordingDeviceSupportService
import com.dalvalix.roomlauncher.testing.RecordingTelemetry
import com.squareup.otto.Bus
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * The rules starting a meeting on a room device rests on: which input is a meeting id, a
 * personal-room link or invalid, the in-session guard, and what reaches the device support service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomDetailsPresenterTest {

    /**
     * Its first argument comes back as the request's deviceId and its last as deviceToken, as the
     * first test asserts.
     */
    private val room = Room("box-1", "Board Room", RoomAvailability.AVAILABLE, RoomSignalStrength.GOOD, "01", "66051")
    private val service = RecordingDeviceSupportService()
    private val telemetry = RecordingTelemetry()
    private lateinit var presenter: RoomDetailsPresenter

    private var succeeded = 0
    /**
     * Each failure keeps its retry id, which the tests expect to be the input exactly as typed.
     */
    private val failures = mutableListOf<Pair<StartMeetingError, String>>()
    /**
     * showProgress raises it and hideProgress lowers it, so 0 at the end means shows and hides
     * were paired, or none happened.
     */
    private var progress = 0

    private val view = object : RoomDetailsContract.View {
        override fun startMeetingSucceed() { succeeded++ }
        override fun startMeetingFailed(error: StartMeetingError, retryId: String) { failures.add(error to retryId) }
        override fun showProgress() { progress++ }
        override fun hideProgress() { progress-- }
    }

    @Before
    fun setUp() {
        presenter = RoomDetailsPresenter(
            StartMeetingOnDeviceTask(Bus(), FakeAuthApi(token = "abc"), service),
            NoLogger(),
            RoomLauncherEventBuilder(telemetry)
        )
        presenter.view = view
    }

    @Test
    fun dashedNineDigitIdStartsTheMeetingOnTheDevice() {
        presenter.startMeeting(room, "123-456-789")

        // single() also proves exactly one request went out; the bearer value comes from
        // FakeAuthApi's token, and the dashes are gone from the meeting id.
        val (header, body) = service.started.single()
        assertEquals("Bearer abc", header)
        assertEquals("box-1", body.deviceId)
        assertEquals("66051", body.deviceToken)
        assertEquals("123456789", body.meetingId)
        assertNull(body.profileId)
        assertEquals(1, succeeded)
        assertTrue(failures.isEmpty())
        assertEquals(0, progress)
    }

    @Test
    fun invalidIdIsRejectedWithoutRequest() {
        // Five digits, ten digits, letters in the dashed shape and the empty string each fail
        // locally, with no request and no progress shown.
        for (input in listOf("12345", "1234567890", "abc-def-ghi", "")) {
            presenter.startMeeting(room, input)
        }
        assertTrue(service.started.isEmpty())
        assertEquals(
            listOf("12345", "1234567890", "abc-def-ghi", "").map { StartMeetingError.INVALID_MEETING_ID to it },
            failures
        )
        assertEquals(0, progress)
    }

    @Test
    fun anotherMeetingInSessionGivesAlreadyInSession() {
        // With an id already in session, only a start for that same id reaches the service; any
        // other id fails before a request.
        presenter.inSessionMeetingId = "111222333"

        presenter.startMeeting(room, "444555666")
        assertEquals(listOf(StartMeetingError.ALREADY_IN_SESSION to "444555666"), failures)
        assertTrue(service.started.isEmpty())

        presenter.startMeeting(room, "111222333")
        assertEquals("111222333", service.started.single().second.meetingId)
    }

    @Test
    fun personalRoomLinkSendsTheProfile() {
        // A personal-room link fills profileId with the name after the slash and leaves meetingId
        // null, the reverse of a meeting id.
        presenter.startMeeting(room, "gotomeet.me/jane")

        val body = service.started.single().second
        assertNull(body.meetingId)
        assertEquals("jane", body.profileId)
        assertEquals(1, succeeded)
    }

    @Test
    fun serviceErrorsMapToStartMeetingErrors() {
        // startResponse is read on every call, so swapping it between the two starts gives each
        // its own answer: a 401 becomes INVALID_TOKEN, and a 404 whose message names a missing
        // profile meeting becomes UNKNOWN_PROFILE_ID.
        service.startResponse = { Response.error(401, ResponseBody.create(MediaType.parse("application/json"), "{}")) }
        presenter.startMeeting(room, "123456789")
        service.startResponse = {
            Response.error(404, ResponseBody.create(MediaType.parse("application/json"), """{"message":"Profile Meeting Not Found"}"""))
        }
        presenter.startMeeting(room, "gotomeet.me/nobody")

        assertEquals(
            listOf(StartMeetingError.INVALID_TOKEN to "123456789", StartMeetingError.UNKNOWN_PROFILE_ID to "gotomeet.me/nobody"),
            failures
        )
        assertEquals(0, succeeded)
    }

    @Test
    fun destroyedViewIsLeftAlone() {
        // After destroy the request is still sent, but no view callback counts it.
        presenter.destroy()
        presenter.startMeeting(room, "123456789")
        assertEquals(0, succeeded)
        assertEquals(1, service.started.size)
    }
}
