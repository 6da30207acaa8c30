/*
 * Records an app launch to telemetry. It first updates the first-time-user and launch-count global
 * properties, then tags a launch event with where the launch came from and tracks it. The count is
 * read before it is incremented, so the first-user flag reflects only earlier launches.
 */
package com.dalvalix.android.telemetry

import com.dalvalix.core.telemetry.ITelemetryManager
import com.dalvalix.core.telemetry.TelemetryEvent
import com.dalvalix.core.telemetry.model.EventName
import com.dalvalix.core.telemetry.model.GlobalProperty

class AppLaunchEventBuilder(private val telemetryManager: ITelemetryManager) {


    internal var appLaunchEvent: TelemetryEvent = TelemetryEvent(EventName.APP_LAUNCH)

    enum class Property {
        AppLaunchSource
    }

    fun sendAppLaunchEvent(appLaunchSource: AppLaunchSource) {
        val totalAppLaunches = telemetryManager.getGlobalProperty(GlobalProperty.TotalAppLaunches)
        // A missing count or a count of 0 marks a first-time user; a stored value that is not an
        // Int makes the cast throw.
        val isFirstTimeUser = totalAppLaunches?.let { (it as Int) == 0 }?:true

        telemetryManager.setGlobalProperty(GlobalProperty.FirstTimeUser, isFirstTimeUser)
        telemetryManager.incrementGlobalProperty(GlobalProperty.TotalAppLaunches)

        when(appLaunchSource) {
            // The three shortcut sources share the source value "MeetingShortcut" and put their
            // own label in the shortcut action, e.g. MEET_NOW_SHORTCUT gives "MeetingShortcut" and
            // "Meet Now", while APP_ICON gives "AppIcon" and "-".
            AppLaunchSource.MEET_NOW_SHORTCUT,
            AppLaunchSource.RECURRING_MEETING_SHORTCUT,
            AppLaunchSource.SCHEDULE_MEETING_SHORTCUT -> {
                appLaunchEvent.addProperty(Property.AppLaunchSource.toString(), MEETING_SHORTCUT)
                appLaunchEvent.addProperty(GlobalProperty.AppShortCutAction.toString(), appLaunchSource.toString())
            }
            else -> {
                appLaunchEvent.addProperty(Property.AppLaunchSource.toString(), appLaunchSource.toString())
                appLaunchEvent.addProperty(GlobalProperty.AppShortCutAction.toString(), "-")
            }
        }
        telemetryManager.track(appLaunchEvent)
    }

    enum class AppLaunchSource(private val launchSource: String) {
        APP_ICON("AppIcon"),
        MEETING_NOTIFICATION("MeetingNotification"),
        RECURRING_MEETING_SHORTCUT("Recurring Meeting"),
        MEET_NOW_SHORTCUT("Meet Now"),
        SCHEDULE_MEETING_SHORTCUT("Schedule"),
        MEETING_URL("MeetingURL");


        override fun toString(): String {
            return launchSource
        }
    }
    
    companion object {
        private const val MEETING_SHORTCUT = "MeetingShortcut"
    }
}
