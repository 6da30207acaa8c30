/*
 * Exposes the injected Authenticator's binder to clients that bind to this service. onCreate
 * injects the field from the application component, and that has to happen before onBind reads it.
 */
package com.dalvalix.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.account.Authenticator;

import javax.inject.Inject;

public class AuthenticatorService extends Service {
    @Inject Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        ((DalvaLixApp)getApplication()).getAppComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
