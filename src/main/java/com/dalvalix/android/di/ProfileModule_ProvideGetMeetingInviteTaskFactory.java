/*
 * Hands out IGetMeetingInviteTask instances built by ProfileModule.provideGetMeetingInviteTask
 * from a Bus and an InvitationServiceApi, both drawn from stored providers. It is the only factory
 * here that depends on the invitation service rather than the meeting service.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetMeetingInviteTaskFactory
    implements Factory<IGetMeetingInviteTask> {
  private final ProfileModule module;

  private final Provider<Bus> busProvider;

  private final Provider<InvitationServiceApi> invitationServiceApiProvider;

  public ProfileModule_ProvideGetMeetingInviteTaskFactory(
      ProfileModule module,
      Provider<Bus> busProvider,
      Provider<InvitationServiceApi> invitationServiceApiProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.invitationServiceApiProvider = invitationServiceApiProvider;
  }

  @Override
  public IGetMeetingInviteTask get() {
    // Each call resolves the bus and then the invitation service from their providers and builds a
    // new task through the module. This factory keeps no instance between calls.
    return proxyProvideGetMeetingInviteTask(
        module, busProvider.get(), invitationServiceApiProvider.get());
  }

  public static ProfileModule_ProvideGetMeetingInviteTaskFactory create(
      ProfileModule module,
      Provider<Bus> busProvider,
      Provider<InvitationServiceApi> invitationServiceApiProvider) {
    return new ProfileModule_ProvideGetMeetingInviteTaskFactory(
        module, busProvider, invitationServiceApiProvider);
  }

  /** Proxies {@link ProfileModule#provideGetMeetingInviteTask(Bus, InvitationServiceApi)}. */
  public static IGetMeetingInviteTask proxyProvideGetMeetingInviteTask(
      ProfileModule instance, Bus bus, InvitationServiceApi invitationServiceApi) {
    // This method is public so that code already holding a Bus and an InvitationServiceApi can get
    // a non-null task without a factory. A null from the module raises a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        instance.provideGetMeetingInviteTask(bus, invitationServiceApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
