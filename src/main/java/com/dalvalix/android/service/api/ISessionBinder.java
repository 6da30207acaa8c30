package com.dalvalix.android.service.api;

import com.dalvalix.android.di.component.SessionComponent;

/**
 * The SessionOrchestrationService binder API that is accessible to other services.
 */
public interface ISessionBinder {

    /**
     * Fetch the sessionComponent from the session orchestration service
     * @return sessionComponent
     */
    SessionComponent getSessionComponent();

    /**
     * Show the screen capture floating widget with mute button.
     */
    void showScreenCaptureFloatingWidget();

    /**
     * Hide the screen capture floating widget with mute button.
     */
    void hideScreenCaptureFloatingWidget();
}
