/*
 * Signals that an audio disconnection failed and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class AudioDisconnectionFailedEvent {


    public AudioDisconnectionFailedEvent() {
    }
}
