/*
 * Supplies the Retrofit RestAdapter.LogLevel returned by the module's provideLogLevel method,
 * which takes no arguments. get() defers to the static proxy on each call, and the proxy throws if
 * the module returns null instead of a level.
 */
package com.dalvalix.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.RestAdapter;

public final class ReleaseBackEndModule_ProvideLogLevelFactory implements Factory<RestAdapter.LogLevel> {
  private final ReleaseBackEndModule module;

  public ReleaseBackEndModule_ProvideLogLevelFactory(ReleaseBackEndModule module) {
    this.module = module;
  }

  @Override
  public RestAdapter.LogLevel get() {
    return proxyProvideLogLevel(module);
  }

  public static ReleaseBackEndModule_ProvideLogLevelFactory create(ReleaseBackEndModule module) {
    return new ReleaseBackEndModule_ProvideLogLevelFactory(module);
  }

  public static RestAdapter.LogLevel proxyProvideLogLevel(ReleaseBackEndModule instance) {
    return Preconditions.checkNotNull(instance.provideLogLevel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
