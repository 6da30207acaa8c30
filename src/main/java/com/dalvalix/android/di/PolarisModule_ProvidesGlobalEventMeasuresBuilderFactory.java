/*
 * Dagger Factory that supplies IPolarisGlobalEventMeasuresBuilder by calling
 * PolarisModule.providesGlobalEventMeasuresBuilder with a Context, network utilities and a logger.
 * Each dependency has its own provider field. get() resolves all three on every call and hands
 * them to the static proxy, which requires a non-null result. The method names keep the module's
 * "provides" spelling, unlike the other factories for this module.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.core.logging.api.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory implements Factory<IPolarisGlobalEventMeasuresBuilder> {
  private final PolarisModule module;
  private final Provider<Context> contextProvider;
  private final Provider<INetworkUtils> networkUtilsProvider;
  private final Provider<ILogger> loggerProvider;

  public PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory(
      PolarisModule module,
      Provider<Context> contextProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<ILogger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IPolarisGlobalEventMeasuresBuilder get() {
    // The Context is whatever the component binds for Context; this factory does nothing to choose
    // between kinds of context.
    return proxyProvidesGlobalEventMeasuresBuilder(module, contextProvider.get(), networkUtilsProvider.get(), loggerProvider.get());
  }

  public static PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory create(
      PolarisModule module,
      Provider<Context> contextProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<ILogger> loggerProvider) {
    return new PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory(module, contextProvider, networkUtilsProvider, loggerProvider);
  }

  public static IPolarisGlobalEventMeasuresBuilder proxyProvidesGlobalEventMeasuresBuilder(
      PolarisModule instance,
      Context context,
      INetworkUtils networkUtils,
      ILogger logger) {
    // Throws a NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(instance.providesGlobalEventMeasuresBuilder(context, networkUtils, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
