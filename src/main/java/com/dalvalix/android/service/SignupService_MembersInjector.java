/*
 * Fills the createAccountTask field of a SignupService from a provider, fetching a value on each
 * call. create and the constructor bind the provider; injectCreateAccountTask performs the same
 * assignment statically without the null check.
 */
package com.dalvalix.android.service;

import com.dalvalix.android.networking.task.api.ICreateAccountTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupService_MembersInjector implements MembersInjector<SignupService> {
  private final Provider<ICreateAccountTask> createAccountTaskProvider;

  public SignupService_MembersInjector(Provider<ICreateAccountTask> createAccountTaskProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider fails later with
    // a NullPointerException on get().
    assert createAccountTaskProvider != null;
    this.createAccountTaskProvider = createAccountTaskProvider;
  }

  @Override
  public void injectMembers(SignupService instance) {
    // Fails with an explicit message instead of a bare NullPointerException on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.createAccountTask = createAccountTaskProvider.get();
  }

  public static MembersInjector<SignupService> create(
      Provider<ICreateAccountTask> createAccountTaskProvider) {
    return new SignupService_MembersInjector(createAccountTaskProvider);
  }

  public static void injectCreateAccountTask(
      SignupService instance, Provider<ICreateAccountTask> createAccountTaskProvider) {
    instance.createAccountTask = createAccountTaskProvider.get();
  }
}
