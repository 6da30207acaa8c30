/*
 * Supplies an IGetMeetingInviteTask on request. Each get() resolves an InvitationServiceApi and a
 * Bus from their providers, passes them to JoinModule.provideGetMeetingInviteTask, and rejects a
 * null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinModule_ProvideGetMeetingInviteTaskFactory implements Factory<IGetMeetingInviteTask> {
  private final JoinModule module;

  /**
   * This class keeps no task or API instance of its own, so every get() asks the provider again.
   */
  private final Provider<InvitationServiceApi> invitationServiceApiProvider;

  private final Provider<Bus> busProvider;

  public JoinModule_ProvideGetMeetingInviteTaskFactory(JoinModule module,
      Provider<InvitationServiceApi> invitationServiceApiProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.invitationServiceApiProvider = invitationServiceApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetMeetingInviteTask get() {
    // Java evaluates arguments left to right, so the API provider is asked before the bus
    // provider. If either one throws, the module method is never reached.
    return proxyProvideGetMeetingInviteTask(module, invitationServiceApiProvider.get(), busProvider.get());
  }

  public static JoinModule_ProvideGetMeetingInviteTaskFactory create(JoinModule module,
      Provider<InvitationServiceApi> invitationServiceApiProvider, Provider<Bus> busProvider) {
    return new JoinModule_ProvideGetMeetingInviteTaskFactory(module, invitationServiceApiProvider, busProvider);
  }

  public static IGetMeetingInviteTask proxyProvideGetMeetingInviteTask(JoinModule instance,
      InvitationServiceApi api, Bus bus) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so a caller of get() never receives null.
    return Preconditions.checkNotNull(instance.provideGetMeetingInviteTask(api, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
