/*
 * Answers the account manager's requests for the app's local sync account. Requests to add an
 * account or confirm credentials get null back, and every other operation throws
 * UnsupportedOperationException, so no credential or token ever passes through here.
 * AuthenticatorService passes the binder to the system.
 */
package com.dalvalix.android.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

/**
 * Authenticator of the local account that calendar sync runs under. The account has no password
 * or token: CalendarDataManager adds it explicitly, so none of the account operations is offered
 * here. AuthenticatorService hands out getIBinder() to the system.
 */
public class Authenticator extends AbstractAccountAuthenticator {

    /**
     * The context goes only to AbstractAccountAuthenticator; this class keeps no state of its own.
     */
    public Authenticator(Context context) {
        super(context);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Throws rather than returning a Bundle, so any request to edit properties of this account
        // type fails with UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    /**
     * Nothing to add through the system's account screen; the app adds its account itself.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures, Bundle options)
            throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                     Bundle options) throws NetworkErrorException {
        // Like addAccount, this returns null instead of throwing, so a confirm request gets no
        // result bundle and does not fail with an exception; the account and options are ignored.
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) throws NetworkErrorException {
        // The account carries no token to hand out, so any token request fails with
        // UnsupportedOperationException, as do the label, update and feature queries below.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                              String[] features) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }
}
