/*
 * Supplies an IStartController by resolving an IStartMyMeetingTask and an
 * IGetAuthenticatedMeetingDetailsTask and passing them to
 * StartMeetingModule.provideStartController. get() itself builds a new controller on every call.
 * Because that module method is @JoinScope, Dagger keeps one result per join-scoped component.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.controller.api.IStartController;
import com.dalvalix.android.networking.task.api.IGetAuthenticatedMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IStartMyMeetingTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartMeetingModule_ProvideStartControllerFactory implements Factory<IStartController> {
  private final StartMeetingModule module;
  
  private final Provider<IStartMyMeetingTask> startMyMeetingTaskProvider;
  
  private final Provider<IGetAuthenticatedMeetingDetailsTask> getAuthenticatedMeetingDetailsTaskProvider;
  
  public StartMeetingModule_ProvideStartControllerFactory(StartMeetingModule module, Provider<IStartMyMeetingTask> startMyMeetingTaskProvider, Provider<IGetAuthenticatedMeetingDetailsTask> getAuthenticatedMeetingDetailsTaskProvider) {
    this.module = module;
    this.startMyMeetingTaskProvider = startMyMeetingTaskProvider;
    this.getAuthenticatedMeetingDetailsTaskProvider = getAuthenticatedMeetingDetailsTaskProvider;
  }
  
  @Override
  public IStartController get() {
    // The start task is resolved before the details task. Both come from providers, so this
    // factory works with whatever instances the graph binds for those interfaces.
    return proxyProvideStartController(module, startMyMeetingTaskProvider.get(), getAuthenticatedMeetingDetailsTaskProvider.get());
  }
  
  public static StartMeetingModule_ProvideStartControllerFactory create(StartMeetingModule module, Provider<IStartMyMeetingTask> startMyMeetingTaskProvider, Provider<IGetAuthenticatedMeetingDetailsTask> getAuthenticatedMeetingDetailsTaskProvider) {
    return new StartMeetingModule_ProvideStartControllerFactory(module, startMyMeetingTaskProvider, getAuthenticatedMeetingDetailsTaskProvider);
  }
  
  public static IStartController proxyProvideStartController(StartMeetingModule instance, IStartMyMeetingTask startMeetingTask, IGetAuthenticatedMeetingDetailsTask getMeetingDetailsTask) {
    // If the module returns a null controller, this throws NullPointerException instead of handing
    // the null to a caller.
    return Preconditions.checkNotNull(instance.provideStartController(startMeetingTask, getMeetingDetailsTask), "Cannot return null from a non-@Nullable @Provides method");
  }
}
