/*
 * Names, by id, the participant whose capabilities changed; the event holds only that int.
 */
package com.dalvalix.android.event.session;

public class ParticipantCapabilitiesChangedEvent {

    private int participantId;

    public ParticipantCapabilitiesChangedEvent(int participantId) {
        this.participantId = participantId;
    }

    public int getParticipantId() {
        return participantId;
    }
}
