/*
 * Signals that screen viewing started and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class ScreenViewingStartedEvent {
}
