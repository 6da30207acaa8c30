/*
 * Supplies an Otto Bus by calling the module's provideBus method, which takes no dependencies.
 * get() calls through the static proxy on every call, and the proxy throws if the module returns
 * null.
 */
package com.dalvalix.android.di;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventsModule_ProvideBusFactory implements Factory<Bus> {
  private final EventsModule module;

  public EventsModule_ProvideBusFactory(EventsModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return proxyProvideBus(module);
  }

  public static EventsModule_ProvideBusFactory create(EventsModule module) {
    return new EventsModule_ProvideBusFactory(module);
  }

  public static Bus proxyProvideBus(EventsModule instance) {
    return Preconditions.checkNotNull(instance.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
