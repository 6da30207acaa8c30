/*
 * Assembles a ProfileStateManager from the raw SharedPreferences and five preference wrappers.
 * Each dependency arrives as its own Provider, so nothing is resolved when the factory is built;
 * resolution happens only inside get(). The static proxy then hands the resolved values to
 * ProfileStateModule and rejects a null manager. The factory keeps no instance itself, so each
 * get() call produces a new manager.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.android.data.ProfileStateManager;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.StringSetPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStateModule_ProvideProfileStateManagerFactory implements Factory<ProfileStateManager> {
  private final ProfileStateModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<StringPreference> profileIdProvider;

  private final Provider<StringPreference> profileMeetingIdProvider;

  private final Provider<StringSetPreference> profileMeetingsProvider;

  private final Provider<StringSetPreference> profileOrganizedMeetingsProvider;

  private final Provider<StringPreference> profileUserKeyProvider;

  public ProfileStateModule_ProvideProfileStateManagerFactory(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<StringPreference> profileIdProvider,
      Provider<StringPreference> profileMeetingIdProvider,
      Provider<StringSetPreference> profileMeetingsProvider,
      Provider<StringSetPreference> profileOrganizedMeetingsProvider,
      Provider<StringPreference> profileUserKeyProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.profileIdProvider = profileIdProvider;
    this.profileMeetingIdProvider = profileMeetingIdProvider;
    this.profileMeetingsProvider = profileMeetingsProvider;
    this.profileOrganizedMeetingsProvider = profileOrganizedMeetingsProvider;
    this.profileUserKeyProvider = profileUserKeyProvider;
  }

  @Override
  public ProfileStateManager get() {
    // Providers are called in constructor-parameter order and their results are passed
    // positionally; the three StringPreference arguments have the same type, so swapping two of
    // them would still compile but hand the manager the wrong values.
    return proxyProvideProfileStateManager(module, preferencesProvider.get(), profileIdProvider.get(), profileMeetingIdProvider.get(), profileMeetingsProvider.get(), profileOrganizedMeetingsProvider.get(), profileUserKeyProvider.get());
  }

  public static ProfileStateModule_ProvideProfileStateManagerFactory create(
      ProfileStateModule module, Provider<SharedPreferences> preferencesProvider,
      Provider<StringPreference> profileIdProvider,
      Provider<StringPreference> profileMeetingIdProvider,
      Provider<StringSetPreference> profileMeetingsProvider,
      Provider<StringSetPreference> profileOrganizedMeetingsProvider,
      Provider<StringPreference> profileUserKeyProvider) {
    return new ProfileStateModule_ProvideProfileStateManagerFactory(module, preferencesProvider, profileIdProvider, profileMeetingIdProvider, profileMeetingsProvider, profileOrganizedMeetingsProvider, profileUserKeyProvider);
  }

  public static ProfileStateManager proxyProvideProfileStateManager(ProfileStateModule instance,
      SharedPreferences preferences, StringPreference profileId,
      StringPreference profileMeetingId, StringSetPreference profileMeetings,
      StringSetPreference profileOrganizedMeetings, StringPreference profileUserKey) {
    // The argument order here must match provideProfileStateManager's parameters in
    // ProfileStateModule; a null result throws a NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideProfileStateManager(preferences, profileId, profileMeetingId, profileMeetings, profileOrganizedMeetings, profileUserKey), "Cannot return null from a non-@Nullable @Provides method");
  }
}
