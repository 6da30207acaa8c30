/*
 * Names of tracked events; callers turn a constant into the event name via toString, so renaming a
 * constant changes the name reported to analytics.
 */
package com.dalvalix.android.telemetry;

/**
 * Used by TelemetryEvent, beginTimer and trackUsageMetric; a timer started with beginTimer pairs
 * with a later tracked event only when both use the same constant.
 */
public enum EventName {
    AppLaunch,
    JoinStartMeeting,
    Session,
    Settings,
    tNPS,
    MuteAttendee,
    ExcuseAttendee,
    MakePresenter,
    MakeOrganizer,
    EditInfo,
    SpeakerToggled,
    BluetoothDeviceConnected,
    WiredHeadsetPlugged,
    CopyMeetingLink,
    CopyMeetingInfo,
    SendInvitation,
    SwitchToPhoneCall,
    SwitchToVoIP,
    DisconnectFromAudio,
    MoreMeetingsTapped,
    ViewMyMeetingDetails,
    EditMyMeetingDetails,
    DeleteMyMeeting,
    Onboarding,
    SignIn,
    NotifyOrganizer,
    ViewCalendarMeetingDetails,
    MeetingScheduled,
    SignOut,
    CreateGoToMeetMe,
    StartFreeTrialClicked,
    AudioSettingsVisited,
    AccountButtonClicked,
    MadePresenter,

    ScreenSharingUsed,
    CameraSharingUsed,

    CameraSharingPreviewOpened,
    CameraSharingMenuStop,
    CameraSharingMenuFlip,

    PlayStoreRatingOptionShown,
    FreeTrialSignupSuccessfull,
    FreeTrialSignupCancelled,
    PlayStoreRatingOptionSelected,

    FaqResponse,
    FaqSelected,
    SupportServiceStatusSelected,
    SupportPhoneNumberSelected,
    SupportContactSelected,

}
