/*
 * Child of AppComponent under @AuthenticationScope, built from ReleaseAuthenticationModule, that
 * injects the auth service and login fragment and exposes IAuthApi. Its plus methods open
 * HomeScreen, Profile and Session subcomponents, which inherit these bindings and the app-level
 * ones.
 */
package com.dalvalix.android.di.component;

import com.dalvalix.android.di.HomeScreenModule;
import com.dalvalix.android.di.ProfileModule;
import com.dalvalix.android.di.ReleaseAuthenticationModule;
import com.dalvalix.android.di.SessionModule;
import com.dalvalix.android.di.scope.AuthenticationScope;
import com.dalvalix.android.service.AuthService;
import com.dalvalix.android.ui.fragment.dialog.LoginFragment;
import com.dalvalix.core.authentication.IAuthApi;

import dagger.Subcomponent;

@AuthenticationScope
@Subcomponent(modules = { ReleaseAuthenticationModule.class })
public interface AuthenticationComponent {
    void inject(AuthService service);
    void inject(LoginFragment fragment);
    // Provision method, so the auth API can be fetched without a members-injection target.
    IAuthApi getAuthApi();
    HomeScreenComponent plus(HomeScreenModule module);
    ProfileComponent plus(ProfileModule module);
    SessionComponent plus(SessionModule module);
}
