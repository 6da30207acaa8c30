/*
 * Carries both the current and the previous presenter ids, so a receiver can update the old
 * presenter and the new one from a single event. Both ids are fixed at construction.
 */
package com.dalvalix.android.event.session;

public class PresenterChangedEvent {

    private int currentPresenterId;
    private int previousPresenterId;

    public PresenterChangedEvent(int currentPresenterId, int previousPresenterId) {
        this.currentPresenterId = currentPresenterId;
        this.previousPresenterId = previousPresenterId;
    }

    public int getCurrentPresenterId() {
        return currentPresenterId;
    }

    public int getPreviousPresenterId() {
        return previousPresenterId;
    }
}
