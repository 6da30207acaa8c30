/*
 * Declares the contract for identifiers, user details and login status, with a three-value login
 * state enum.
 */
package com.dalvalix.android.data.api;

public interface IUserIdentityManager {

    String getAppLaunchIdentifier();

    void setUserInformation(String userKey, String fullName, String email);

    void setLoggedIn(boolean isLoggedIn);

    String getUniqueId();

    enum LoginState {
        LoggedIn,
        LoggedOut,
        NeverLoggedIn
    }
}
