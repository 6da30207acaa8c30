/*
 * Dagger factory for the @ProfileStatePreference SharedPreferences. get resolves a Context from
 * its provider, and the static proxy calls provideSharedPreferences on the held module. That opens
 * the profile file, and the proxy then rejects a null result.
 */
package com.dalvalix.core.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStateModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ProfileStateModule module;
  private final Provider<Context> contextProvider;

  public ProfileStateModule_ProvideSharedPreferencesFactory(ProfileStateModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched on every call. Repeated gets still reach the same file, since the
    // name is fixed.
    return proxyProvideSharedPreferences(module, contextProvider.get());
  }

  public static ProfileStateModule_ProvideSharedPreferencesFactory create(ProfileStateModule module,
      Provider<Context> contextProvider) {
    return new ProfileStateModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * This is usable without a factory instance. A null return throws NullPointerException with the
   * message below.
   */
  public static SharedPreferences proxyProvideSharedPreferences(ProfileStateModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
