/*
 * Supplies BaseInviteContract.Presenter<BaseInviteContract.View> by passing an
 * InvitationServiceApi from its provider to ProfileModule.provideBaseInvitePresenter. A null
 * result is rejected with an exception. The module method is unscoped and this class caches
 * nothing, so each get() yields a new presenter with its own MeetingInviteTask.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.presentation.base.BaseInviteContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideBaseInvitePresenterFactory
    implements Factory<BaseInviteContract.Presenter<BaseInviteContract.View>> {
  private final ProfileModule module;

  private final Provider<InvitationServiceApi> invitationServiceApiProvider;

  public ProfileModule_ProvideBaseInvitePresenterFactory(
      ProfileModule module, Provider<InvitationServiceApi> invitationServiceApiProvider) {
    this.module = module;
    this.invitationServiceApiProvider = invitationServiceApiProvider;
  }

  @Override
  public BaseInviteContract.Presenter<BaseInviteContract.View> get() {
    // The invitation API is resolved on each request, so every presenter is built from whatever
    // instance the provider returns at that time.
    return proxyProvideBaseInvitePresenter(module, invitationServiceApiProvider.get());
  }

  public static ProfileModule_ProvideBaseInvitePresenterFactory create(
      ProfileModule module, Provider<InvitationServiceApi> invitationServiceApiProvider) {
    return new ProfileModule_ProvideBaseInvitePresenterFactory(module, invitationServiceApiProvider);
  }

  /**
   * A null presenter from the module becomes a NullPointerException with the message below. The
   * generic signature fixes the view type to BaseInviteContract.View.
   */
  public static BaseInviteContract.Presenter<BaseInviteContract.View> proxyProvideBaseInvitePresenter(
      ProfileModule instance, InvitationServiceApi invitationServiceApi) {
    return Preconditions.checkNotNull(
        instance.provideBaseInvitePresenter(invitationServiceApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
