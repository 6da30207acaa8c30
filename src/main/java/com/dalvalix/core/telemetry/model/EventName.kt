/*
 * Lists the telemetry event names, and each enum constant carries the exact string that toString
 * returns, so callers that turn an event into a string get that stored string rather than the
 * constant name. Constant names and their strings do not always match in form: for example
 * G2R_SELECT_ROOM yields "SelectG2RRoom" and MISSING_CAPABILITIES_ALERT yields
 * "MissingCapabilitiesAlertShown".
 */
package com.dalvalix.core.telemetry.model

/**
 * value is private, so toString is the only way to read the stored string; name still returns the
 * constant name, such as APP_LAUNCH.
 */
public enum class EventName(private val value: String) {
    APP_LAUNCH("AppLaunch"),
    JOIN_START_MEETING("JoinStartMeeting"),
    SESSION("Session"),
    SETTINGS("Settings"),
    T_NPS("tNPS"),
    MUTE_ATTENDEE("MuteAttendee"),
    EXCUSE_ATTENDEE("ExcuseAttendee"),
    MAKE_PRESENTER("MakePresenter"),
    MAKE_ORGANIZER("MakeOrganizer"),
    EDIT_INFO("EditInfo"),
    SPEAKER_TOGGLED("SpeakerToggled"),
    BLUETOOTH_DEVICE_CONNECTED("BluetoothDeviceConnected"),
    WIRED_HEADSET_PLUGGED("WiredHeadsetPlugged"),
    COPY_MEETING_LINK("CopyMeetingLink"),
    COPY_MEETING_INFO("CopyMeetingInfo"),
    SEND_INVITATION("SendInvitation"),
    SWITCH_TO_PHONE_CALL("SwitchToPhoneCall"),
    SWITCH_TO_VOIP("SwitchToVoIP"),
    DISCONNECT_FROM_AUDIO("DisconnectFromAudio"),
    MORE_MEETINGS_TAPPED("MoreMeetingsTapped"),
    VIEW_MY_MEETING_DETAILS("ViewMyMeetingDetails"),
    EDIT_MY_MEETING_DETAILS("EditMyMeetingDetails"),
    DELETE_MY_MEETING("DeleteMyMeeting"),
    ONBOARDING("Onboarding"),
    SIGN_IN("SignIn"),
    NOTIFY_ORGANIZER("NotifyOrganizer"),
    VIEW_CALENDAR_MEETING_DETAILS("ViewCalendarMeetingDetails"),
    MEETING_SCHEDULED("MeetingScheduled"),
    SIGN_OUT("SignOut"),
    CREATE_GO_TO_MEET_ME("CreateGoToMeetMe"),
    START_FREE_TRIAL_CLICKED("StartFreeTrialClicked"),
    AUDIO_SETTINGS_VISITED("AudioSettingsVisited"),
    ACCOUNT_BUTTON_CLICKED("AccountButtonClicked"),
    MADE_PRESENTER("MadePresenter"),
    SCREEN_SHARING_USED("ScreenSharingUsed"),
    CAMERA_SHARING_USED("CameraSharingUsed"),
    CAMERA_SHARING_PREVIEW_OPENED("CameraSharingPreviewOpened"),
    CAMERA_SHARING_MENU_STOP("CameraSharingMenuStop"),
    CAMERA_SHARING_MENU_FLIP("CameraSharingMenuFlip"),
    FREE_TRIAL_SIGNUP_SUCCESSFUL("FreeTrialSignupSuccessfull"),
    FREE_TRIAL_SIGNUP_CANCELLED("FreeTrialSignupCancelled"),
    FAQ_RESPONSE("FaqResponse"),
    FAQ_SELECTED("FaqSelected"),
    SUPPORT_SERVICE_STATUS_SELECTED("SupportServiceStatusSelected"),
    SUPPORT_PHONE_NUMBER_SELECTED("SupportPhoneNumberSelected"),
    SUPPORT_CONTACT_SELECTED("SupportContactSelected"),
    G2R_ENTER_LAUNCHER("EnterG2RLauncher"),
    G2R_TAP_LEARN_MORE("G2RTapLearnMore"),
    G2R_SELECT_ROOM("SelectG2RRoom"),
    G2R_START_MEETING("StartG2RMeeting"),
    MISSING_CAPABILITIES_ALERT("MissingCapabilitiesAlertShown"),
    UPGRADE_MESSAGE_SHOWN("UpgradeMessageShown");
    /**
     * String templates and concatenation produce value, so T_NPS becomes "tNPS"; changing a string
     * changes what every caller receives while the constant stays the same.
     */
    override fun toString(): String {
        return value
    }
}
