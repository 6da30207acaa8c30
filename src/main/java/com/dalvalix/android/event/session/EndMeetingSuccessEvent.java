/*
 * Signals that the meeting ended successfully and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class EndMeetingSuccessEvent {

    public EndMeetingSuccessEvent() {

    }
}
