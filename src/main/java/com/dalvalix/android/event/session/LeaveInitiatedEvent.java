/*
 * Signals that leaving has begun and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class LeaveInitiatedEvent {

    public LeaveInitiatedEvent() {
    }
}
