/*
 * Fills a UserInfoDialogFragment's two StringPreference fields from two providers. The constructor
 * or create keeps the providers. injectMembers asks each provider for a value on every call and
 * passes it to the matching static setter, which assigns the fragment's field directly, so those
 * fields must be visible from this package. The name preference is set before the email
 * preference. Either static setter can also be called on its own to set one field without any
 * provider.
 */
package com.dalvalix.android.ui.fragment.dialog;

import com.dalvalix.core.preference.StringPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoDialogFragment_MembersInjector implements MembersInjector<UserInfoDialogFragment> {
  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<StringPreference> emailPreferenceProvider;

  public UserInfoDialogFragment_MembersInjector(Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider) {
    this.namePreferenceProvider = namePreferenceProvider;
    this.emailPreferenceProvider = emailPreferenceProvider;
  }

  public static MembersInjector<UserInfoDialogFragment> create(
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider) {
    return new UserInfoDialogFragment_MembersInjector(namePreferenceProvider, emailPreferenceProvider);
  }

  @Override
  public void injectMembers(UserInfoDialogFragment instance) {
    // Each call to injectMembers fetches fresh values, so whether two fragments share one
    // preference object depends only on what the providers return.
    injectNamePreference(instance, namePreferenceProvider.get());
    injectEmailPreference(instance, emailPreferenceProvider.get());
  }

  public static void injectNamePreference(UserInfoDialogFragment instance,
      StringPreference namePreference) {
    instance.namePreference = namePreference;
  }

  public static void injectEmailPreference(UserInfoDialogFragment instance,
      StringPreference emailPreference) {
    instance.emailPreference = emailPreference;
  }
}
