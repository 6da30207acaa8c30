/*
 * Signals a request to start the camera and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class StartCameraRequestedEvent {
}
