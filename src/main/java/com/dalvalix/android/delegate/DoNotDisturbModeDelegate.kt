/*
 * Silences interruptions for a session. It switches the notification interruption filter to NONE
 * and restores the user's previous filter on exit. previousInterruptionFilter also acts as the
 * activation flag: -1 means this delegate has not changed the filter. Every operation does nothing
 * unless notification-policy access is granted.
 */
package com.dalvalix.android.delegate

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate
import com.dalvalix.core.logging.api.CrashReporterApi

class DoNotDisturbModeDelegate(context: Context, private val crashReporter: CrashReporterApi) : IDoNotDisturbModeDelegate {

    companion object {
        const val INTERRUPTION_FILTER_UNINITIALIZED = -1
    }

    private var notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    internal var previousInterruptionFilter = INTERRUPTION_FILTER_UNINITIALIZED

    override fun enter() {
        if (isAccessGranted()) {
            val currentInterruptionFilter = notificationManager.currentInterruptionFilter
            // No change when the filter is unknown or already NONE. Nothing is stored in that
            // case, so exit leaves the user's setting alone. Example: the filter is ALARMS, enter
            // sets NONE and stores ALARMS, and exit restores ALARMS.
            if (currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN && currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_NONE) {

                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
                // Stored only after the set call returns, so a throwing set leaves the sentinel in
                // place.
                previousInterruptionFilter = currentInterruptionFilter
            }
        }
    }

    override fun exit() {
        if (isAccessGranted()) {
            if (isDndActivatedForSession()) {
                notificationManager.setInterruptionFilter(previousInterruptionFilter)
            }
            // The sentinel is reset only when access is granted. If access is lost between enter
            // and exit, the stored filter remains and isDndActivatedForSession keeps returning
            // true.
            previousInterruptionFilter = INTERRUPTION_FILTER_UNINITIALIZED
        }
    }

    override fun isDndActivatedForSession(): Boolean {
        return previousInterruptionFilter != INTERRUPTION_FILTER_UNINITIALIZED
    }

    override fun isAccessGranted(): Boolean {
        // Below API level M the method returns false, so enter and exit do nothing there. A
        // SecurityException is reported as non-fatal and counts as no access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return notificationManager.isNotificationPolicyAccessGranted
            } catch (e: SecurityException) {
                crashReporter.reportNonFatal(e)
            }

        }
        return false
    }
}
