/*
 * Decides when to offer an NPS survey using two stored values: the session count and the timestamp
 * of the last showing. shouldShow only reads them, so updateLastShown must be called after the
 * survey is shown for later checks to count from that point.
 */
package com.dalvalix.android.ui.util

import com.dalvalix.core.preference.IntPreference
import com.dalvalix.core.preference.LongPreference

import java.util.concurrent.TimeUnit

class NPSSurveyFrequencyChecker(
    private val lastNPSSurveySessionCount: IntPreference,
    private val lastNPSSurveyTimeStampPreference: LongPreference
) {
    fun updateLastShown(currentSessionCount: Int,
                        currentTimeStamp: Long) {
        lastNPSSurveySessionCount.set(currentSessionCount)
        lastNPSSurveyTimeStampPreference.set(currentTimeStamp)
    }

    /**
     * The first session always qualifies. Otherwise both limits must hold; for example, with the
     * last showing at session 3, session 7 qualifies only if at least 30 whole days have also
     * passed.
     */
    fun shouldShow(currentSessionCount: Int, currentTimeStamp: Long): Boolean =
        (currentSessionCount == 1
                || (hasSessionCountReachedInterval(currentSessionCount)
                && hasDayLimitBeenReached(currentTimeStamp)))

    private fun hasSessionCountReachedInterval(
        currentSessionCount: Int
    ): Boolean = (currentSessionCount - lastNPSSurveySessionCount.get()) >=
            NPS_SESSION_INTERVAL

    private fun hasDayLimitBeenReached(
        currentTimeStamp: Long
    ): Boolean = TimeUnit.MILLISECONDS.toDays(
        currentTimeStamp - lastNPSSurveyTimeStampPreference.get()
    ) >= NPS_DAY_LIMIT

    companion object {
        const val NPS_SESSION_INTERVAL = 4

        const val NPS_DAY_LIMIT = 30L
    }
}
