/*
 * Supplies the Boolean mock-mode binding. Each get first resolves a StringPreference from the
 * endpoint provider, then passes it to CoreModule.provideIsMockMode and boxes the boolean it
 * returns.
 */
package com.dalvalix.core.di.module;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideIsMockModeFactory implements Factory<Boolean> {
  private final CoreModule module;
  private final Provider<StringPreference> endpointProvider;

  public CoreModule_ProvideIsMockModeFactory(CoreModule module,
      Provider<StringPreference> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public Boolean get() {
    // The endpoint is fetched from its provider on every get; this factory caches nothing between
    // calls.
    return proxyProvideIsMockMode(module, endpointProvider.get());
  }

  public static CoreModule_ProvideIsMockModeFactory create(CoreModule module,
      Provider<StringPreference> endpointProvider) {
    return new CoreModule_ProvideIsMockModeFactory(module, endpointProvider);
  }

  /**
   * Unlike the other proxies here there is no null check, because the primitive boolean result
   * cannot be null.
   */
  public static boolean proxyProvideIsMockMode(CoreModule instance,
      StringPreference endpoint) {
    return instance.provideIsMockMode(endpoint);
  }
}
