/*
 * Logs the user out on an IntentService worker thread. It deletes the stored auth preference,
 * removes all WebView cookies and clears the app's profile graph, then posts LogoutSuccessfulEvent
 * on the Otto bus. Intents queue up and are handled one at a time.
 */
package com.dalvalix.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.di.annotation.AuthPersistence;
import com.dalvalix.android.event.auth.LogoutSuccessfulEvent;
import com.dalvalix.core.preference.BytePreference;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class LogoutService extends IntentService {

    @AuthPersistence
    @Inject BytePreference authPersistence;
    @Inject Bus bus;

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutService.class);
        context.startService(intent);
    }

    public LogoutService() {
        super("LogoutService");
    }

    @Override
    public void onCreate() {
        // Injection must follow super.onCreate and come before any onHandleIntent, which uses both
        // injected fields.
        super.onCreate();
        ((DalvaLixApp) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stored auth data, cookies and the profile graph are all cleared before the event is
        // posted, so bus listeners see an app that is already logged out.
        authPersistence.delete();
        clearCookies();
        ((DalvaLixApp) getApplicationContext()).clearProfileGraph();
        bus.post(new LogoutSuccessfulEvent());
    }

    private void clearCookies() {
        // With a null callback, nothing is told when the asynchronous cookie removal finishes.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
