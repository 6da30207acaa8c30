/*
 * Dagger module binding CrashReporterApi to one CrashReporter built from the Context and the
 * @AppCrashed boolean preference.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.crash.CrashReporter;
import com.dalvalix.android.crash.api.CrashReporterApi;
import com.dalvalix.android.di.annotation.AppCrashed;
import com.dalvalix.core.preference.BooleanPreference;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CrashReporterModule {


    @Provides
    @Singleton
    CrashReporterApi provideCrashReporter(final Context context, @AppCrashed final BooleanPreference appHasCrashed) {
        return new CrashReporter(context, appHasCrashed);
    }
}
