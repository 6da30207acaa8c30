/*
 * Checks NPSSurveyFrequencyChecker over a session count and a time, both stored in private shared
 * preferences. Times are milliseconds counted from a base of 1000 days.
 */
package com.dalvalix.android.ui.util

import android.app.Application
import android.content.Context
import com.dalvalix.core.preference.IntPreference
import com.dalvalix.core.preference.LongPreference
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The survey after a session shows on the first session, then only after four more sessions and thirty
 * days since it last showed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NPSSurveyFrequencyCheckerTest {

    @Test
    fun theSurveyNeedsBothFourSessionsAndThirtyDaysSinceItLastShowed() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("nps", Context.MODE_PRIVATE)
        val checker = NPSSurveyFrequencyChecker(IntPreference(prefs, "count"), LongPreference(prefs, "time"))
        val day = TimeUnit.DAYS.toMillis(1)
        val shown = 1_000 * day

        // The first session shows the survey with nothing stored yet.
        assertTrue(checker.shouldShow(1, shown))
        checker.updateLastShown(5, shown)
        // Session 5 was recorded at shown. Session 9 is four sessions later and exactly thirty
        // days on, which is enough. Session 8 is only three later, and session 20 is one
        // millisecond short of thirty days, so both fail.
        assertTrue(checker.shouldShow(9, shown + 30 * day))
        assertFalse(checker.shouldShow(8, shown + 90 * day))
        assertFalse(checker.shouldShow(20, shown + 30 * day - 1))
    }
}
