/*
 * Holds internal string constants, each equal to its own name, for settings such as calendar,
 * do-not-disturb, notifications, commuter mode, audio and reminders.
 */
package com.dalvalix.android.data

object UserPreferences {

    internal const val ADD_TO_CALENDAR = "ADD_TO_CALENDAR"
    internal const val DO_NOT_DISTURB_MODE = "DO_NOT_DISTURB_MODE"
    internal const val NOTIFICATIONS = "NOTIFICATIONS"
    internal const val COMMUTERMODE_UPON_JOIN = "COMMUTERMODE_UPON_JOIN"
    internal const val COMMUTERMODE_UPON_START = "COMMUTERMODE_UPON_START"
    internal const val DEFAULT_AUDIO = "DEFAULT_AUDIO"
    internal const val REMINDER_INTERVAL = "REMINDER_INTERVAL"
}
