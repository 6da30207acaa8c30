/*
 * Declares the bindings used during authentication. GetAccountStatusTask has no scope, so each
 * injection builds a new task from the bus, the auth API and the meeting service API.
 * AuthEnvironments and the authenticate task are @AuthenticationScope, so within one component of
 * that scope each is built once and then reused.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.scope.AuthenticationScope;
import com.dalvalix.android.environment.AuthEnvironments;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.AuthenticateTask;
import com.dalvalix.android.networking.task.GetAccountStatusTask;
import com.dalvalix.android.networking.task.api.IAuthenticateTask;
import com.dalvalix.android.networking.task.api.IGetAccountStatusTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.di.annotation.Environment;
import com.squareup.otto.Bus;

import dagger.Provides;

@dagger.Module
public class AuthenticationModule {

    @Provides
    IGetAccountStatusTask provideGetAccountStatusTask(Bus bus,
                                                      IAuthApi authApi,
                                                      MeetingServiceApi meetingServiceApi) {
        // Unscoped, so every injection point receives a separate task instance.
        return new GetAccountStatusTask(bus, authApi, meetingServiceApi);
    }

    @AuthenticationScope
    @Provides
    AuthEnvironments providesAuthEnvironment(@Environment StringPreference envStringPref) {
        // The preference is read once, when the scoped instance is first created; later changes to
        // the stored environment are not seen by that same component.
        return AuthEnvironments.from(envStringPref.get());
    }

    @AuthenticationScope
    @Provides
    IAuthenticateTask provideAuthenticateTask(Bus bus, IAuthApi authApi){
        // Scoped, so every consumer within the authentication component shares this one task and
        // its bus.
        return new AuthenticateTask(bus, authApi);
    }
}
