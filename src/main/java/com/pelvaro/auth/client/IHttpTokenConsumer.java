package com.pelvaro.auth.client;

/**
 * Receives the token agent that an authorizer obtained, or the reason it could not.
 */
public interface IHttpTokenConsumer {

    void acceptTokenAgent(IHttpTokenAgent tokenAgent);

    void authorizationFailed(Exception ex);
}
