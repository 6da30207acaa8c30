/*
 * Signals that screen capture failed and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class ScreenCaptureFailedEvent {
}
