/*
 * Dagger module that binds one A/B testing manager per app scope and exposes its heuristic AEC
 * flag as a qualified boolean.
 */
package com.dalvalix.android.di;

import android.app.Application;

import com.dalvalix.android.abtesting.IABTestingManager;
import com.dalvalix.android.abtesting.LaunchDarklyABTestingManager;
import com.dalvalix.android.di.annotation.HeuristicAecEnabled;
import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;

import dagger.Provides;

@dagger.Module
public class ABTestingModule {

    @Provides
    @AppScope
    IABTestingManager provideABTestingManager(final Application app,
                                              final ILogger logger,
                                              final CrashReporterApi crashReporter) {
        return new LaunchDarklyABTestingManager(app, logger, crashReporter);
    }

    /**
     * This binding is unscoped, so each injection asks the shared manager again and gets the flag
     * as it stands at that moment.
     */
    @Provides
    @HeuristicAecEnabled
    boolean provideIsHeuristicAecEnabled(final IABTestingManager abTestingManager) {
        return abTestingManager.isHeuristicAECEnabled();
    }

}
