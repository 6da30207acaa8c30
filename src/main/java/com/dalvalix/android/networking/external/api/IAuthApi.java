/*
 * Declares the operations an auth provider exposes: an authorizer, a boolean redirect-URL check,
 * registration and removal of update listeners, a grant-failure report, and clearing or saving
 * persisted auth state.
 */
package com.dalvalix.android.networking.external.api;

import com.pelvaro.auth.client.IHttpAuthUpdateListener;
import com.pelvaro.auth.client.IHttpAuthorizer;

public interface IAuthApi{
    IHttpAuthorizer getAuthorizer();
    boolean inspectRedirectUrl(String url);
    void registerUpdateListener(IHttpAuthUpdateListener authUpdateListener);
    void unregisterUpdateListener(IHttpAuthUpdateListener authUpdateListener);
    void onGrantAcquisitionFailure(String errorMessage);
    void clearAuthPersistence();
    void saveAuthPersistence();
}
