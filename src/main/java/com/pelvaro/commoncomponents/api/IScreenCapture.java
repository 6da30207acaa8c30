/*
 * Starts and stops sharing of one's own screen once permission has been granted.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Intent;

/**
 * Sharing one's own screen. Events: screenCaptureReady.
 */
public interface IScreenCapture extends IEventSource
{
    void start() throws ApiException;

    void stop();

    boolean isAuthorized();

    /**
     * Takes a result code and an Intent, the shape of an Android activity result.
     */
    void authorize(int resultCode, Intent data);
}
