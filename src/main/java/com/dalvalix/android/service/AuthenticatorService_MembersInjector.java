/*
 * Sets the Authenticator field of AuthenticatorService. The provider kept at construction is read
 * once per injectMembers call, and the value goes to the static injectAuthenticator.
 */
package com.dalvalix.android.service;

import com.dalvalix.android.account.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticatorService_MembersInjector implements MembersInjector<AuthenticatorService> {
  private final Provider<Authenticator> authenticatorProvider;

  public AuthenticatorService_MembersInjector(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<AuthenticatorService> create(
      Provider<Authenticator> authenticatorProvider) {
    return new AuthenticatorService_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(AuthenticatorService instance) {
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  /**
   * Writes the field directly with no null check. It can also be called alone to set the field on
   * an existing service.
   */
  public static void injectAuthenticator(AuthenticatorService instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
