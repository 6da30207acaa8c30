/*
 * Builds MeetingsPresenter instances through its five-argument constructor. The arguments are a
 * meeting repository, a logger, a permission helper, a content resolver and a telemetry event
 * builder. The factory object holds providers and resolves them in get(), while
 * newMeetingsPresenter does the same construction from values already in hand. No null check is
 * applied, because a constructor call cannot yield null.
 */
package com.dalvalix.roomlauncher.features.meetings;

import android.content.ContentResolver;

import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingsPresenter_Factory implements Factory<MeetingsPresenter> {
  private final Provider<IMeetingRepository> meetingRepositoryProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider;

  /**
   * Providers are stored, not resolved, so building the factory looks up no dependency.
   */
  public MeetingsPresenter_Factory(
      Provider<IMeetingRepository> meetingRepositoryProvider,
      Provider<ILogger> loggerProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider) {
    this.meetingRepositoryProvider = meetingRepositoryProvider;
    this.loggerProvider = loggerProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.roomLauncherEventBuilderProvider = roomLauncherEventBuilderProvider;
  }

  @Override
  public MeetingsPresenter get() {
    // Java evaluates the arguments left to right, so the providers are queried in this order. If
    // one throws, the later providers are not touched and no presenter is created.
    return new MeetingsPresenter(
        meetingRepositoryProvider.get(),
        loggerProvider.get(),
        permissionHelperProvider.get(),
        contentResolverProvider.get(),
        roomLauncherEventBuilderProvider.get());
  }

  /**
   * Behaves the same as the constructor, as a static entry point for wiring code.
   */
  public static MeetingsPresenter_Factory create(
      Provider<IMeetingRepository> meetingRepositoryProvider,
      Provider<ILogger> loggerProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider) {
    return new MeetingsPresenter_Factory(
        meetingRepositoryProvider,
        loggerProvider,
        permissionHelperProvider,
        contentResolverProvider,
        roomLauncherEventBuilderProvider);
  }

  /**
   * Lets code that already holds all five dependencies build a presenter without wrapping them in
   * providers.
   */
  public static MeetingsPresenter newMeetingsPresenter(
      IMeetingRepository meetingRepository,
      ILogger logger,
      PermissionHelper permissionHelper,
      ContentResolver contentResolver,
      RoomLauncherEventBuilder roomLauncherEventBuilder) {
    return new MeetingsPresenter(
        meetingRepository,
        logger,
        permissionHelper,
        contentResolver,
        roomLauncherEventBuilder);
  }
}
