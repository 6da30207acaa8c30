/*
 * Lists the places an invitation can be sent from, each with a fixed integer code. The event
 * builders record the constant's default name, not the code, as the ActionSource property.
 */
package com.dalvalix.android.telemetry;

/**
 * Represents the source of the send invitation event.
 */
public enum SendInvitationSource {
    MeetingInfoCardInSession(0),
    MeetingInfoCardHallway(1),
    ScheduleMeeting(2),
    GoToMeetMeShareButton(3),
    MyMeetingsPage(4),
    MeetingDetailsPage(5),
    ImpromptuMeetingStart(6),
    ParticipantList(7);

    int sendInvitationSource;

    SendInvitationSource(int sendInvitationSource) {
        this.sendInvitationSource = sendInvitationSource;
    }

    public int toInt() {
        return sendInvitationSource;
    }

    /**
     * Does a linear scan for the code. Codes 0 to 7 each map to one constant, and any other value,
     * such as 8 or -1, returns null.
     */
    public static SendInvitationSource fromInt(int option) {
        for (SendInvitationSource e : values()) {
            if (e.toInt() == option) {
                return e;
            }
        }
        return null;
    }
}
