/*
 * Maps each Polaris event type to the name sent as the event type string. toString returns that
 * name rather than the constant name, so APP_LAUNCH goes out as "joinEPC".
 */
package com.dalvalix.android.telemetry.polaris;

public enum EventName {
    APP_ERROR("appError"),
    APP_LAUNCH("joinEPC"),
    AUDIO_CONNECT("audioConnect"),
    FEATURE_USE("featureUse"),
    HALLWAY_TIME("hallwayTime"),
    JOIN_SESSION("joinSession"),
    JOIN_START("joinStart"),
    JOIN_TIME("joinTime"),
    LEAVE_MEETING("leaveMeeting"),
    PASSWORD_TIME("passwordTime"),
    START_TALKING("startTalking"),
    START_ATTENTIVE("startAttentive"),
    STOP_ATTENTIVE("stopAttentive"),
    STOP_TALKING("stopTalking");

    private String name;

    EventName(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
