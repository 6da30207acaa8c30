/*
 * Holds invitation text, a meeting title and optional start and end times, all set once in a
 * constructor and read back through getters.
 */
package com.dalvalix.android.event;

public class GetMeetingInviteSuccessEvent {

    private String invitationText;
    private String meetingTitle;
    private long meetingStartTime;
    private long meetingEndTime;

    /**
     * This form leaves both times at their default of 0.
     */
    public GetMeetingInviteSuccessEvent(String invitationText, String subject) {
        this.invitationText = invitationText;
        this.meetingTitle = subject;
    }

    public GetMeetingInviteSuccessEvent(String invitationText, String subject,
                                        long meetingStartTime, long meetingEndTime) {
        this.invitationText = invitationText;
        this.meetingTitle = subject;
        this.meetingStartTime = meetingStartTime;
        this.meetingEndTime = meetingEndTime;
    }

    /**
     * Returns the invitation text passed as the first constructor argument.
     */
    public String getMeetingInvite() {
        return invitationText;
    }

    public String getMeetingTitle() {
        return meetingTitle;
    }

    public long getMeetingStartTime() {
        return meetingStartTime;
    }

    public long getMeetingEndTime() {
        return meetingEndTime;
    }
}
