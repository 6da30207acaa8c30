/*
 * Provides a MeetingInviteTask built by HomeScreenModule from an InvitationServiceApi. get()
 * resolves the API from its provider at call time and passes it to the module through the static
 * proxy, which rejects a null result. Construction and create() only store the module and the
 * provider.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.task.MeetingInviteTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class HomeScreenModule_ProvideGetMeetingInviteTaskFactory implements Factory<MeetingInviteTask> {
  private final HomeScreenModule module;

  private final Provider<InvitationServiceApi> invitationServiceApiProvider;

  public HomeScreenModule_ProvideGetMeetingInviteTaskFactory(HomeScreenModule module, Provider<InvitationServiceApi> invitationServiceApiProvider) {
    this.module = module;
    this.invitationServiceApiProvider = invitationServiceApiProvider;
  }

  @Override
  public MeetingInviteTask get() {
    // The API is fetched anew from the provider on each call; any sharing of the task or the API
    // comes from the providers' scoping.
    return proxyProvideGetMeetingInviteTask(module, invitationServiceApiProvider.get());
  }

  public static HomeScreenModule_ProvideGetMeetingInviteTaskFactory create(HomeScreenModule module, Provider<InvitationServiceApi> invitationServiceApiProvider) {
    return new HomeScreenModule_ProvideGetMeetingInviteTaskFactory(module, invitationServiceApiProvider);
  }

  /**
   * The module receives the resolved API, and checkNotNull throws with the message if the module
   * returns null.
   */
  public static MeetingInviteTask proxyProvideGetMeetingInviteTask(HomeScreenModule instance, InvitationServiceApi invitationServiceApi) {
    return Preconditions.checkNotNull(instance.provideGetMeetingInviteTask(invitationServiceApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
