package com.pelvaro.auth.client;

/**
 * Hands out token agents for authorized HTTP requests and tells listeners when its state changes.
 */
public interface IHttpAuthorizer {

    void requestTokenAgent(IHttpTokenConsumer consumer);

    void registerUpdateListener(IHttpAuthUpdateListener listener);
}
