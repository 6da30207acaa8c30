/*
 * Supplies IRtcRuntimeDelegate instances for dependency injection. Each get() resolves the
 * IRtcRuntimeEventHandlerFactory provider and passes the result to
 * AppModule.provideRtcRuntimeDelegate. The static create method builds the factory, and the static
 * proxy method invokes the module and rejects a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.delegate.api.IRtcRuntimeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeEventHandlerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRtcRuntimeDelegateFactory
    implements Factory<IRtcRuntimeDelegate> {
  private final AppModule module;

  private final Provider<IRtcRuntimeEventHandlerFactory> rtcRuntimeEventHandlerFactoryProvider;

  public AppModule_ProvideRtcRuntimeDelegateFactory(
      AppModule module,
      Provider<IRtcRuntimeEventHandlerFactory> rtcRuntimeEventHandlerFactoryProvider) {
    this.module = module;
    this.rtcRuntimeEventHandlerFactoryProvider = rtcRuntimeEventHandlerFactoryProvider;
  }

  @Override
  public IRtcRuntimeDelegate get() {
    // The event handler factory provider is resolved on every call, before the module method runs.
    return proxyProvideRtcRuntimeDelegate(module, rtcRuntimeEventHandlerFactoryProvider.get());
  }

  public static AppModule_ProvideRtcRuntimeDelegateFactory create(
      AppModule module,
      Provider<IRtcRuntimeEventHandlerFactory> rtcRuntimeEventHandlerFactoryProvider) {
    return new AppModule_ProvideRtcRuntimeDelegateFactory(module, rtcRuntimeEventHandlerFactoryProvider);
  }

  public static IRtcRuntimeDelegate proxyProvideRtcRuntimeDelegate(
      AppModule instance,
      IRtcRuntimeEventHandlerFactory rtcRuntimeEventHandlerFactory) {
    // Throws NullPointerException with this message when the module returns null, stopping a null
    // delegate from being injected.
    return Preconditions.checkNotNull(
        instance.provideRtcRuntimeDelegate(rtcRuntimeEventHandlerFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
