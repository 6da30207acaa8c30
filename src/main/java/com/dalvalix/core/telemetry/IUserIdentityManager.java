/*
 * Declares the contract for login state, unique and launch ids and user details, with LoginState
 * naming three login states.
 */
package com.dalvalix.core.telemetry;

public interface IUserIdentityManager {

    void setLoggedIn(boolean isLoggedIn);

    String getUniqueId();

    String getAppLaunchIdentifier();

    void setUserInformation(String userKey, String fullName, String email);

    enum LoginState {
        LoggedIn,
        LoggedOut,
        NeverLoggedIn
    }
}
