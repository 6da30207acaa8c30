/*
 * Payload-free event; its type alone signals that driving mode was exited.
 */
package com.dalvalix.android.event.session;

public class OnDrivingModeExitedEvent {
}
