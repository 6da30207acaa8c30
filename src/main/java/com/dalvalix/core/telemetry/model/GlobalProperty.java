/*
 * Names the global properties; TelemetryManager uses each constant's name as its super property
 * key, so renaming a constant changes the key sent.
 */
package com.dalvalix.core.telemetry.model;

public enum GlobalProperty {
    //Global Properties
    OSVersion,
    DeviceType,
    DeviceModel,
    DeviceManufacturer,
    ScreenSize,
    FirstTimeUser,
    TotalJoinAttempts,
    TotalJoinSuccesses,
    TotalAppLaunches,
    NumCalendarMeetings,
    NumScheduledMeetings,
    NumRecurringMeetings,
    CalendarAccessGranted,
    HasGoToMeetMeAccount,

    //Identity Properties
    LoggedIn,
    LoggedInState,
    UserKey,
    UserEmail,
    AccountTier,

    // App usage
    AppCrashedDuringLastLaunch,
    AppShortCutAction,
}
