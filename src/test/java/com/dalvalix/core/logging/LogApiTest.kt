/*
 * Exercises LogApi with a LoggingServiceApi that records each request instead of sending it, so
 * the tests can count and read the batches directly. The log helper writes count entries numbered
 * from "from", which shows where each entry ended up.
 */
package com.dalvalix.core.logging

import com.dalvalix.core.logging.api.ILogApi
import com.dalvalix.core.logging.networking.external.LoggingServiceApi
import com.dalvalix.core.logging.networking.request.LogRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit.Callback

/**
 * The log API posts a batch at 100 entries and when leaving a session, with the session's ids, and sends
 * nothing when empty. (Submit to the stand-in's /log is in LogApiStandInTest.)
 */
class LogApiTest {

    private val posted = mutableListOf<LogRequest>()
    private val logApi = LogApi(object : LoggingServiceApi {
        override fun log(request: LogRequest, callback: Callback<Any>) { posted.add(request) }
    }).apply { init("DalvaLix", "machine-1") }

    private fun log(count: Int, from: Int = 0) =
        repeat(count) { logApi.log(ILogApi.LogLevel.INFO, "2026-12-14T20:00:00Z", "entry ${from + it}") }

    @Test
    fun theHundredthEntrySendsTheBatch() {
        // The first 99 entries stay buffered. The hundredth sends one batch of 100 with "entry 99"
        // at index 99, and the next 99 stay buffered again.
        log(99)
        assertTrue(posted.isEmpty())
        log(1, 99)
        assertEquals(1, posted.size)
        assertEquals(100, posted[0].entries.size)
        assertEquals("entry 99", posted[0].entries[99].msg)
        log(99, 100)
        assertEquals(1, posted.size)
    }

    @Test
    fun leavingTheSessionSendsWhatIsBufferedUnderTheSessionIdsThenForgetsThem() {
        logApi.submit()
        assertTrue("an empty buffer sends nothing", posted.isEmpty())

        logApi.meetingId = "123456789"
        logApi.participantId = 7
        log(2)
        // The second onLeftSession finds an empty buffer and posts nothing, so exactly one request
        // goes out.
        logApi.onLeftSession()
        logApi.onLeftSession()
        assertEquals(1, posted.size)
        assertEquals("123456789", posted[0].meetingId)
        assertEquals(7, posted[0].participantId)
        assertEquals(2, posted[0].entries.size)

        log(1)
        logApi.submit()
        // After leaving, the session ids are forgotten: the next batch carries an empty meeting id
        // and participant 0.
        assertEquals("", posted[1].meetingId)
        assertEquals(0, posted[1].participantId)
    }
}
