/*
 * Tracks whether the local user is viewing a shared screen. setup takes the screen-viewing object
 * from the session and registers handlers for its "started" and "stopped" events. Each event is
 * moved onto the main thread, where it sets the viewing flag in the screen-sharing model and posts
 * a matching Otto bus event; starts are also reported to session telemetry. pause and resume
 * unsubscribe from and resubscribe to the viewing data, and like getScreenViewing they rely on
 * setup having run.
 */
package com.dalvalix.android.delegate;

import android.os.Handler;
import android.os.Looper;

import com.pelvaro.commoncomponents.api.IScreenViewing;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.event.session.ScreenViewingStartedEvent;
import com.dalvalix.android.event.session.ScreenViewingStoppedEvent;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

public class ScreenViewingDelegate implements IScreenViewingDelegate {

    /**
     * Null until setup runs; isScreenViewingOn copes with that, but pause and resume would throw.
     */
    private IScreenViewing screenViewing;

    private final ISession session;
    private final IScreenSharingModel screenSharingModel;
    private final Bus bus;
    private final SessionEventBuilder sessionEventBuilder;

    public ScreenViewingDelegate(ISession session, IScreenSharingModel screenSharingModel,
                                 Bus bus, SessionEventBuilder sessionEventBuilder) {
        this.session = session;
        this.screenSharingModel = screenSharingModel;
        this.bus = bus;
        this.sessionEventBuilder = sessionEventBuilder;
    }

    @Override
    public void setup() {
        screenViewing = session.getScreenViewing();
        registerScreenViewingHandlers();
    }

    private EventEmitter.Runnable createScreenViewingStartedRunnable() {
        // The callback only hands the work to runInMainThread and returns false without waiting
        // for the model update or bus post.
        return args -> {
            runInMainThread(() -> {
                screenSharingModel.setIsViewing(true);
                bus.post(new ScreenViewingStartedEvent());
                sessionEventBuilder.onScreenViewingStarted();
            });
            return false;
        };
    }

    private EventEmitter.Runnable createScreenViewingStoppedRunnable() {
        return args -> {
            runInMainThread(() -> {
                screenSharingModel.setIsViewing(false);
                bus.post(new ScreenViewingStoppedEvent());
            });
            return false;
        };
    }

    private void registerScreenViewingHandlers() {
        screenViewing.on("started", this, createScreenViewingStartedRunnable());
        screenViewing.on("stopped", this, createScreenViewingStoppedRunnable());
    }

    @Override
    public IScreenViewing getScreenViewing() {
        return screenViewing;
    }

    @Override
    public boolean isScreenViewingOn() {
        IScreenViewing screenViewing = getScreenViewing();

        return screenViewing != null && screenViewing.isScreenViewingOn();
    }

    @Override
    public void pause() {
        //Stops receiving screen viewing data
        screenViewing.unsubscribe();
    }

    @Override
    public void resume() {
        //Is used together with pause method
        screenViewing.subscribe();
    }


    private void runInMainThread(Runnable runnable) {
        // Comparing the main looper with the current thread's looper picks the path. On the main
        // thread the work runs inline and is done before the callback returns. On any other thread
        // a new Handler on the main looper queues it, so it runs later, in posting order.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
