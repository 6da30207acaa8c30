/*
 * Signals promotion to organizer and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class PromotedToOrganizerEvent {
    public PromotedToOrganizerEvent() {

    }
}
