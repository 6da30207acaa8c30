package com.dalvalix.android.service.api;

import com.dalvalix.android.di.component.AuthenticationComponent;

/**
 * The AuthenticationService binder API that is accessible to other services.
 */
public interface IAuthBinder {

    /**
     * Start the login process.
     * If authentication is already in progress, nothing will happen.
     */
    void login();

    /**
     * Stop the login process.
     */
    void cancelLogin();

    /**
     * Notify the Authentication service that the Auth redirect URL has been
     *      opened in a browser, and see if it is our redirect URL of with a
     *      valid grant param.
     *  Inspect the redirect URL to ensure it is our URL and to find and extract
     *      a grant param if it exists. If it exists, and we have not already
     *      requested ATRT.
     * @param url redirect URL
     * @return true if the URL was our redirect URL, false if not. Note that a
     *      value of true does not indicate that a grant was found, or that the
     *      grant was valid.
     */
    boolean inspectRedirectUrl(String url);

    /**
     * Notify the AuthenticationService that ATRT grant acquisition failed, with specific reason.
     */
    void onGrantAcquisitionFailure(String errorMsg);

    /**
     * Fetch the authenticationComponent from the Authentication Service
     * @return AuthenticationComponent
     */
    AuthenticationComponent getAuthenticationComponent();
}
