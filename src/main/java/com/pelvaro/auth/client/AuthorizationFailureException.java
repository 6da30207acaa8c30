package com.pelvaro.auth.client;

/**
 * The authorization server refused the grant or the token.
 */
public class AuthorizationFailureException extends Exception {

    public AuthorizationFailureException(String message) {
        super(message);
    }
}
