/*
 * Keeps the calendar sync account in step with the calendar permission and forwards the Calendar
 * tab's actions to telemetry and analytics. Each permission-dependent step checks READ_CALENDAR
 * when called, so calling it again after a grant sees the new state. The view reference is
 * nullable and cleared in destroy.
 */
package com.dalvalix.android.presentation.home.calendar

import android.Manifest
import com.dalvalix.android.data.CalendarDataManager
import com.dalvalix.android.telemetry.HomeScreenEventBuilder
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager
import com.dalvalix.core.permission.PermissionHelper
import com.dalvalix.core.telemetry.ITelemetryManager
import com.dalvalix.core.telemetry.model.GlobalProperty

/**
 * The presenter for [CalendarFragment]: the calendar sync account and the tab's telemetry.
 */
class CalendarPresenter(
    private val calendarDataManager: CalendarDataManager,
    private val permissionHelper: PermissionHelper,
    private val homeScreenEventBuilder: HomeScreenEventBuilder,
    private val telemetryManager: ITelemetryManager,
    private val analyticsManager: AnalyticsManager
) : CalendarContract.Presenter {

    override var view: CalendarContract.View? = null

    override fun destroy() {
        view = null
    }

    private fun hasCalendarPermission() = permissionHelper.isPermissionGranted(Manifest.permission.READ_CALENDAR)

    /**
     * With calendar permission the sync account is made syncable and, when sync is on, synced now.
     */
    override fun updateCalendarSyncState() {
        // Without the permission nothing changes. With it granted, an account that is not syncable
        // and sync enabled, the account is set to sync automatically and then synced now.
        if (hasCalendarPermission()) {
            if (!calendarDataManager.isSyncable()) {
                calendarDataManager.setSyncAutomatically()
            }
            if (calendarDataManager.isSyncEnabled()) {
                calendarDataManager.performSync()
            }
        }
    }

    override fun setStateForTelemetryEvents() {
        // Reads the permission when called, so the fragment calls this again after a grant to
        // report true.
        telemetryManager.setGlobalProperty(GlobalProperty.CalendarAccessGranted, hasCalendarPermission())
    }

    override fun trackCalendarAccessGranted() {
        analyticsManager.trackCalendarAccessGranted()
    }

    override fun onGoToCalendarSelected() {
        homeScreenEventBuilder.onGoToCalendarSelected()
    }

    override fun onMoreMeetingsTapped() {
        homeScreenEventBuilder.onMoreMeetingsTapped()
    }

    override fun onNoSubsequentAction() {
        homeScreenEventBuilder.onNoSubsequentAction()
    }
}
