/*
 * Injects a home activity's two fields, environment and logger, from Dagger providers.
 * injectMembers asks each provider once per call, environment first. The static inject methods
 * each set a single field from a value the caller already holds.
 */
package com.dalvalix.roomlauncher.features.home;

import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.roomlauncher.environment.RoomLauncherEnvironments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomLauncherHomeActivity_MembersInjector implements MembersInjector<RoomLauncherHomeActivity> {
  private final Provider<RoomLauncherEnvironments> environmentProvider;

  private final Provider<ILogger> loggerProvider;

  public RoomLauncherHomeActivity_MembersInjector(Provider<RoomLauncherEnvironments> environmentProvider,
      Provider<ILogger> loggerProvider) {
    this.environmentProvider = environmentProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public void injectMembers(RoomLauncherHomeActivity instance) {
    // The provider is asked again on every injection and nothing is cached here, so the provider's
    // own scoping decides whether activities share one environment.
    instance.environment = environmentProvider.get();
    instance.logger = loggerProvider.get();
  }

  public static MembersInjector<RoomLauncherHomeActivity> create(
      Provider<RoomLauncherEnvironments> environmentProvider,
      Provider<ILogger> loggerProvider) {
    return new RoomLauncherHomeActivity_MembersInjector(environmentProvider, loggerProvider);
  }

  /**
   * Sets only the environment field and leaves the logger as it was.
   */
  public static void injectEnvironment(RoomLauncherHomeActivity instance,
      RoomLauncherEnvironments environment) {
    instance.environment = environment;
  }

  public static void injectLogger(RoomLauncherHomeActivity instance,
      ILogger logger) {
    instance.logger = logger;
  }
}
