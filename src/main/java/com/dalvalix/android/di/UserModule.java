/*
 * Dagger module that supplies the user's unique-id preference and the IUserIdentityManager built
 * on it, both marked @AppScope so each is created once per scoped component. The identity manager
 * receives the @UniqueId StringPreference produced here, so both work from the same
 * SharedPreferences entry.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.android.data.UserIdentityManager;
import com.dalvalix.android.di.annotation.UniqueId;
import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.di.annotation.AppPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;

import dagger.Module;
import dagger.Provides;

@Module
public class UserModule {
    @Provides
    @AppScope
    @UniqueId
    StringPreference provideEmailPreference(@AppPreference SharedPreferences preferences) {
        // The key picks the SharedPreferences entry; renaming it points at a different entry, and
        // any value saved under the old key is no longer read.
        return new StringPreference(preferences, "USER_UNIQUE_ID");
    }

    @Provides
    @AppScope
    IUserIdentityManager providesUserIdentityManager(@UniqueId StringPreference uniqueIdPreference,
                                                     ITelemetryManager telemetryManager,
                                                     CrashReporterApi crashReporter,
                                                     IPolarisEventManager polarisEventManager) {
        // Returned as the interface type; the generated factory throws if this ever returns null.
        return new UserIdentityManager(uniqueIdPreference, telemetryManager, crashReporter, polarisEventManager);
    }
}
