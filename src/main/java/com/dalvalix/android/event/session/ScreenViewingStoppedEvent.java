/*
 * Signals that screen viewing stopped and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class ScreenViewingStoppedEvent {
}
