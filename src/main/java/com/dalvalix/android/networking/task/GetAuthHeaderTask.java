/*
 * Obtains an authorization header value for subclasses. getAuthHeader asks the authorizer for a
 * token agent, and the shared consumer either passes the computed header to onAuthHeaderReceived
 * or calls onAuthHeaderFailed. The header is built for a GET on a fixed URI, with its "Bearer"
 * text replaced, and auth persistence is saved before the subclass is told. Some failure types
 * also post bus events.
 */
package com.dalvalix.android.networking.task;

import com.pelvaro.auth.client.AuthorizationFailureException;
import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.IHttpTokenConsumer;
import com.pelvaro.auth.client.RequestNotInitializedException;
import com.dalvalix.android.event.NetworkUnavailableEvent;
import com.dalvalix.android.event.auth.AuthFailedEvent;
import com.dalvalix.android.networking.external.api.IAuthApi;
import com.dalvalix.android.networking.util.HttpMethod;
import com.squareup.otto.Bus;

import java.net.UnknownHostException;

public abstract class GetAuthHeaderTask {

    protected Bus bus;
    private static final String REQUEST_URI = "https://meetings.example/";
    private IAuthApi authApi;

    public GetAuthHeaderTask(Bus bus, IAuthApi authApi){
        this.bus = bus;
        this.authApi = authApi;
    }

    private IHttpTokenConsumer tokenConsumer = new IHttpTokenConsumer() {
        @Override
        public void acceptTokenAgent(IHttpTokenAgent tokenAgent) {
            try {
                // replace changes every occurrence, so "Bearer abc" becomes "User abc".
                String authHeaderValue = tokenAgent.getAuthorizationHeaderValue(HttpMethod.GET.toString(), REQUEST_URI)
                        .replace("Bearer", "User");
                // Saving happens before the subclass callback; if the header call throws, neither
                // save nor callback runs.
                authApi.saveAuthPersistence();
                onAuthHeaderReceived(authHeaderValue);
            }
            catch (RequestNotInitializedException | IllegalStateException e){
                onAuthHeaderFailed();
            }
        }

        @Override
        public void authorizationFailed(Exception e) {
            // The subclass hook runs for every failure; only unknown-host and authorization or
            // illegal-state errors also post an event, other exception types post nothing.
            onAuthHeaderFailed();
            if (e instanceof UnknownHostException) {
                bus.post(new NetworkUnavailableEvent());
            }
            else if (e instanceof AuthorizationFailureException || e instanceof IllegalStateException) {
                bus.post(new AuthFailedEvent(AuthFailedEvent.ErrorCode.ERROR_TOKEN_EXPIRED));
            }
        }
    };

    public void getAuthHeader() {
        authApi.getAuthorizer().requestTokenAgent(tokenConsumer);
    }

    protected abstract void onAuthHeaderReceived(String bearerToken);
    protected abstract void onAuthHeaderFailed();
}
