/*
 * Declares app-wide injection bindings: the Application passed to the constructor, an RTC runtime
 * event handler factory built from a logger, an RTC runtime delegate built on that factory, and a
 * do-not-disturb delegate built from a Context and a crash reporter. All four are @AppScope, so
 * within a component of that scope each is created once and then shared.
 */
package com.dalvalix.android.di;

import android.app.Application;
import android.content.Context;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.delegate.DoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.RtcRuntimeDelegate;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeEventHandlerFactory;
import com.dalvalix.android.delegate.handler.RtcRuntimeEventHandlerFactory;
import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;

import dagger.Provides;

@dagger.Module
public class AppModule {

    /**
     * The app instance returned as the Application binding; it is set only by the constructor.
     */
    private DalvaLixApp app;

    public AppModule(DalvaLixApp app) {
        this.app = app;
    }

    @Provides
    @AppScope
    public Application provideApplication() {
        return app;
    }

    @AppScope
    @Provides
    IRtcRuntimeEventHandlerFactory provideRtcRuntimeEventHandlerFactory(ILogger logger) {
        return new RtcRuntimeEventHandlerFactory(logger);
    }

    @Provides
    @AppScope
    public IRtcRuntimeDelegate provideRtcRuntimeDelegate(IRtcRuntimeEventHandlerFactory
                                                                 rtcRuntimeEventHandlerFactory) {

        // Receives the IRtcRuntimeEventHandlerFactory binding declared above, so swapping that
        // binding changes the factory this delegate is built on.
        return new RtcRuntimeDelegate(rtcRuntimeEventHandlerFactory);
    }

    @Provides
    @AppScope
    IDoNotDisturbModeDelegate provideDoNotDisturbModeDelegate(Context context,
                                                              CrashReporterApi crashReporter) {
        // Because of @AppScope, one delegate holds the Context it receives here for the lifetime
        // of the component.
        return new DoNotDisturbModeDelegate(context, crashReporter);
    }
}
