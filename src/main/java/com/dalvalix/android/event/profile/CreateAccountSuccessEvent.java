/*
 * Event object reporting a successful account creation, carrying the server's
 * CreateAccountResponse for subscribers to read.
 */
package com.dalvalix.android.event.profile;

import com.dalvalix.android.networking.response.CreateAccountResponse;

public class CreateAccountSuccessEvent {

    private CreateAccountResponse response;

    public CreateAccountSuccessEvent(CreateAccountResponse response) {
        this.response = response;
    }

    public CreateAccountResponse getResponse() {
        return response;
    }
}
