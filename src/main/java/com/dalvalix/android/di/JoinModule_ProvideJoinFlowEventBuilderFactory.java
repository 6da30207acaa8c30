/*
 * Supplies a JoinFlowEventBuilder on request. It obtains an ITelemetryManager from its provider
 * each time get() runs and passes it to JoinModule.provideJoinFlowEventBuilder, turning a null
 * result into an exception.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinModule_ProvideJoinFlowEventBuilderFactory implements Factory<JoinFlowEventBuilder> {
  private final JoinModule module;

  /**
   * The telemetry manager is looked up on each get(), not captured once, so this factory does not
   * fix which instance a builder receives.
   */
  private final Provider<ITelemetryManager> telemetryManagerProvider;

  public JoinModule_ProvideJoinFlowEventBuilderFactory(JoinModule module,
      Provider<ITelemetryManager> telemetryManagerProvider) {
    this.module = module;
    this.telemetryManagerProvider = telemetryManagerProvider;
  }

  @Override
  public JoinFlowEventBuilder get() {
    // The telemetry manager is the only dependency. A failure while providing it propagates out of
    // get() before the module method is called.
    return proxyProvideJoinFlowEventBuilder(module, telemetryManagerProvider.get());
  }

  public static JoinModule_ProvideJoinFlowEventBuilderFactory create(JoinModule module,
      Provider<ITelemetryManager> telemetryManagerProvider) {
    return new JoinModule_ProvideJoinFlowEventBuilderFactory(module, telemetryManagerProvider);
  }

  public static JoinFlowEventBuilder proxyProvideJoinFlowEventBuilder(JoinModule instance,
      ITelemetryManager telemetryManager) {
    // checkNotNull raises a NullPointerException with the shown message if the module returns
    // null.
    return Preconditions.checkNotNull(instance.provideJoinFlowEventBuilder(telemetryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
