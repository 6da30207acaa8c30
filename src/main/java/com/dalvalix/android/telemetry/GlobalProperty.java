package com.dalvalix.android.telemetry;

/**
 * The global properties tracked in Mixpanel.
 */

public enum GlobalProperty {

    /**
     * Constant names are used as super-property keys via toString(). Renaming a constant changes
     * the key and orphans values already stored under the old one.
     */
    OSVersion,
    DeviceType, //string -- either "Phone" or "Tablet"
    DeviceModel,
    DeviceManufacturer,
    ScreenSize, // string

    FirstTimeUser,
    TotalJoinAttempts,
    TotalJoinSuccesses,
    TotalAppLaunches,

    //meeting info
    NumCalendarMeetings,
    NumScheduledMeetings,
    NumRecurringMeetings,

    CalendarAccessGranted,

    //user's account info
    HasGoToMeetMeAccount,
    LoggedIn,
    LoggedInState,

    UserKey,
    UserEmail,
    AccountTier,
    AppCrashedDuringLastLaunch

}
