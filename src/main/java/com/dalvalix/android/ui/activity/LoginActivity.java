/*
 * Shows LoginFragment as a dialog and waits for bus events about the sign-in outcome. On the
 * entitlement-verified event it clears the stored name and email, starts the two profile requests,
 * opens the home screen and closes. Each failure event shows a toast and then takes the same path
 * as a cancel, dismissing the dialog and finishing.
 */
package com.dalvalix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.di.annotation.Email;
import com.dalvalix.android.di.annotation.Name;
import com.dalvalix.android.event.auth.G2MEntitlementFailedEvent;
import com.dalvalix.android.event.auth.G2MEntitlementVerifiedEvent;
import com.dalvalix.android.event.auth.GetAccountStatusFailedEvent;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.presentation.home.HomeScreenActivity;
import com.dalvalix.android.service.ProfileService;
import com.dalvalix.android.ui.fragment.dialog.LoginFragment;
import com.dalvalix.core.authentication.event.AuthFailedEvent;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Sign-in: hosts the web sign-in page (LoginFragment). Once the account's entitlement is verified
 * the profile is fetched and the home screen shown; a failure or a cancel leaves the user signed
 * out.
 */
public class LoginActivity extends BaseActivity implements LoginFragment.LoginActionListener {

    /**
     * The same tag serves the show in onCreate and the lookups in onResume and dismissLogin; all
     * of them use the framework fragment manager, so they find the same dialog.
     */
    private static final String TAG_LOGIN_FRAGMENT = "TAG_LOGIN_FRAGMENT";

    @Inject
    Bus bus;
    @Inject
    IAppStateModel appStateModel;
    /**
     * Name and email share the type StringPreference; only the qualifiers tell them apart.
     */
    @Inject
    @Name
    StringPreference namePreference;
    @Inject
    @Email
    StringPreference emailPreference;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void inject() {
        ((DalvaLixApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The fragment is retained, so a recreated activity finds it again.
        if (getFragmentManager().findFragmentByTag(TAG_LOGIN_FRAGMENT) == null) {
            new LoginFragment().show(getFragmentManager(), TAG_LOGIN_FRAGMENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Signed in meanwhile (for instance on another screen): nothing left to do here.
        if (appStateModel.isLoggedIn() && getFragmentManager().findFragmentByTag(TAG_LOGIN_FRAGMENT) == null) {
            // Reached only when no dialog is present; while the dialog is still shown, the screen
            // stays so that the sign-in under way can report its event.
            finish();
        }
    }

    @Override
    public void onLoginCanceled() {
        dismissLogin();
        finish();
    }

    /**
     * Runs before every finish here. dismissAllowingStateLoss lets it work even after the state
     * was saved, and the instanceof test also covers a missing fragment.
     */
    private void dismissLogin() {
        android.app.Fragment fragment = getFragmentManager().findFragmentByTag(TAG_LOGIN_FRAGMENT);
        if (fragment instanceof LoginFragment) {
            ((LoginFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * The account may use the app: the locally entered name and email give way to the profile's,
     * which ProfileService fetches, and the home screen shows the signed-in state.
     */
    @Subscribe
    public void onG2MEntitlementVerified(G2MEntitlementVerifiedEvent event) {
        Toast.makeText(this, getString(R.string.auth_login_successful), Toast.LENGTH_LONG).show();
        // Cleared so that the profile's own name and email, fetched below, are the ones shown;
        // ProfileActivity falls back to these stored values only while the profile's are empty.
        namePreference.set("");
        emailPreference.set("");
        ProfileService.start(this, ProfileService.ProfileAction.GetMyProfileDetails);
        ProfileService.start(this, ProfileService.ProfileAction.GetAccountSettings);
        dismissLogin();
        // Home is started before finish, so the user lands on the home screen once this activity
        // closes.
        HomeScreenActivity.start(this);
        finish();
    }

    @Subscribe
    public void onG2MEntitlementFailedEvent(G2MEntitlementFailedEvent event) {
        Toast.makeText(this, getString(R.string.invalid_account), Toast.LENGTH_LONG).show();
        // Shares its exit with a user cancel: the dialog is closed and the activity finishes.
        onLoginCanceled();
    }

    @Subscribe
    public void onGetAccountStatusFailed(GetAccountStatusFailedEvent event) {
        Toast.makeText(this, getString(R.string.auth_failed_generic_message), Toast.LENGTH_LONG).show();
        onLoginCanceled();
    }

    @Subscribe
    public void onAuthFailed(AuthFailedEvent event) {
        final String errorMessage;
        // Only a missing connection gets its own text; every other code gets the generic one, and
        // either text is placed into the login_failed_message format.
        switch (event.getErrorCode()) {
            case ERROR_NO_CONNECTION:
                errorMessage = getString(R.string.auth_no_connection_message);
                break;
            default:
                errorMessage = getString(R.string.auth_failed_generic_message);
                break;
        }
        Toast.makeText(this, getString(R.string.login_failed_message, errorMessage), Toast.LENGTH_LONG).show();
        onLoginCanceled();
    }
}
