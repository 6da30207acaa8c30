package com.dalvalix.android.event.join;

/**
 * Event fired once an Organizer's avatar is received
 */
public class OrganizerAvatarReceivedEvent {

    /**
     * No image data is carried; it only announces arrival.
     */
    public OrganizerAvatarReceivedEvent() {

    }
}
