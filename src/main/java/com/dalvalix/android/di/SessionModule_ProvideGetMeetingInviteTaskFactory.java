/*
 * Supplies an IGetMeetingInviteTask by passing the Otto Bus and the InvitationServiceApi to
 * SessionModule.provideGetMeetingInviteTask. The constructor and create() only store the module
 * and two providers. get() resolves them and calls the static proxy, which can also be called
 * directly with ready values and applies the same non-null check to the module's return.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideGetMeetingInviteTaskFactory implements Factory<IGetMeetingInviteTask> {
  private final SessionModule module;

  private final Provider<Bus> busProvider;

  private final Provider<InvitationServiceApi> invitationServiceApiProvider;

  public SessionModule_ProvideGetMeetingInviteTaskFactory(SessionModule module, Provider<Bus> busProvider, Provider<InvitationServiceApi> invitationServiceApiProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.invitationServiceApiProvider = invitationServiceApiProvider;
  }

  @Override
  public IGetMeetingInviteTask get() {
    // Providers are resolved on every call in bus-then-service order, matching the parameter order
    // of the module method.
    return proxyProvideGetMeetingInviteTask(module, busProvider.get(), invitationServiceApiProvider.get());
  }

  public static SessionModule_ProvideGetMeetingInviteTaskFactory create(SessionModule module, Provider<Bus> busProvider, Provider<InvitationServiceApi> invitationServiceApiProvider) {
    return new SessionModule_ProvideGetMeetingInviteTaskFactory(module, busProvider, invitationServiceApiProvider);
  }

  public static IGetMeetingInviteTask proxyProvideGetMeetingInviteTask(SessionModule instance, Bus bus, InvitationServiceApi invitationServiceApi) {
    // instance must be non-null; otherwise the module call itself throws before the null check
    // runs.
    return Preconditions.checkNotNull(instance.provideGetMeetingInviteTask(bus, invitationServiceApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
