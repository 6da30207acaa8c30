/*
 * Produces the PostSessionEventBuilder by handing an ITelemetryManager to
 * PostSessionModule.provideOutOfSessionEventBuilder. The factory keeps the module and one
 * provider. Each get resolves the telemetry manager and calls the module method anew, and the
 * static proxy rejects a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.PostSessionEventBuilder;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostSessionModule_ProvideOutOfSessionEventBuilderFactory implements Factory<PostSessionEventBuilder> {
  private final PostSessionModule module;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  public PostSessionModule_ProvideOutOfSessionEventBuilderFactory(PostSessionModule module,
      Provider<ITelemetryManager> telemetryManagerProvider) {
    this.module = module;
    this.telemetryManagerProvider = telemetryManagerProvider;
  }

  @Override
  public PostSessionEventBuilder get() {
    // The telemetry manager is fetched on every call; whether builders share one instance depends
    // on how its provider is bound.
    return proxyProvideOutOfSessionEventBuilder(module, telemetryManagerProvider.get());
  }

  public static PostSessionModule_ProvideOutOfSessionEventBuilderFactory create(PostSessionModule module,
      Provider<ITelemetryManager> telemetryManagerProvider) {
    return new PostSessionModule_ProvideOutOfSessionEventBuilderFactory(module, telemetryManagerProvider);
  }

  /**
   * Proxies
   * {@link PostSessionModule#provideOutOfSessionEventBuilder(ITelemetryManager)}.
   */
  public static PostSessionEventBuilder proxyProvideOutOfSessionEventBuilder(
      PostSessionModule instance, ITelemetryManager telemetryManager) {
    // A null from the module method raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOutOfSessionEventBuilder(telemetryManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
