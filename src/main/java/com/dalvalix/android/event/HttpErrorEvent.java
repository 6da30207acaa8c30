/*
 * Base class for HTTP error events; its constructor rejects HttpStatus.OK, so a subclass never
 * carries a success status.
 */
package com.dalvalix.android.event;

import com.dalvalix.android.networking.util.HttpStatus;

public abstract class HttpErrorEvent {

    protected HttpStatus errorStatus;

    public HttpErrorEvent(HttpStatus errorStatus) {
        // A null status passes this check, since OK.equals(null) is false.
        if (HttpStatus.OK.equals(errorStatus)) throw new IllegalStateException(
                "Error Status can not be " + HttpStatus.OK.toString());
        this.errorStatus = errorStatus;
    }

    public HttpStatus getErrorStatus() {
        return errorStatus;
    }
}
