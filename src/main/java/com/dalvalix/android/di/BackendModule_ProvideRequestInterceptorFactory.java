/*
 * Supplies the Retrofit RequestInterceptor from BackendModule. get() delegates to the static
 * proxy, which calls provideRequestInterceptor and rejects a null result.
 */
package com.dalvalix.android.di;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackendModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final BackendModule module;

  public BackendModule_ProvideRequestInterceptorFactory(BackendModule module) {
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {
    return proxyProvideRequestInterceptor(module);
  }

  /**
   * The static create and the constructor do the same thing: both keep only the module, so each
   * later get() asks the module again.
   */
  public static BackendModule_ProvideRequestInterceptorFactory create(BackendModule module) {
    return new BackendModule_ProvideRequestInterceptorFactory(module);
  }

  public static RequestInterceptor proxyProvideRequestInterceptor(BackendModule instance) {
    // Preconditions.checkNotNull throws NullPointerException with the given message when the
    // module returns null.
    return Preconditions.checkNotNull(instance.provideRequestInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
