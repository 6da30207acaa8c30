/*
 * Supplies an IStartMyMeetingTask by resolving the auth API, the meeting service API, the event
 * bus and the profile state manager. It then passes them to
 * StartMeetingModule.providesStartMyMeetingTask, which builds a StartMeetingTask from them. The
 * static proxy wraps that call in a null check, and get() is the only place the four providers are
 * asked.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IStartMyMeetingTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.data.ProfileStateManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartMeetingModule_ProvidesStartMyMeetingTaskFactory implements Factory<IStartMyMeetingTask> {
  private final StartMeetingModule module;
  
  private final Provider<IAuthApi> authApiProvider;
  
  private final Provider<MeetingServiceApi> meetingServiceApiProvider;
  
  private final Provider<Bus> busProvider;
  
  private final Provider<ProfileStateManager> profileStateManagerProvider;
  
  /**
   * The parameters come in the order auth, service, bus, profile state manager. This matches the
   * module method, not the StartMeetingTask constructor, which takes the bus first.
   */
  public StartMeetingModule_ProvidesStartMyMeetingTaskFactory(StartMeetingModule module, Provider<IAuthApi> authApiProvider, Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider, Provider<ProfileStateManager> profileStateManagerProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.busProvider = busProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
  }
  
  @Override
  public IStartMyMeetingTask get() {
    // All four providers are asked on each call, in the order auth, service, bus, profile state
    // manager.
    return proxyProvidesStartMyMeetingTask(module, authApiProvider.get(), meetingServiceApiProvider.get(), busProvider.get(), profileStateManagerProvider.get());
  }
  
  public static StartMeetingModule_ProvidesStartMyMeetingTaskFactory create(StartMeetingModule module, Provider<IAuthApi> authApiProvider, Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider, Provider<ProfileStateManager> profileStateManagerProvider) {
    return new StartMeetingModule_ProvidesStartMyMeetingTaskFactory(module, authApiProvider, meetingServiceApiProvider, busProvider, profileStateManagerProvider);
  }
  
  public static IStartMyMeetingTask proxyProvidesStartMyMeetingTask(StartMeetingModule instance, IAuthApi mAuthApi, MeetingServiceApi mMeetingServiceApi, Bus mBus, ProfileStateManager mProfileStateManager) {
    // Throws NullPointerException with the fixed message if the module returns null.
    return Preconditions.checkNotNull(instance.providesStartMyMeetingTask(mAuthApi, mMeetingServiceApi, mBus, mProfileStateManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
