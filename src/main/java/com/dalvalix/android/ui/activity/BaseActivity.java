/*
 * Keeps the shared bus, app state model, telemetry manager and crash reporter for its subclasses.
 * It has each subclass fill them through inject() before the platform's onCreate runs, and keeps
 * the activity registered on the Otto bus from onStart to onStop.
 */
package com.dalvalix.android.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Base of the account and help screens. Subclasses inject themselves in inject(), which runs
 * before any of their own onCreate code; they are on the bus while started.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    Bus bus;
    @Inject
    IAppStateModel appStateModel;
    @Inject
    ITelemetryManager telemetryManager;
    @Inject
    CrashReporterApi crashReporter;

    /**
     * Fills the injected fields, this class's included.
     */
    protected abstract void inject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the fields are already set for anything that
        // super.onCreate triggers, such as fragments the platform restores.
        inject();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering after super.onStart and unregistering before super.onStop keeps the two
        // calls paired. Otto throws when asked to unregister an object that is not registered, so
        // this pairing must hold.
        bus.register(this);
    }

    @Override
    protected void onStop() {
        bus.unregister(this);
        super.onStop();
    }
}
