package com.dalvalix.core.authentication;

import com.pelvaro.auth.client.IHttpAuthUpdateListener;
import com.pelvaro.auth.client.IHttpAuthorizer;

/**
 * Wrapper around Citrix Auth
 */
public interface IAuthApi {

    /**
     * Checks whether we are successfully logged in
     * @return boolean True if we are logged in and authorized with Citrix Auth
     */
    boolean isAuthorized();

    /**
     * Accessor for the authorizer
     * @return IHttpAuthorizer Authorizer to access on-demand authentication
     */
    IHttpAuthorizer getAuthorizer();

    /**
     * Call if we fail to retrieve an authorization token
     * @param requestUri request URI string that failed to return an authorization
     */
    void onGrantAcquisitionFailure(String requestUri);

    /**
     * Purges persisted login information so that user must re-authenticate
     */
    void clearAuthPersistence();

    /**
     * Persists login information
     */
    void saveAuthPersistence();

    /**
     * Helper method to determine if the redirect URL can be handled by Citrix Auth
     * @param location redirect url to check
     * @return True if Citrix Auth can handle the location, false otherwise
     */
    boolean inspectRedirectUrl(String location);

    /**
     * Adds a listener for authorization updates. Pair each call with unregisterUpdateListener for
     * the same listener.
     */
    void registerUpdateListener(IHttpAuthUpdateListener listener);

    /**
     * Removes a listener previously passed to registerUpdateListener.
     */
    void unregisterUpdateListener(IHttpAuthUpdateListener listener);
}
