/*
 * Runs the sign-in flow as a service that is both started and bound and reacts to bus events.
 * onCreate builds an authentication component from the app component, injects the fields and
 * registers on the bus. Clients bind, reach the service through AuthBinder, and call login,
 * cancelLogin or the redirect and grant helpers. A successful authentication rebuilds the profile
 * graph, saves auth persistence and requests the account status. The entitlement and failure
 * handlers record telemetry, start the profile or logout service where needed, and stop the
 * service.
 */
package com.dalvalix.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.di.component.AuthenticationComponent;
import com.dalvalix.android.di.factory.AuthenticationComponentFactory;
import com.dalvalix.android.event.auth.AuthSuccessfulEvent;
import com.dalvalix.android.event.auth.G2MEntitlementFailedEvent;
import com.dalvalix.android.event.auth.G2MEntitlementVerifiedEvent;
import com.dalvalix.android.event.auth.GetAccountStatusFailedEvent;
import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.android.networking.task.api.IAuthenticateTask;
import com.dalvalix.android.networking.task.api.IGetAccountStatusTask;
import com.dalvalix.android.service.api.IAuthBinder;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.event.AuthFailedEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AuthService extends Service implements IAuthBinder {
    @Inject IAuthModel authModel;
    @Inject IAuthApi authApi;
    @Inject IAuthenticateTask authenticateTask;
    @Inject IGetAccountStatusTask getAccountStatusTask;
    @Inject Bus bus;
    @Inject HomeScreenEventBuilder homeScreenEventBuilder;
    @Inject AnalyticsManager analyticsManager;

    /**
     * Built in onCreate and set to null in onDestroy, so getAuthenticationComponent returns null
     * before creation and after destruction.
     */
    private AuthenticationComponent authenticationComponent;
    /**
     * Created once with the service, so onBind returns the same binder on every bind.
     */
    private AuthBinder authService = new AuthBinder();

    public static void start(Context context){
        context.startService(new Intent(context, AuthService.class));
    }

    /**
     * Flag 0 means binding does not create the service. A client reaches it only once start has
     * created it.
     */
    public static void bind(Context context,
                            ServiceConnection serviceConnection){
        context.bindService(new Intent(context, AuthService.class), serviceConnection, 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The component must exist before inject runs, and injection must finish before
        // bus.register, because bus is one of the injected fields.
        authenticationComponent = AuthenticationComponentFactory.create(((DalvaLixApp)getApplication()).getAppComponent());
        authenticationComponent.inject(this);
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep delivering events to a destroyed service.
        bus.unregister(this);
        authenticationComponent = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authService;
    }

    @Override
    public AuthenticationComponent getAuthenticationComponent() {
        return authenticationComponent;
    }

    @Override
    public boolean inspectRedirectUrl(String redirectUrl) {
        return authApi.inspectRedirectUrl(redirectUrl);
    }

    @Override
    public void login() {
        authenticateTask.authenticate();
    }

    @Override
    public void cancelLogin() {
        // Records a user-cancelled failure, then clears the model before stopping. stopSelf does
        // not end the service while clients are still bound.
        homeScreenEventBuilder.onSignInFailed(HomeScreenEventBuilder.FailureReason.UserCancelled);
        authModel.clear();
        stopSelf();
    }

    @Override
    public void onGrantAcquisitionFailure(String s) {
        authApi.onGrantAcquisitionFailure(s);
    }

    @Subscribe
    public void onAuthSuccessful(AuthSuccessfulEvent event) {
        //Rebuild the profile graph from a freshly built auth component
        DalvaLixApp.get(this).buildProfileGraph(DalvaLixApp.get(this).buildAuthComponent());
        // This handler does not call stopSelf, so the service keeps running while the account
        // status request is pending.
        authModel.clear();
        authApi.saveAuthPersistence();
        getAccountStatusTask.getAccountStatus();
    }

    @Subscribe
    public void onAuthFailed(AuthFailedEvent event) {
        homeScreenEventBuilder.onSignInFailed(HomeScreenEventBuilder.FailureReason.ServerErrorAuth);
        stopSelf();
    }

    @Subscribe
    public void onG2MEntitlementVerified(G2MEntitlementVerifiedEvent event) {
        // This is the only handler that starts ProfileService with InitAuth. It also records
        // telemetry and analytics before stopping.
        ProfileService.start(this, ProfileService.ProfileAction.InitAuth);
        homeScreenEventBuilder.onSignInSuccessful(); // log telemetry event
        analyticsManager.trackSignedIn();
        stopSelf();
    }

    @Subscribe
    public void onG2MEntitlementFailed(G2MEntitlementFailedEvent event) {
        homeScreenEventBuilder.onSignInFailed(HomeScreenEventBuilder.FailureReason.NoG2MAccount);
        //Log out when the user has no g2m account
        LogoutService.start(this);
        stopSelf();
    }

    @Subscribe
    public void onGetAccountStatusFailed(GetAccountStatusFailedEvent event) {
        homeScreenEventBuilder.onSignInFailed(HomeScreenEventBuilder.FailureReason.ServerErrorG2M);
        // Undoes the persistence save made in onAuthSuccessful.
        authApi.clearAuthPersistence();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY keeps the system from recreating the service after killing it; the
        // intent is ignored.
        return START_NOT_STICKY;
    }

    /**
     * Lets a bound client in the same process get the service as an IAuthBinder through
     * getService.
     */
    public class AuthBinder extends Binder {
        public IAuthBinder getService() {
            return AuthService.this;
        }
    }
}
