/*
 * Declares the rating-prompt events a checker is told about, plus calls to show the prompt when
 * due and to reset preferences on a version change.
 */
package com.dalvalix.android.ui.util.api

import androidx.fragment.app.FragmentManager

interface IRateInPlayStoreFrequencyChecker {
    fun rateTheAppSelected()
    fun optOutOfPlayStoreRatingSelected()
    fun remindMeLaterSelected()
    fun appCrashed()
    fun showPlayStoreRatingIfRequired(fragmentManager: FragmentManager)
    fun sessionEnded()
    fun resetPreferencesIfVersionChanged()
}
