/*
 * Returns the injected CalendarSyncAdapter's binder to any client that binds. Injection happens in
 * onCreate, which runs before onBind, so the adapter is already set when onBind reads it.
 */
package com.dalvalix.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.sync.CalendarSyncAdapter;

import javax.inject.Inject;

public class CalendarSyncService extends Service {
    @Inject CalendarSyncAdapter calendarSyncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        ((DalvaLixApp)getApplication()).getAppComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return calendarSyncAdapter.getSyncAdapterBinder();
    }
}
