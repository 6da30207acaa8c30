/*
 * Builds the ProfileStateManager from five dependencies through
 * ProfileStateModule.provideProfileStateManager. The constructor and create only store providers.
 * Nothing is resolved until get, which calls each provider in argument order: preferences, id,
 * meeting id, meetings, user key. The static proxy then hands the values to the module and rejects
 * a null manager.
 */
package com.dalvalix.core.di.module;

import android.content.SharedPreferences;

import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.StringSetPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStateModule_ProvideProfileStateManagerFactory implements Factory<ProfileStateManager> {
  private final ProfileStateModule module;
  private final Provider<SharedPreferences> preferencesProvider;
  /**
   * Three of these providers share the StringPreference type, so only parameter position tells id,
   * meeting id and user key apart. Swapping them in the constructor or create would still compile
   * but wire the wrong keys into the manager.
   */
  private final Provider<StringPreference> profileIdProvider;
  private final Provider<StringPreference> profileMeetingIdProvider;
  private final Provider<StringSetPreference> profileMeetingsProvider;
  private final Provider<StringPreference> profileUserKeyProvider;

  public ProfileStateModule_ProvideProfileStateManagerFactory(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<StringPreference> profileIdProvider,
      Provider<StringPreference> profileMeetingIdProvider,
      Provider<StringSetPreference> profileMeetingsProvider,
      Provider<StringPreference> profileUserKeyProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.profileIdProvider = profileIdProvider;
    this.profileMeetingIdProvider = profileMeetingIdProvider;
    this.profileMeetingsProvider = profileMeetingsProvider;
    this.profileUserKeyProvider = profileUserKeyProvider;
  }

  @Override
  public ProfileStateManager get() {
    // Every get resolves all five dependencies again. It also builds a new manager, since the
    // module method uses new and carries no scope.
    return proxyProvideProfileStateManager(module, preferencesProvider.get(), profileIdProvider.get(), profileMeetingIdProvider.get(), profileMeetingsProvider.get(), profileUserKeyProvider.get());
  }

  public static ProfileStateModule_ProvideProfileStateManagerFactory create(
      ProfileStateModule module, Provider<SharedPreferences> preferencesProvider,
      Provider<StringPreference> profileIdProvider,
      Provider<StringPreference> profileMeetingIdProvider,
      Provider<StringSetPreference> profileMeetingsProvider,
      Provider<StringPreference> profileUserKeyProvider) {
    return new ProfileStateModule_ProvideProfileStateManagerFactory(module, preferencesProvider, profileIdProvider, profileMeetingIdProvider, profileMeetingsProvider, profileUserKeyProvider);
  }

  /**
   * The parameters must follow the module method's order: preferences, id, meetingId, meetings,
   * userKey.
   */
  public static ProfileStateManager proxyProvideProfileStateManager(ProfileStateModule instance,
      SharedPreferences preferences, StringPreference id, StringPreference meetingId,
      StringSetPreference meetings, StringPreference userKey) {
    // A null manager raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProfileStateManager(preferences, id, meetingId, meetings, userKey), "Cannot return null from a non-@Nullable @Provides method");
  }
}
