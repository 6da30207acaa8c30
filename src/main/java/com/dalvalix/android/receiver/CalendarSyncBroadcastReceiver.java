/*
 * Turns a provider-changed broadcast into a sync request for the injected account, under the
 * authority string read from resources. Each onReceive first injects the account, then checks the
 * action, and ignores any other action. requestSync is a protected wrapper around
 * ContentResolver.requestSync so that a subclass can replace the platform call.
 */
package com.dalvalix.android.receiver;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;

import javax.inject.Inject;

public class CalendarSyncBroadcastReceiver extends BroadcastReceiver {
    @Inject Account account;

    @Override
    public void onReceive(Context context, Intent intent) {
        injectFields(context);

        if ("android.intent.action.PROVIDER_CHANGED".equals(intent.getAction())) {
            // Bundle.EMPTY passes no sync extras.
            requestSync(account, context.getString(R.string.account_authority), Bundle.EMPTY);
        }
    }

    protected void injectFields(Context context) {
        ((DalvaLixApp)context.getApplicationContext()).getAppComponent().inject(this);
    }

    protected void requestSync(Account account, String authority, Bundle extras) {
        ContentResolver.requestSync(account, authority, extras);
    }
}
