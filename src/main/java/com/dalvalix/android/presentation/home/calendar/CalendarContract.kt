package com.dalvalix.android.presentation.home.calendar

import com.dalvalix.presentation.base.BaseContract

/**
 * Contract for the calendar screen. View adds nothing beyond the base view, and Presenter handles
 * sync state, telemetry and navigation choices.
 */
interface CalendarContract {

    interface View : BaseContract.View

    interface Presenter : BaseContract.Presenter<View> {

        /**
         * Updates the calendar sync state.
         */
        fun updateCalendarSyncState()

        /**
         * Sets the state used for telemetry events.
         */
        fun setStateForTelemetryEvents()

        /**
         * Tracks that calendar access was granted.
         */
        fun trackCalendarAccessGranted()

        /**
         * Called when the calendar is selected.
         */
        fun onGoToCalendarSelected()

        /**
         * Called when more meetings are tapped.
         */
        fun onMoreMeetingsTapped()

        /**
         * Called when no subsequent action is taken.
         */
        fun onNoSubsequentAction()
    }
}
