/*
 * Declares the store of measures shared by all telemetry events. Setters fill in user, meeting,
 * session, tier and role, and the build methods turn the current values into JSON. The session
 * tracking id is set and reset on its own, apart from the properties set when a session connects.
 */
package com.dalvalix.android.telemetry.polaris.api;

import com.pelvaro.commoncomponents.api.ISession;

import org.json.JSONObject;

/**
 * Holds the measures every Polaris event carries (platform, product, user, meeting and session
 * ids, role) and merges them with an event's own data.
 */
public interface IPolarisGlobalEventMeasuresBuilder {

    /**
     * The user's role in the meeting. Whoever has not been set as organizer counts as attendee.
     */
    enum Role {
        Organizer,
        Attendee;

        /**
         * Matches the constant's name exactly: "Organizer" gives Organizer, while "organizer",
         * null or any other string gives Attendee.
         */
        public static Role from(String role) {
            for (Role value : values()) {
                if (value.toString().equals(role)) {
                    return value;
                }
            }
            return Attendee;
        }
    }

    Role getRole();

    void setTier(int tier);

    void setRole(Role role);

    void setSessionTrackingId(String sessionTrackingId);

    void resetSessionTrackingId();

    String getSessionTrackingId();

    void setUserId(String userId);

    void setPropertiesAvailableOnSessionConnected(String meetingId, String mcsSessionID, ISession session);

    void setMeetingId(String meetingId);

    /**
     * Returns null when the measures can't be turned into JSON.
     */
    JSONObject buildGlobalEventJSON();

    /**
     * The global measures with the fields of eventData on top; null when either can't be turned
     * into JSON.
     */
    JSONObject buildEventJSON(Object eventData);
}
