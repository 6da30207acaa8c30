/*
 * Event object reporting a failed authentication, carrying one error code that says whether the
 * cause was connectivity, an expired token or generic.
 */
package com.dalvalix.android.event.auth;

public class AuthFailedEvent {

    public enum ErrorCode {
        ERROR_NO_CONNECTION,
        ERROR_GENERIC,
        ERROR_TOKEN_EXPIRED
    }

    private ErrorCode errorCode;

    public AuthFailedEvent(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
