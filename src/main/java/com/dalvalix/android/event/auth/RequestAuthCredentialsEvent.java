package com.dalvalix.android.event.auth;

/**
 * Event fired after third party auth to obtain user credentials (accessToken)
 */
public class RequestAuthCredentialsEvent {
    private String fullGrantUri;

    /**
     * Stores the grant URI as given; null or empty is not rejected.
     */
    public RequestAuthCredentialsEvent(String fullGrantUri) {
        this.fullGrantUri = fullGrantUri;
    }

    public String getFullGrantUri() {
        return fullGrantUri;
    }
}
