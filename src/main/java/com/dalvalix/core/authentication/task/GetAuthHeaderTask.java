/*
 * Obtains an authorization header value for web requests and hands it to a subclass callback.
 * getAuthHeader checks authorization first, then asks the authorizer for a token agent. The shared
 * tokenConsumer either reads the header for a fixed GET request, rewrites it, persists the login
 * and calls onAuthHeaderReceived, or calls onAuthHeaderFailed. On failures the authorizer reports,
 * it also posts a bus event so other listeners learn of a lost network or an expired token.
 */
package com.dalvalix.core.authentication.task;

import com.pelvaro.auth.client.AuthorizationFailureException;
import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.IHttpTokenConsumer;
import com.pelvaro.auth.client.RequestNotInitializedException;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.event.AuthFailedEvent;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.squareup.otto.Bus;

import java.net.UnknownHostException;

/**
 * Abstract class to handle getting an authentication header for web requests
 */
public abstract class GetAuthHeaderTask {

    protected static final String USER = "User";
    protected static final String BEARER = "Bearer";
    private static final String HTTP_METHOD_GET = "GET";
    private static final String REQUEST_URI = "https://dalvalix.com/";
    protected Bus bus;
    private IAuthApi authApi;

    public GetAuthHeaderTask(Bus bus, IAuthApi authApi) {
        this.bus = bus;
        this.authApi = authApi;
    }

    private IHttpTokenConsumer tokenConsumer = new IHttpTokenConsumer() {
        public void acceptTokenAgent(IHttpTokenAgent tokenAgent) {

            try {
                    String authorizationHeader = tokenAgent.getAuthorizationHeaderValue(HTTP_METHOD_GET, REQUEST_URI);
                    // Swaps the Bearer scheme word for User; replace rewrites every occurrence in
                    // the value.
                    authorizationHeader = authorizationHeader.replace(BEARER, USER);
                    // Login persistence is saved only after a header was read, and before the
                    // subclass callback runs.
                    authApi.saveAuthPersistence();
                    onAuthHeaderReceived(authorizationHeader);
            } catch (RequestNotInitializedException | IllegalStateException e1) {
                onAuthHeaderFailed();
            }
        }

        public void authorizationFailed(Exception ex) {

            onAuthHeaderFailed();


            // The subclass has already been told of the failure. An UnknownHostException maps to a
            // network event, authorization or state failures map to a token-expired event, and any
            // other exception posts nothing.
            if (ex instanceof UnknownHostException) {
                bus.post(new NetworkUnavailableEvent());
            } else if((ex instanceof AuthorizationFailureException) || (ex instanceof IllegalStateException)) {
                bus.post(new AuthFailedEvent(AuthFailedEvent.ErrorCode.ERROR_TOKEN_EXPIRED));
            }
        }
    };

    public void getAuthHeader() {
        if(authApi.isAuthorized()) {
            authApi.getAuthorizer().requestTokenAgent(tokenConsumer);
        } else {
            // When not authorized, this fails at once without contacting the authorizer or posting
            // any bus event.
            onAuthHeaderFailed();
        }
    }

    /**
     * Abstract representation of what to do when the authentication header is acquired
     * @param authorizationHeader the acquired authorization header value
     */
    protected abstract void onAuthHeaderReceived(String authorizationHeader);

    /**
     * Abstract representation of what to do when the authentication header fails to be acquired
     */
    protected abstract void onAuthHeaderFailed();
}
