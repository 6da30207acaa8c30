/*
 * Ties the auth api's authorizer to saving the persisted auth state. init registers this object as
 * the authorizer's update listener, and each later update logs a line and calls
 * saveAuthPersistence. init has to run before updates can reach this class. If the api returns no
 * authorizer at that moment, nothing is registered and no update arrives through this path.
 */
package com.dalvalix.android.auth;

import com.pelvaro.auth.client.IHttpAuthUpdateListener;
import com.pelvaro.auth.client.IHttpAuthorizer;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.logging.api.ILogger;

/**
 * Listens for updates of the authorizer and saves the auth persistence
 * whenever one arrives.
 */
public class AuthenticationManager implements IHttpAuthUpdateListener {
    private final static String LOG_TAG = AuthenticationManager.class.getSimpleName();
    private IAuthApi authApi;
    private ILogger logger;

    public AuthenticationManager(IAuthApi authApi, ILogger logger) {
        this.authApi = authApi;
        this.logger = logger;
    }

    public void init() {
        IHttpAuthorizer authorizer = authApi.getAuthorizer();
        if (authorizer != null) {
            authorizer.registerUpdateListener(this);
        }
    }

    @Override
    public void handleAuthUpdate(IHttpAuthorizer authorizer) {
        logger.log(ILogger.Target.Local, 4, LOG_TAG,"handleAuthUpdate called");
        //Call the api
        authApi.saveAuthPersistence();
    }
}
