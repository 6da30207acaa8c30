/*
 * Carries whether sharing the camera is now allowed; the value is fixed at construction.
 */
package com.dalvalix.android.event.session;

public class CanShareCameraChangedEvent {

    private boolean canShareCamera;

    public CanShareCameraChangedEvent(boolean canShareCamera) {
        this.canShareCamera = canShareCamera;
    }

    public boolean canShareCamera() {
        return canShareCamera;
    }
}
