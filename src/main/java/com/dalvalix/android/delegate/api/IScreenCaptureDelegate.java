/*
 * Declares the screen-capture operations a session feature delegate offers: starting and stopping
 * capture, authorization, overlay support, permission checks, driving mode and disposal.
 */
package com.dalvalix.android.delegate.api;

import android.content.Context;
import android.content.Intent;

public interface IScreenCaptureDelegate extends ISessionFeatureDelegate {
    void startScreenCapture();

    void stopScreenCapture();

    boolean isAuthorized();

    void authorize(int resultCode, Intent data);

    boolean doesSupportFloatingWidget(Context context);

    boolean canScreenCapture();

    void onDrivingModeEntered();

    void dispose();
}
