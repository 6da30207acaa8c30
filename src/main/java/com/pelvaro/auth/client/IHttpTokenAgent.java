package com.pelvaro.auth.client;

/**
 * Gives the Authorization header value for one request.
 */
public interface IHttpTokenAgent {

    String getAuthorizationHeaderValue(String method, String uri) throws RequestNotInitializedException;
}
