/*
 * Fills a ManualJoinFragment's injectable fields from three javax.inject providers, meeting
 * Dagger's MembersInjector contract. Each injectMembers call gets a bus and logger, which are
 * handed to BaseFragment_MembersInjector. It then writes the storage manager into the fragment's
 * own recentMeetingsStorageManager field, which the fragment reads when it builds its
 * recent-meetings list.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.data.RecentMeetingsStorageManager;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManualJoinFragment_MembersInjector implements
    MembersInjector<ManualJoinFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider;

  public ManualJoinFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<ILogger> loggerProvider,
      Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider) {
    this.busProvider = busProvider;
    this.loggerProvider = loggerProvider;
    this.recentMeetingsStorageManagerProvider = recentMeetingsStorageManagerProvider;
  }

  public static MembersInjector<ManualJoinFragment> create(Provider<Bus> busProvider,
      Provider<ILogger> loggerProvider,
      Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider) {
    return new ManualJoinFragment_MembersInjector(busProvider, loggerProvider,
        recentMeetingsStorageManagerProvider);
  }

  @Override
  public void injectMembers(ManualJoinFragment instance) {
    // The base-class fields are set first, then the fragment's own field. Each provider's get() is
    // called once per injection.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectRecentMeetingsStorageManager(instance, recentMeetingsStorageManagerProvider.get());
  }

  /**
   * Assigns directly, so the fragment's field must stay non-private and visible from this package.
   * A null value is stored as it is, and the fragment would then fail when it first reads its
   * recent meetings.
   */
  public static void injectRecentMeetingsStorageManager(ManualJoinFragment instance,
      RecentMeetingsStorageManager recentMeetingsStorageManager) {
    instance.recentMeetingsStorageManager = recentMeetingsStorageManager;
  }
}
