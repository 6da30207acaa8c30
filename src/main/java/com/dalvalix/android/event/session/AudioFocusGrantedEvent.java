/*
 * Signals that audio focus was granted and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class AudioFocusGrantedEvent {
}
