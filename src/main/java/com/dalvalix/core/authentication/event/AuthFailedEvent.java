/*
 * Immutable event carrying one ErrorCode that says why authentication failed, for posting on an
 * event bus.
 */
package com.dalvalix.core.authentication.event;

/**
 * Event to announce that authentication failed
 */
public class AuthFailedEvent {

    private ErrorCode errorCode;

    public AuthFailedEvent(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public enum ErrorCode {
        ERROR_NO_CONNECTION, ERROR_GENERIC, ERROR_TOKEN_EXPIRED
    }
}
