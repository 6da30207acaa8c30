/*
 * Supplies an IStartCloudBasedRecordingTask to Dagger by taking a Bus, an IAuthApi and a
 * MeetingServiceApi from their providers and passing them to
 * SessionModule.provideStartCloudBasedRecordingTask. get() fetches each dependency at call time
 * and then goes through the static proxy method, which turns a null result into a
 * NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IStartCloudBasedRecordingTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideStartCloudBasedRecordingTaskFactory implements Factory<IStartCloudBasedRecordingTask> {
  private final SessionModule module;
  
  private final Provider<Bus> busProvider;
  
  private final Provider<IAuthApi> authProvider;
  
  private final Provider<MeetingServiceApi> serviceProvider;
  
  public SessionModule_ProvideStartCloudBasedRecordingTaskFactory(SessionModule module, Provider<Bus> busProvider, Provider<IAuthApi> authProvider, Provider<MeetingServiceApi> serviceProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.authProvider = authProvider;
    this.serviceProvider = serviceProvider;
  }
  
  @Override
  public IStartCloudBasedRecordingTask get() {
    // Every call asks all three providers again, and nothing is cached here. Whether the same bus
    // or API instance comes back depends on how those providers are scoped.
    return proxyProvideStartCloudBasedRecordingTask(module, busProvider.get(), authProvider.get(), serviceProvider.get());
  }
  
  public static SessionModule_ProvideStartCloudBasedRecordingTaskFactory create(SessionModule module, Provider<Bus> busProvider, Provider<IAuthApi> authProvider, Provider<MeetingServiceApi> serviceProvider) {
    return new SessionModule_ProvideStartCloudBasedRecordingTaskFactory(module, busProvider, authProvider, serviceProvider);
  }
  
  public static IStartCloudBasedRecordingTask proxyProvideStartCloudBasedRecordingTask(SessionModule instance, Bus bus, IAuthApi auth, MeetingServiceApi service) {
    // Preconditions.checkNotNull throws NullPointerException with the given message when the
    // module method returns null, so a null never reaches the place it is injected.
    return Preconditions.checkNotNull(instance.provideStartCloudBasedRecordingTask(bus, auth, service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
