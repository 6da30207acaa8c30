/*
 * Supplies a RecentMeetingsStorageManager by passing a Context from the injected provider into the
 * module's provideRecentMeetingStorageManager method. get() fetches the Context each time it runs
 * and routes through the static proxy, which guards against a null result.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.data.RecentMeetingsStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRecentMeetingStorageManagerFactory implements Factory<RecentMeetingsStorageManager> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideRecentMeetingStorageManagerFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecentMeetingsStorageManager get() {
    // Nothing is cached here, so every get() asks both the provider and the module again.
    return proxyProvideRecentMeetingStorageManager(module, contextProvider.get());
  }

  public static DataModule_ProvideRecentMeetingStorageManagerFactory create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideRecentMeetingStorageManagerFactory(module, contextProvider);
  }

  public static RecentMeetingsStorageManager proxyProvideRecentMeetingStorageManager(DataModule instance, Context context) {
    // A null from the module raises a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideRecentMeetingStorageManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
