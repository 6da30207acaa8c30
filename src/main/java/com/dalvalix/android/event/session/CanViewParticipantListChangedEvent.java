/*
 * Carries whether the participant list may now be viewed; the constructor sets the flag and
 * nothing here changes it afterwards.
 */
package com.dalvalix.android.event.session;

public class CanViewParticipantListChangedEvent {

    private boolean isParticipantListAllowed;

    public CanViewParticipantListChangedEvent(boolean isParticipantListAllowed) {
        this.isParticipantListAllowed = isParticipantListAllowed;
    }

    public boolean isParticipantListAllowed() {
        return isParticipantListAllowed;
    }
}
