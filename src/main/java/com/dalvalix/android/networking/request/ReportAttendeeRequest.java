/*
 * Carries one attendee's participant id, name and email to the server as JSON. Gson writes each
 * field under the key in its annotation, so renaming a field leaves the JSON unchanged.
 */
package com.dalvalix.android.networking.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT /rest/2/sessions/{sessionId}/attendees: the name and email a participant of the
 * session gave. Set only in the constructor.
 */
public class ReportAttendeeRequest {

    /**
     * These keys are the wire format; changing one changes the JSON the server receives.
     */
    @SerializedName("participantId")
    private final int participantId;
    @SerializedName("name")
    private final String name;
    @SerializedName("email")
    private final String email;

    public ReportAttendeeRequest(int participantId, String name, String email) {
        this.participantId = participantId;
        this.name = name;
        this.email = email;
    }

    public int getParticipantId() {
        return participantId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
