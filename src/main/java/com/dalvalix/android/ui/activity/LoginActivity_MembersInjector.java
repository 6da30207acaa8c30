/*
 * Sets the four injected fields of a LoginActivity. The component supplies one provider per field,
 * and injectMembers takes a value from each and writes it through the matching static setter,
 * which can also be called directly.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a LoginActivity (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  /**
   * Both preference providers have the same type, so swapping them in create or in the constructor
   * still compiles and silently exchanges the name and email preferences; the argument order is
   * the only guard.
   */
  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<StringPreference> emailPreferenceProvider;

  public LoginActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider) {
    this.busProvider = busProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.namePreferenceProvider = namePreferenceProvider;
    this.emailPreferenceProvider = emailPreferenceProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider) {
    return new LoginActivity_MembersInjector(busProvider, appStateModelProvider, namePreferenceProvider, emailPreferenceProvider);
  }

  /**
   * Runs in field order; a failing get leaves the earlier fields set and the later ones
   * unassigned.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    injectBus(instance, busProvider.get());
    injectAppStateModel(instance, appStateModelProvider.get());
    injectNamePreference(instance, namePreferenceProvider.get());
    injectEmailPreference(instance, emailPreferenceProvider.get());
  }

  /**
   * A direct assignment with no null check, callable without an injector instance.
   */
  public static void injectBus(LoginActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAppStateModel(LoginActivity instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectNamePreference(LoginActivity instance, StringPreference namePreference) {
    instance.namePreference = namePreference;
  }

  public static void injectEmailPreference(LoginActivity instance, StringPreference emailPreference) {
    instance.emailPreference = emailPreference;
  }
}
