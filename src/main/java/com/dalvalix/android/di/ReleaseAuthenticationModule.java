/*
 * Binds IAuthApi for the release configuration by building an AuthApi from injected services and
 * from the client and endpoint values held in AuthEnvironments. Through includes, it also brings
 * in every binding of AuthenticationModule.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.annotation.AuthPersistence;
import com.dalvalix.android.di.scope.AuthenticationScope;
import com.dalvalix.android.environment.AuthEnvironments;
import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.android.networking.external.AuthApi;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.BytePreference;
import com.squareup.otto.Bus;

import dagger.Provides;

@dagger.Module(includes = AuthenticationModule.class)
public class ReleaseAuthenticationModule {

    /**
     * Scoped to AuthenticationScope, so Dagger builds one AuthApi per component of that scope and
     * reuses it. The environment values are therefore read only when that instance is built.
     */
    @Provides
    @AuthenticationScope
    IAuthApi provideAuthApi(Bus bus, ILogger logger, IAuthModel authModel,
                            AuthEnvironments authEnvironments, @AuthPersistence BytePreference authPersistence) {
        // The persistence preference is the fifth parameter of this method but is passed fourth
        // here, because the AuthApi constructor's parameter order decides the positions.
        return new AuthApi(bus, logger, authModel, authPersistence,
                authEnvironments.getClientId(),
                authEnvironments.getGrantUri(),
                authEnvironments.getTokenUri(),
                authEnvironments.getRedirectUri(),
                authEnvironments.getRevokeUri());
    }
}
