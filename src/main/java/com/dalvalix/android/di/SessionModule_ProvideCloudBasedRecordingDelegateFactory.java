/*
 * Builds the ICloudBasedRecordingDelegate by giving
 * SessionModule.provideCloudBasedRecordingDelegate the session, a start-recording task, a
 * pause-recording task, the Bus and a SessionEventBuilder. The providers are captured at
 * construction and resolved only when get() runs. The static proxy rejects a null result with a
 * NullPointerException. Each get() goes back to the module, so the task providers are asked again
 * on every call.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.delegate.api.ICloudBasedRecordingDelegate;
import com.dalvalix.android.networking.task.api.IPauseCloudBasedRecordingTask;
import com.dalvalix.android.networking.task.api.IStartCloudBasedRecordingTask;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.pelvaro.commoncomponents.api.ISession;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideCloudBasedRecordingDelegateFactory implements Factory<ICloudBasedRecordingDelegate> {
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  /**
   * The start and pause tasks are separate inputs with their own providers. This factory calls
   * neither task; it only passes them to the module.
   */
  private final Provider<IStartCloudBasedRecordingTask> startCloudBasedRecordingTaskProvider;

  private final Provider<IPauseCloudBasedRecordingTask> pauseCloudBasedRecordingTaskProvider;

  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  public SessionModule_ProvideCloudBasedRecordingDelegateFactory(SessionModule module, Provider<ISession> sessionProvider, Provider<IStartCloudBasedRecordingTask> startCloudBasedRecordingTaskProvider, Provider<IPauseCloudBasedRecordingTask> pauseCloudBasedRecordingTaskProvider, Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.startCloudBasedRecordingTaskProvider = startCloudBasedRecordingTaskProvider;
    this.pauseCloudBasedRecordingTaskProvider = pauseCloudBasedRecordingTaskProvider;
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
  }

  @Override
  public ICloudBasedRecordingDelegate get() {
    // Resolution order is session, start task, pause task, bus, event builder. If the start task
    // provider throws, the pause task, bus and event builder providers are never asked.
    return proxyProvideCloudBasedRecordingDelegate(module, sessionProvider.get(), startCloudBasedRecordingTaskProvider.get(), pauseCloudBasedRecordingTaskProvider.get(), busProvider.get(), sessionEventBuilderProvider.get());
  }

  /**
   * Static factory that works the same as the constructor and resolves nothing.
   */
  public static SessionModule_ProvideCloudBasedRecordingDelegateFactory create(SessionModule module, Provider<ISession> sessionProvider, Provider<IStartCloudBasedRecordingTask> startCloudBasedRecordingTaskProvider, Provider<IPauseCloudBasedRecordingTask> pauseCloudBasedRecordingTaskProvider, Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    return new SessionModule_ProvideCloudBasedRecordingDelegateFactory(module, sessionProvider, startCloudBasedRecordingTaskProvider, pauseCloudBasedRecordingTaskProvider, busProvider, sessionEventBuilderProvider);
  }

  /**
   * Lets a caller with ready-made values bypass the providers while keeping the same non-null
   * guarantee as get().
   */
  public static ICloudBasedRecordingDelegate proxyProvideCloudBasedRecordingDelegate(SessionModule instance, ISession session, IStartCloudBasedRecordingTask startCloudBasedRecordingTask, IPauseCloudBasedRecordingTask pauseCloudBasedRecordingTask, Bus bus, SessionEventBuilder sessionEventBuilder) {
    return Preconditions.checkNotNull(instance.provideCloudBasedRecordingDelegate(session, startCloudBasedRecordingTask, pauseCloudBasedRecordingTask, bus, sessionEventBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
