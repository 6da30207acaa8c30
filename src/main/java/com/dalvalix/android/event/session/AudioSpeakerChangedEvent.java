/*
 * Carries the participant ids tied to an audio speaker change.
 */
package com.dalvalix.android.event.session;

import java.util.List;

public class AudioSpeakerChangedEvent {
    /**
     * The constructor stores this list reference and the getter returns the same one, so later
     * changes to the list show through.
     */
    private List<Integer> participantIds;

    public AudioSpeakerChangedEvent(List<Integer> participantIds) {
        this.participantIds = participantIds;
    }

    public List<Integer> getParticipantIds() {
        return participantIds;
    }
}
