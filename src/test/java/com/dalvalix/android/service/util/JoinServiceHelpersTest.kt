/*
 * Calls two static JoinServiceHelpers functions directly, one with plain numbers and one with
 * Gson-parsed JSON objects, and compares the results. No service or looper is involved.
 */
package com.dalvalix.android.service.util

import com.dalvalix.android.service.api.IJoinStatus.FailureReason
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.RobolectricTestRunner

/** The hallway's next poll and the join failure reason from a refusal's missing capabilities. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JoinServiceHelpersTest {

    @Test
    fun aNonPositivePollingIntervalFallsBackToTheHorizon() {
        // This is two hours in milliseconds. An interval of 0 returns the horizon, while a
        // positive interval such as 3000 comes back unchanged.
        val horizon = 7_200_000L
        assertEquals(horizon, JoinServiceHelpers.clampNextPollingIntervalInMs(0, horizon))
        assertEquals(3000L, JoinServiceHelpers.clampNextPollingIntervalInMs(3000, horizon))
    }

    @Test
    fun missingBreakoutsOutrankOtherMissingCapabilities() {
        // Null text stays null instead of being parsed, so the helper is also called with no
        // object at all.
        fun reason(json: String?) =
            JoinServiceHelpers.getFailureReasonFromJson(json?.let { JsonParser.parseString(it).asJsonObject })
        // With breakouts among the missing entries the result is BREAKOUTS_MISSING, even though
        // video is listed first.
        assertEquals(FailureReason.BREAKOUTS_MISSING,
            reason("""{"incidentId":"i1","missingCapabilities":["video","breakouts"]}"""))
        assertEquals(FailureReason.MISSING_CAPABILITIES, reason("""{"missingCapabilities":["video"]}"""))
        assertEquals(FailureReason.UNEXPECTED_ERROR, reason(null))
        // A string where an array is expected gives UNEXPECTED_ERROR, the same result as no body
        // at all.
        assertEquals(FailureReason.UNEXPECTED_ERROR, reason("""{"missingCapabilities":"breakouts"}"""))
    }
}
