package com.dalvalix.android.networking.task.api;

import com.dalvalix.android.networking.request.CreateAccountRequest;

/**
 * Contract for the CreateAccountTask, to create a new GTM account.
 */
public interface ICreateAccountTask {
    /**
     * Create a new account.
     */
    void createAccount(CreateAccountRequest request);
}
