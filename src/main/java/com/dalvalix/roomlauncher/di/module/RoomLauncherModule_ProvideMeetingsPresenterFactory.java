/*
 * Supplies the meetings presenter by delegating to RoomLauncherModule.provideMeetingsPresenter.
 * The constructor or create stores the module and three providers. Each get() call resolves those
 * providers and passes the values through the static proxy, which rejects a null result from the
 * module.
 */
package com.dalvalix.roomlauncher.di.module;

import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.roomlauncher.features.meetings.MeetingsContract;
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomLauncherModule_ProvideMeetingsPresenterFactory
    implements Factory<MeetingsContract.Presenter> {
  private final RoomLauncherModule module;

  private final Provider<IMeetingRepository> meetingRepositoryProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider;

  public RoomLauncherModule_ProvideMeetingsPresenterFactory(
      RoomLauncherModule module,
      Provider<IMeetingRepository> meetingRepositoryProvider,
      Provider<ILogger> loggerProvider,
      Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider) {
    this.module = module;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
    this.loggerProvider = loggerProvider;
    this.roomLauncherEventBuilderProvider = roomLauncherEventBuilderProvider;
  }

  @Override
  public MeetingsContract.Presenter get() {
    // Dependencies are resolved on every call and no presenter is cached here. Whether the same
    // repository, logger or event builder comes back depends on how those providers are scoped.
    return proxyProvideMeetingsPresenter(module, 
        meetingRepositoryProvider.get(), 
        loggerProvider.get(), 
        roomLauncherEventBuilderProvider.get());
  }

  /**
   * Behaves the same as the constructor, as a static entry point for wiring code.
   */
  public static RoomLauncherModule_ProvideMeetingsPresenterFactory create(
      RoomLauncherModule module,
      Provider<IMeetingRepository> meetingRepositoryProvider,
      Provider<ILogger> loggerProvider,
      Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider) {
    return new RoomLauncherModule_ProvideMeetingsPresenterFactory(
        module,
        meetingRepositoryProvider,
        loggerProvider,
        roomLauncherEventBuilderProvider);
  }

  /**
   * Callable directly with already-resolved dependencies, bypassing the stored providers.
   */
  public static MeetingsContract.Presenter proxyProvideMeetingsPresenter(
      RoomLauncherModule instance,
      IMeetingRepository meetingRepository,
      ILogger logger,
      RoomLauncherEventBuilder roomLauncherEventBuilder) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null. So callers of get() never receive null.
    return Preconditions.checkNotNull(
        instance.provideMeetingsPresenter(meetingRepository, logger, roomLauncherEventBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
