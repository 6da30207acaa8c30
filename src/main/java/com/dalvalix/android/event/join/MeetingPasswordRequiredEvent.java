package com.dalvalix.android.event.join;

/**
 * Event fired if meeting has a password that must be validated before moving to meeting screen
 */
public class MeetingPasswordRequiredEvent {

    private boolean isMeetingInSession;

    /**
     * Flag says whether the meeting was already in session at this point.
     */
    public MeetingPasswordRequiredEvent(boolean isMeetingInSession) {
        this.isMeetingInSession = isMeetingInSession;
    }

    public boolean isMeetingInSession() {
        return isMeetingInSession;
    }
}
