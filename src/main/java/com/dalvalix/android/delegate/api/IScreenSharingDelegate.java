/*
 * Session delegate to start and stop screen capture, where authorize takes the result code and
 * Intent pair an Android activity result delivers.
 */
package com.dalvalix.android.delegate.api;

import android.content.Intent;

public interface IScreenSharingDelegate extends ISessionFeatureDelegate {
    void startScreenCapture();

    void stopScreenCapture();

    boolean doesSupportFloatingWidget();

    void dispose();

    boolean canScreenCapture();

    boolean isAuthorized();

    void authorize(int resultCode, Intent data);
}
