/*
 * Produces the BaseMeetingActionsContract presenter by having HomeScreenModule combine four
 * dependencies: a meeting-invite task, the meeting repository, a crash reporter and the profile
 * state manager. The constructor and create() only store the module and the providers. Each get()
 * resolves all four providers and passes the values through the static proxy. The proxy calls the
 * module method and rejects a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.task.MeetingInviteTask;
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsContract;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.repository.meeting.IMeetingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class HomeScreenModule_ProvideBaseMeetingActionsPresenterFactory implements Factory<BaseMeetingActionsContract.Presenter> {
  private final HomeScreenModule module;

  private final Provider<MeetingInviteTask> meetingInviteTaskProvider;

  private final Provider<IMeetingRepository> meetingRepositoryProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  /**
   * Nothing is resolved here; the providers are kept so that dependency lookup is deferred until
   * get().
   */
  public HomeScreenModule_ProvideBaseMeetingActionsPresenterFactory(HomeScreenModule module, Provider<MeetingInviteTask> meetingInviteTaskProvider, Provider<IMeetingRepository> meetingRepositoryProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<ProfileStateManager> profileStateManagerProvider) {
    this.module = module;
    this.meetingInviteTaskProvider = meetingInviteTaskProvider;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
  }

  @Override
  public BaseMeetingActionsContract.Presenter get() {
    // Providers are called in the module method's parameter order. Whether a call returns a new
    // object or a shared one depends on how each provider is scoped, not on this factory.
    return proxyProvideBaseMeetingActionsPresenter(module, meetingInviteTaskProvider.get(), meetingRepositoryProvider.get(), crashReporterProvider.get(), profileStateManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. Like the constructor, it resolves no
   * dependency, so it is cheap to call while the graph is being wired.
   */
  public static HomeScreenModule_ProvideBaseMeetingActionsPresenterFactory create(HomeScreenModule module, Provider<MeetingInviteTask> meetingInviteTaskProvider, Provider<IMeetingRepository> meetingRepositoryProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<ProfileStateManager> profileStateManagerProvider) {
    return new HomeScreenModule_ProvideBaseMeetingActionsPresenterFactory(module, meetingInviteTaskProvider, meetingRepositoryProvider, crashReporterProvider, profileStateManagerProvider);
  }

  /**
   * Takes concrete values instead of providers, so it can also be called directly. A null from the
   * module method raises a NullPointerException with the message below.
   */
  public static BaseMeetingActionsContract.Presenter proxyProvideBaseMeetingActionsPresenter(HomeScreenModule instance, MeetingInviteTask meetingInviteTask, IMeetingRepository meetingRepository, CrashReporterApi crashReporter, ProfileStateManager profileStateManager) {
    return Preconditions.checkNotNull(instance.provideBaseMeetingActionsPresenter(meetingInviteTask, meetingRepository, crashReporter, profileStateManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
