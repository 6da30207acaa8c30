/*
 * Injects the two fields of LogoutService, the Otto bus and the auth BytePreference, from
 * providers passed to create. Each injectMembers call asks both providers again and assigns the
 * values through static setters, which also work without an injector.
 */
package com.dalvalix.android.service;

import com.dalvalix.core.preference.BytePreference;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutService_MembersInjector implements MembersInjector<LogoutService> {
  private final Provider<Bus> busProvider;

  private final Provider<BytePreference> authPersistenceProvider;

  public LogoutService_MembersInjector(
      Provider<Bus> busProvider,
      Provider<BytePreference> authPersistenceProvider) {
    this.busProvider = busProvider;
    this.authPersistenceProvider = authPersistenceProvider;
  }

  public static MembersInjector<LogoutService> create(
      Provider<Bus> busProvider,
      Provider<BytePreference> authPersistenceProvider) {
    return new LogoutService_MembersInjector(busProvider, authPersistenceProvider);
  }

  @Override
  public void injectMembers(LogoutService instance) {
    // The bus is set before authPersistence; if the bus provider throws, authPersistence stays
    // unset.
    injectBus(instance, busProvider.get());
    injectAuthPersistence(instance, authPersistenceProvider.get());
  }

  public static void injectBus(LogoutService instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAuthPersistence(LogoutService instance,
      BytePreference authPersistence) {
    instance.authPersistence = authPersistence;
  }
}
