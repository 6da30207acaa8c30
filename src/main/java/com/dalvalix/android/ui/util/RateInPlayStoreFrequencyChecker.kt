package com.dalvalix.android.ui.util

import androidx.fragment.app.FragmentManager

import com.dalvalix.android.BuildConfig
import com.dalvalix.android.ui.fragment.dialog.RateAppInPlayStoreDialogFragment
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker
import com.dalvalix.core.preference.BooleanPreference
import com.dalvalix.core.preference.IntPreference
import com.dalvalix.core.preference.LongPreference

import java.util.concurrent.TimeUnit

import org.joda.time.Instant

open class RateInPlayStoreFrequencyChecker(
    private val lastCrashTimestampPreference: LongPreference,
    private val lastSessionTimestampPreference: LongPreference,
    private val playStoreDialogAppearTimestampPreference: LongPreference,
    private val applicationVersionCodePreference: IntPreference,
    private val shouldShowPlayStoreRatingPreference: BooleanPreference
) : IRateInPlayStoreFrequencyChecker {

    override fun showPlayStoreRatingIfRequired(fragmentManager: FragmentManager) {
        // Only the first call in a process is evaluated. The flag is cleared before the preference
        // checks, so later calls return even when the dialog was not shown.
        if (!IS_INITIAL_APP_START ||
            !BuildConfig.RATING_ENABLED
        ) {
            return
        }

        IS_INITIAL_APP_START = false

        if (!shouldShowPlayStoreRatingPreference.get()) {
            return
        }

        // All three checks below share the same cutoff: seven days before now.
        val dateNow = Instant.now()
        val oneWeekAgo = dateNow.millis - TimeUnit.DAYS.toMillis(7)

        // A crash within the last seven days blocks the dialog.
        if (lastCrashTimestampPreference.get() >= oneWeekAgo) {
            // We've crashed recently, not gonna throw another one at the user
            return
        }

        // Showing requires a session ended within the last seven days. sessionEnded records that
        // time.
        if (lastSessionTimestampPreference.get() < oneWeekAgo) {
            // User hasn't had a session in the last week
            return
        }

        if (playStoreDialogAppearTimestampPreference.get() >= oneWeekAgo) {
            // We already showed the dialog recently. No need to spam the user
            return
        }

        // The timestamp is stored before the dialog is shown, so it also governs the next seven
        // days if showing fails.
        playStoreDialogAppearTimestampPreference.set(Instant.now().millis)

        RateAppInPlayStoreDialogFragment().show(
            fragmentManager,
            "RATE_APP_IN_PLAY_STORE_DIALOG_FRAGMENT"
        )
    }

    override fun resetPreferencesIfVersionChanged() {
        // When the stored code differs from the current version code, the rating state is reset. The
        // dialog can then be offered again once a new session ends.
        if (applicationVersionCodePreference.get() != BuildConfig.VERSION_CODE) {
            applicationVersionCodePreference.set(BuildConfig.VERSION_CODE)
            playStoreDialogAppearTimestampPreference.set(0)
            shouldShowPlayStoreRatingPreference.set(true)
            lastSessionTimestampPreference.set(0)
        }
    }

    override fun appCrashed() {
        lastCrashTimestampPreference.setAndCommit(Instant.now().millis)
    }

    override fun sessionEnded() {
        lastSessionTimestampPreference.set(Instant.now().millis)
    }

    override fun remindMeLaterSelected() {
        // Nothing to do, the dialog may appear again once the period has passed
    }

    /**
     * Rating and opting out both stop the dialog permanently, until the next version-code reset.
     */
    override fun rateTheAppSelected() {
        shouldShowPlayStoreRatingPreference.set(false)
    }

    override fun optOutOfPlayStoreRatingSelected() {
        shouldShowPlayStoreRatingPreference.set(false)
    }

    companion object {
        /**
         * Lives in the companion for the whole process, so it is shared by every checker instance.
         */
        var IS_INITIAL_APP_START = true
    }
}
