/*
 * Sorts HTTP response codes into the few outcomes callers branch on.
 */
package com.dalvalix.android.networking.util;

/**
 * HTTP outcomes the app tells apart. from(int) maps a response code to its constant; a code with
 * no constant of its own is reported as SERVER_ERROR. NETWORK_ERROR stands for a request that got
 * no response at all, so its code is no HTTP code.
 */
public enum HttpStatus {
    OK(200),
    BAD_REQUEST(400),
    INVALID_AUTH(401),
    NOT_FOUND(404),
    CONFLICT(409),
    PRECONDITION_FAILED(412),
    SERVER_ERROR(500),
    NETWORK_ERROR(-1);

    private final int code;

    HttpStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search by code: 404 gives NOT_FOUND and -1 gives NETWORK_ERROR. 403 and 503 have no
     * constant, so they come back as SERVER_ERROR and can't be told apart from a real 500.
     */
    public static HttpStatus from(int code) {
        for (HttpStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return SERVER_ERROR;
    }
}
