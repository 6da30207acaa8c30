package com.pelvaro.auth.client;

/**
 * Told whenever an authorizer's persistent state changes, for instance after a token refresh.
 */
public interface IHttpAuthUpdateListener {

    void handleAuthUpdate(IHttpAuthorizer authorizer);
}
