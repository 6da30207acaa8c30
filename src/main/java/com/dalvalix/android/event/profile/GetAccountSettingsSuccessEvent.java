/*
 * Wraps the AccountSettings from a successful account-settings request; the event has no setter,
 * so subscribers only read the settings through the getter.
 */
package com.dalvalix.android.event.profile;

import com.dalvalix.android.networking.response.AccountSettings;

/**
 * An Event for getting accounts settings
 */
public class GetAccountSettingsSuccessEvent {
    private AccountSettings accountSettings;

    public GetAccountSettingsSuccessEvent(AccountSettings accountSettings) {
        this.accountSettings = accountSettings;
    }

    public AccountSettings getAccountSettings() {
        return accountSettings;
    }
}
