/*
 * Event object reporting lost network access, optionally carrying the message of the exception
 * that revealed it.
 */
package com.dalvalix.android.event;

public class NetworkUnavailableEvent {

    private String exceptionMessage;

    /**
     * Leaves the message null, so readers of getExceptionMessage must handle null.
     */
    public NetworkUnavailableEvent() {
    }

    public NetworkUnavailableEvent(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }
}
