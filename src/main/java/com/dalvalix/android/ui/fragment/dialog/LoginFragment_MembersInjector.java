/*
 * Fills LoginFragment's bus, auth model and logger fields from providers. injectMembers reads each
 * provider once per call, in bus, model, logger order, and passes each value to a static setter
 * that writes the package-visible field directly. The setters can also be called on their own with
 * values already in hand.
 */
package com.dalvalix.android.ui.fragment.dialog;

import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<Bus> busProvider;
  private final Provider<IAuthModel> authModelProvider;
  private final Provider<ILogger> loggerProvider;

  public LoginFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IAuthModel> authModelProvider,
      Provider<ILogger> loggerProvider) {
    this.busProvider = busProvider;
    this.authModelProvider = authModelProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<Bus> busProvider,
      Provider<IAuthModel> authModelProvider,
      Provider<ILogger> loggerProvider) {
    return new LoginFragment_MembersInjector(busProvider, authModelProvider, loggerProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Each provider's get() is called on every injection, so the provider decides whether
    // instances are shared between fragments.
    injectBus(instance, busProvider.get());
    injectAuthModel(instance, authModelProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectBus(LoginFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAuthModel(LoginFragment instance, IAuthModel authModel) {
    instance.authModel = authModel;
  }

  public static void injectLogger(LoginFragment instance, ILogger logger) {
    instance.logger = logger;
  }
}
