/*
 * Ties a fragment to the bound session service and to the dependency graph it holds. onStart binds
 * to the service; on connection the fragment takes the session component from the binder, has it
 * inject the base fields, registers on the bus, lets the subclass inject its own fields through
 * inject, and then calls onSessionServiceReady. If the component is not there yet, the attempt
 * repeats on a Handler every 50 ms. onStop unregisters from the bus and then unbinds.
 */
package com.dalvalix.android.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.service.SessionService;
import com.dalvalix.android.service.api.ISessionBinder;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.ui.api.ISessionUi;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public abstract class BaseSessionFeatureFragment extends Fragment {
    protected static final long GRAPH_INJECT_RETRY_INTERVAL_IN_MILLIS = 50;

    @Inject
    Bus bus;

    @Inject
    SessionEventBuilder sessionEventBuilder;

    private boolean isBound;

    protected ISessionBinder sessionService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Throws ClassCastException if the service hands back any binder other than
            // SessionService.SessionBinder.
            SessionService.SessionBinder binder = (SessionService.SessionBinder)service;
            sessionService = binder.getService();

            // isBound stops a repeated connection callback from injecting and registering on the
            // bus twice; it is set even when injection was put off to a retry, because the retry
            // finishes that work.
            if (getActivity() != null && !isBound) {
                injectAndRegisterSessionComponent();
                isBound = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sessionService = null;
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof ISessionUi)) {
            throw new ClassCastException(
                    activity.toString() + " must implement " + ISessionUi.class.getSimpleName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        SessionService.bind(getActivity(), serviceConnection, "com.dalvalix.android.action.BIND_SESSION");
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterBus();
        unbindSessionService();
    }

    private void unregisterBus() {
        // bus is null until the session component has injected this fragment, and again after
        // each stop, as the next start injects and registers again.
        if (null != bus) {
            bus.unregister(this);
            bus = null;
        }
    }

    private void unbindSessionService() {
        Activity activity = getActivity();

        // Clearing sessionService also ends any pending retry, since
        // injectAndRegisterSessionComponent returns early once it is null.
        isBound = false;
        sessionService = null;

        if (null != activity) {
            activity.unbindService(serviceConnection);
        }
    }

    private void injectAndRegisterSessionComponent() {
        if (null == sessionService) {
            return;
        }

        SessionComponent sessionComponent = sessionService.getSessionComponent();

        if (sessionComponent != null) {
            injectAndRegister(sessionComponent);
            inject(sessionComponent);
            onSessionServiceReady();
        } else {
            // Session component is not available yet; try again shortly.
            Handler handler = new Handler();

            // A Handler made with no arguments posts to the current thread's looper, so the retry
            // runs on the thread that received the connection callback; it keeps rescheduling
            // every 50 ms until a component appears or the service reference is cleared.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    injectAndRegisterSessionComponent();
                }
            }, GRAPH_INJECT_RETRY_INTERVAL_IN_MILLIS);
        }
    }

    private void injectAndRegister(SessionComponent sessionComponent) {
        // bus is filled by this injection; register throws NullPointerException if the component
        // leaves it null.
        sessionComponent.inject(this);
        bus.register(this);
    }

    public abstract void inject(SessionComponent sessionComponent);

    protected void onSessionServiceReady() {}
}
