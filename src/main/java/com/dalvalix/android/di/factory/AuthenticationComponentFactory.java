/*
 * Derives the authentication subcomponent from an existing app component by adding a new
 * ReleaseAuthenticationModule.
 */
package com.dalvalix.android.di.factory;

import com.dalvalix.android.di.ReleaseAuthenticationModule;
import com.dalvalix.android.di.component.AppComponent;
import com.dalvalix.android.di.component.AuthenticationComponent;

public final class AuthenticationComponentFactory {

    public static AuthenticationComponent create(AppComponent appComponent) {
        // A fresh module is built on each call, so every caller gets a separate subcomponent.
        return appComponent.plus(new ReleaseAuthenticationModule());
    }

    private AuthenticationComponentFactory() {
        /* cannot be instantiated */
    }
}
