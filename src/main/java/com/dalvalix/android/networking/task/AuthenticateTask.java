/*
 * Starts authentication by asking the auth API's authorizer for a token agent and turns the
 * asynchronous answer into bus events. The result comes back through tokenConsumer: success posts
 * AuthSuccessfulEvent, and failure posts AuthFailedEvent with a code chosen from the exception
 * message.
 */
package com.dalvalix.android.networking.task;

import com.pelvaro.auth.client.IHttpTokenAgent;
import com.pelvaro.auth.client.IHttpTokenConsumer;
import com.dalvalix.android.event.auth.AuthSuccessfulEvent;
import com.dalvalix.android.networking.task.api.IAuthenticateTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.event.AuthFailedEvent;
import com.squareup.otto.Bus;

/**
 * This implementation authenticates and gets back a token agent. We do
 * nothing with the token agent in this step.
 */
public class AuthenticateTask implements IAuthenticateTask {

    private Bus bus;
    private IAuthApi authApi;

    public AuthenticateTask(Bus bus, IAuthApi authApi) {
        this.bus = bus;
        this.authApi = authApi;
    }

    @Override
    public void authenticate() {
        // Returns at once; the outcome arrives later through tokenConsumer.
        authApi.getAuthorizer().requestTokenAgent(tokenConsumer);
    }

    protected IHttpTokenConsumer tokenConsumer = new IHttpTokenConsumer() {
        @Override
        public void acceptTokenAgent(IHttpTokenAgent httpTokenAgent) {
            // The token agent is not kept; only the success event is posted.
            bus.post(new AuthSuccessfulEvent());
        }

        @Override
        public void authorizationFailed(Exception e) {
            String message = e.getMessage();

            AuthFailedEvent event;

            // Messages naming an unresolved host or unreachable address count as no connection;
            // anything else, including a null message, becomes ERROR_GENERIC.
            if (message != null && (message.contains("ERR_NAME_NOT_RESOLVED") || message
                    .contains("ERR_ADDRESS_UNREACHABLE"))) {
                event = new AuthFailedEvent(AuthFailedEvent.ErrorCode.ERROR_NO_CONNECTION);
            } else {
                event = new AuthFailedEvent(AuthFailedEvent.ErrorCode.ERROR_GENERIC);
            }

            bus.post(event);
        }
    };
}
