/*
 * Supplies IStartImpromptuMeetingTask instances to the dependency graph by delegating to
 * ProfileModule. Each get() takes a Bus from its provider, then the static proxy asks the module
 * to build the task and rejects a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.task.api.IStartImpromptuMeetingTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideStartImpromptuMeetingTaskFactory implements Factory<IStartImpromptuMeetingTask> {
  private final ProfileModule module;

  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideStartImpromptuMeetingTaskFactory(ProfileModule module,
      Provider<Bus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public IStartImpromptuMeetingTask get() {
    return proxyProvideStartImpromptuMeetingTask(module, busProvider.get());
  }

  public static ProfileModule_ProvideStartImpromptuMeetingTaskFactory create(ProfileModule module,
      Provider<Bus> busProvider) {
    return new ProfileModule_ProvideStartImpromptuMeetingTaskFactory(module, busProvider);
  }

  public static IStartImpromptuMeetingTask proxyProvideStartImpromptuMeetingTask(
      ProfileModule instance, Bus bus) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so callers of get() never receive null from here.
    return Preconditions.checkNotNull(instance.provideStartImpromptuMeetingTask(bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
