/*
 * Wraps the session's screen capture object so that capture starts only for an authorized
 * presenter, and keeps the shared capturing flag in screenCaptureModel matching what was started
 * or stopped. A successful start or stop sends a feature-use telemetry event, flips the flag and
 * posts a started or stopped event on the Otto bus. setup() must run first, because every capture
 * call goes through the screenCapture field it fills. Stop, dispose and driving mode all depend on
 * the flag, so a stop with nothing running does nothing.
 */
package com.dalvalix.android.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.IScreenCapture;
import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.crash.api.CrashReporterApi;
import com.dalvalix.android.delegate.api.IScreenCaptureDelegate;
import com.dalvalix.android.event.session.ScreenCaptureStartedEvent;
import com.dalvalix.android.event.session.ScreenCaptureStoppedEvent;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenCaptureModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.squareup.otto.Bus;

public class ScreenCaptureDelegate implements IScreenCaptureDelegate {

    private static final String TAG = "ScreenCaptureDelegate";

    private final IParticipantModel participantModel;

    private ISession session;

    private IScreenCaptureModel screenCaptureModel;

    /**
     * Stays null until setup() runs; start, stop, isAuthorized and authorize all dereference it.
     */
    private IScreenCapture screenCapture;

    private JoinOptions joinOptions;

    private ISessionModel sessionModel;

    private Bus bus;

    private FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder;

    private CrashReporterApi crashReporter;

    public ScreenCaptureDelegate(final ISession session, final IScreenCaptureModel screenCaptureModel,
                                 final Bus bus, final IParticipantModel participantModel, final JoinOptions joinOptions,
                                 final ISessionModel sessionModel, final CrashReporterApi crashReporter,
                                 final FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
        this.session = session;
        this.screenCaptureModel = screenCaptureModel;
        this.bus = bus;
        this.participantModel = participantModel;
        this.joinOptions = joinOptions;
        this.sessionModel = sessionModel;
        this.crashReporter = crashReporter;
        this.featureUsePolarisEventBuilder = featureUsePolarisEventBuilder;
    }


    @Override
    public void setup() {
        // Call this before any other method here that uses screenCapture, or those calls throw
        // NullPointerException.
        this.screenCapture = this.session.getScreenCapture();
    }

    @Override
    public void startScreenCapture() {
        // A non-presenter only gets a logged error: nothing is thrown and no state changes.
        if (participantModel.isPresenter()) {

            if (screenCapture.isAuthorized()) {
                try {
                    // The START telemetry is sent before start(), so if start() throws
                    // ApiException that event is already out, while the flag stays false and no
                    // bus event is posted; the exception is reported as non-fatal and not
                    // rethrown.
                    featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.SCREEN_SHARE,
                            FeatureUsePolarisEventBuilder.EventState.START);
                    screenCapture.start();
                    // The flag is set only after start() returns, and stopScreenCapture relies on
                    // it to decide whether anything needs stopping.
                    screenCaptureModel.setIsCapturing(true);
                    bus.post(new ScreenCaptureStartedEvent());
                } catch (ApiException e) {
                    crashReporter.reportNonFatal(e);
                }
            } else {
                // A presenter who has not been authorized gets an exception, so callers should
                // check isAuthorized() or call authorize() first.
                throw new IllegalStateException("Start screen capture called when not " +
                                                        "authorized to capture screen");
            }
        } else {
            Log.e(TAG, "Screen Capture start() called when not a current presenter");
        }

    }

    @Override
    public void stopScreenCapture() {
        // With the flag false, a stop before any start or a repeated stop sends no telemetry,
        // calls nothing and posts nothing.
        if (screenCaptureModel.isCapturing()) {
            featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.SCREEN_SHARE,
                    FeatureUsePolarisEventBuilder.EventState.STOP);
            screenCapture.stop();
            screenCaptureModel.setIsCapturing(false);
            bus.post(new ScreenCaptureStoppedEvent());
        }
    }

    @Override
    public boolean isAuthorized() {
        return screenCapture.isAuthorized();
    }

    @Override
    public void authorize(final int resultCode, final Intent intent) {
        screenCapture.authorize(resultCode, intent);
    }

    @Override
    public boolean doesSupportFloatingWidget(final Context context) {
        // Before API 23 this returns true. In the else branch the SDK check always holds, so the
        // result is just canDrawOverlays: API 26 without overlay permission gives false.
        if (Build.VERSION.SDK_INT < 23) {
            // No overlay permission check before Marshmallow
            return true;
        } else {
            // From API 23 on, the app needs permission to draw overlays
            return Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(context);
        }
    }


    /**
     * Example: capture is enabled in the join options and the user is organizer but not presenter,
     * so this returns true, yet startScreenCapture would only log an error because it checks
     * presenter alone.
     */
    @Override
    public boolean canScreenCapture() {
        // Don't allow a pure attendee to screen capture
        return joinOptions.isScreenCaptureEnabled() &&
                (sessionModel.isOrganizer() || participantModel.isPresenter());
    }

    @Override
    public void dispose() {
        // The capturing-flag check inside stopScreenCapture lets dispose call it without checking
        // state first.
        stopScreenCapture();
    }

    @Override
    public void onDrivingModeEntered() {
        // stopScreenCapture checks the same flag itself, so this outer check does not change the
        // outcome.
        if (screenCaptureModel.isCapturing()) {
            stopScreenCapture();
        }
    }
}
