/*
 * Drives the local user's screen sharing within a session. setup takes the screen-capture object
 * from the session, and the capture calls read it afterwards, so setup has to run first. Starting
 * needs the user to be the current presenter with capture already authorized. Stopping happens
 * only while the sharing model says a share is active. Each start or stop sends a feature-use
 * telemetry event, sets the model's sharing flag and posts a started or stopped event on the Otto
 * bus.
 */
package com.dalvalix.android.delegate;

import android.content.Intent;
import android.util.Log;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.IScreenCapture;
import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.event.session.ScreenCaptureStartedEvent;
import com.dalvalix.android.event.session.ScreenCaptureStoppedEvent;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.permission.PermissionHelper;
import com.squareup.otto.Bus;

public class ScreenSharingDelegate implements IScreenSharingDelegate {
    private static final String TAG = "ScreenCaptureDelegate";

    private ISession session;
    /**
     * Null until setup runs, because it comes from the session rather than the constructor.
     */
    private IScreenCapture screenCapture;
    private IScreenSharingModel screenSharingModel;
    private Bus bus;
    private final IParticipantModel participantModel;
    private ISessionModel sessionModel;
    private CrashReporterApi crashReporter;
    private FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder;
    private PermissionHelper permissionHelper;

    public ScreenSharingDelegate(ISession session, IScreenSharingModel screenSharingModel,
                                 Bus bus, IParticipantModel participantModel, ISessionModel sessionModel,
                                 CrashReporterApi crashReporter,
                                 FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder,
                                 PermissionHelper permissionHelper) {
        this.session = session;
        this.screenSharingModel = screenSharingModel;
        this.bus = bus;
        this.participantModel = participantModel;
        this.sessionModel = sessionModel;
        this.crashReporter = crashReporter;
        this.featureUsePolarisEventBuilder = featureUsePolarisEventBuilder;
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void setup() {
        screenCapture = session.getScreenCapture();
    }

    @Override
    public void startScreenCapture() {
        // A non-presenter gets only a log entry, but an unauthorized presenter gets an
        // IllegalStateException, so callers should check isAuthorized and call authorize first.
        if (participantModel.isPresenter()) {
            if (!screenCapture.isAuthorized()) {
                throw new IllegalStateException("Start screen capture called when not authorized to capture screen");
            }
            try {
                // START telemetry is sent before start(), so it goes out even when start() throws;
                // the sharing flag then stays false, no started event is posted, and the exception
                // is only reported as non-fatal.
                featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.SCREEN_SHARE, FeatureUsePolarisEventBuilder.EventState.START);
                screenCapture.start();
                screenSharingModel.setIsSharing(true);
                bus.post(new ScreenCaptureStartedEvent());
            } catch (ApiException e) {
                crashReporter.reportNonFatal(e);
            }
        } else {
            Log.e(TAG, "Screen Capture start() called when not a current presenter");
        }
    }

    @Override
    public void stopScreenCapture() {
        // The model flag is the only guard, so a second stop, or a stop after a failed start, does
        // nothing.
        if (screenSharingModel.isSharing()) {
            featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.SCREEN_SHARE, FeatureUsePolarisEventBuilder.EventState.STOP);
            screenCapture.stop();
            screenSharingModel.setIsSharing(false);
            bus.post(new ScreenCaptureStoppedEvent());
        }
    }

    @Override
    public boolean isAuthorized() {
        return screenCapture.isAuthorized();
    }

    @Override
    public void authorize(int resultCode, Intent data) {
        screenCapture.authorize(resultCode, data);
    }

    @Override
    public boolean doesSupportFloatingWidget() {
        return permissionHelper.isOverlayPermissionGranted();
    }

    @Override
    public boolean canScreenCapture() {
        // Either the organizer role from the session model or the presenter role from the
        // participant model is enough.
        return sessionModel.isOrganizer() || participantModel.isPresenter();
    }

    @Override
    public void dispose() {
        // Going through stopScreenCapture means disposal sends STOP telemetry and a stopped event
        // only when a share is active.
        stopScreenCapture();
    }
}
