/*
 * Lists each way a meeting join can be started and pairs it with the label used as its telemetry
 * value. toString returns that label, and from maps a label back to its constant.
 */
package com.dalvalix.android.telemetry;

import android.text.TextUtils;

/**
 * Enumeration of possible join methods.
 * 
 */
public enum JoinMethod {
    UNKNOWN("Unknown"),
    MANUAL("Manual"),
    URL("Url"),
    RECENT("RecentMeetings"),
    CALENDAR("Calendar"),
    LAUNCHER_URL("LauncherUrl"),
    NOTIFICATION("Notification"),
    VIEW_MEETING("ViewMeeting"),
    HOME_SCREEN_FAB("HomeScreenFab"),
    PROFILE("Profile"),
    PROFILE_FAB("ProfileFab"),
    HALLWAY_LOGIN("HallwayLogin");//hallway login join

    private String name;

    JoinMethod(String name) {
        this.name = name;
    }
    
    @Override
    public String toString() {
        return name;
    }

    /**
     * Matches labels case-sensitively with TextUtils.equals. No constant has a null label, so a
     * null or unmatched name returns null: from("Url") gives URL, but from("url") gives null.
     */
    public static JoinMethod from(String name) {
        for (JoinMethod method : JoinMethod.values()) {
            if (TextUtils.equals(method.name, name)) {
                return method;
            }
        }
        return null;
    }
}
