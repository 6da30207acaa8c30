/*
 * Signals that ending the session has begun and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class EndSessionInitiatedEvent {

    public EndSessionInitiatedEvent() {
    }
}
