/*
 * Carries the ParticipantDetails networking response for an updated participant; the getter
 * returns the same reference that was passed to the constructor.
 */
package com.dalvalix.android.event.session;

import com.dalvalix.android.networking.response.ParticipantDetails;

public class ParticipantUpdatedEvent {

    private ParticipantDetails participantDetails;

    public ParticipantUpdatedEvent(ParticipantDetails participantDetails) {
        this.participantDetails = participantDetails;
    }

    public ParticipantDetails getParticipantDetails() {
        return participantDetails;
    }
}
