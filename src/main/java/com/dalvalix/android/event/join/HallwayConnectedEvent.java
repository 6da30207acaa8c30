package com.dalvalix.android.event.join;

/**
 * Event fired once the hallway is connected
 */
public class HallwayConnectedEvent {

    /**
     * Empty constructor; the event carries no hallway or connection data.
     */
    public HallwayConnectedEvent() {

    }
}
