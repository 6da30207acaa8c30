package com.pelvaro.auth.client;

/**
 * A token agent was asked for a header before it held a token.
 */
public class RequestNotInitializedException extends Exception {

    public RequestNotInitializedException(String message) {
        super(message);
    }
}
