/*
 * Signals that screen capture is ready and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class ScreenCaptureReadyEvent {

    public ScreenCaptureReadyEvent() {
    }

}
