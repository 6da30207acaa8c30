/*
 * Binds the otto Bus type to a MainBus, created once and shared within each AppScope component.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.android.event.MainBus;
import com.squareup.otto.Bus;

import dagger.Provides;

@dagger.Module
public class EventsModule {

    @Provides
    @AppScope
    Bus provideBus() {
        return new MainBus();
    }
}
