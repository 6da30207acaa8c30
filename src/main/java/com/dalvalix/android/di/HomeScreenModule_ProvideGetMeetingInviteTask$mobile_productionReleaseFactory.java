/*
 * Dagger factory for the MeetingInviteTask binding of HomeScreenModule. The create method stores
 * the module and the InvitationServiceApi provider. Each get resolves the API and passes it to the
 * static proxy. The proxy calls the module method and rejects a null task.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.task.MeetingInviteTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeScreenModule_ProvideGetMeetingInviteTask$mobile_productionReleaseFactory implements Factory<MeetingInviteTask> {
  private final HomeScreenModule module;
  private final Provider<InvitationServiceApi> invitationServiceApiProvider;

  public HomeScreenModule_ProvideGetMeetingInviteTask$mobile_productionReleaseFactory(HomeScreenModule module,
      Provider<InvitationServiceApi> invitationServiceApiProvider) {
    this.module = module;
    this.invitationServiceApiProvider = invitationServiceApiProvider;
  }

  @Override
  public MeetingInviteTask get() {
    return proxyProvideGetMeetingInviteTask$mobile_productionRelease(
        module, invitationServiceApiProvider.get());
  }

  public static HomeScreenModule_ProvideGetMeetingInviteTask$mobile_productionReleaseFactory create(HomeScreenModule module,
      Provider<InvitationServiceApi> invitationServiceApiProvider) {
    return new HomeScreenModule_ProvideGetMeetingInviteTask$mobile_productionReleaseFactory(
        module, invitationServiceApiProvider);
  }

  /** Proxies {@link HomeScreenModule#provideGetMeetingInviteTask$mobile_productionRelease(InvitationServiceApi)}. */
  public static MeetingInviteTask proxyProvideGetMeetingInviteTask$mobile_productionRelease(HomeScreenModule instance,
      InvitationServiceApi invitationServiceApi) {
    return Preconditions.checkNotNull(instance.provideGetMeetingInviteTask$mobile_productionRelease(invitationServiceApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
