/*
 * Builds an IVideoDelegate for Dagger from nine dependencies: the session, the event bus, the
 * session and video models, a session event builder, a crash reporter, a logger, network utilities
 * and a feature-use event builder. The constructor and create() only store the module and the nine
 * providers, so no dependency is resolved until get() runs. get() then resolves each provider in
 * the order they are declared and hands the values to the static proxy. The proxy calls
 * SessionModule.provideVideoDelegate and rejects a null result.
 */
package com.dalvalix.android.di;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideVideoDelegateFactory implements Factory<IVideoDelegate> {
  private final SessionModule module;
  
  private final Provider<ISession> sessionProvider;
  
  private final Provider<Bus> busProvider;
  
  private final Provider<ISessionModel> sessionModelProvider;
  
  private final Provider<IVideoModel> videoModelProvider;
  
  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;
  
  private final Provider<CrashReporterApi> crashReporterApiProvider;
  
  private final Provider<ILogger> loggerProvider;
  
  private final Provider<INetworkUtils> networkUtilsProvider;
  
  private final Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider;
  
  /**
   * It holds providers rather than instances, so building the factory does not force any
   * dependency into being. This lets the graph be wired before those objects can be created.
   */
  public SessionModule_ProvideVideoDelegateFactory(SessionModule module, Provider<ISession> sessionProvider, Provider<Bus> busProvider, Provider<ISessionModel> sessionModelProvider, Provider<IVideoModel> videoModelProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<CrashReporterApi> crashReporterApiProvider, Provider<ILogger> loggerProvider, Provider<INetworkUtils> networkUtilsProvider, Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.busProvider = busProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.videoModelProvider = videoModelProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
    this.loggerProvider = loggerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.featureUsePolarisEventBuilderProvider = featureUsePolarisEventBuilderProvider;
  }
  
  @Override
  public IVideoDelegate get() {
    // Arguments are evaluated left to right, so sessionProvider is resolved first and
    // featureUsePolarisEventBuilderProvider last. If one provider throws, the later ones are never
    // asked and no delegate is built.
    return proxyProvideVideoDelegate(module, sessionProvider.get(), busProvider.get(), sessionModelProvider.get(), videoModelProvider.get(), sessionEventBuilderProvider.get(), crashReporterApiProvider.get(), loggerProvider.get(), networkUtilsProvider.get(), featureUsePolarisEventBuilderProvider.get());
  }
  
  /**
   * A static entry point that does the same as the constructor, taking the same ten arguments in
   * the same order.
   */
  public static SessionModule_ProvideVideoDelegateFactory create(SessionModule module, Provider<ISession> sessionProvider, Provider<Bus> busProvider, Provider<ISessionModel> sessionModelProvider, Provider<IVideoModel> videoModelProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<CrashReporterApi> crashReporterApiProvider, Provider<ILogger> loggerProvider, Provider<INetworkUtils> networkUtilsProvider, Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {
    return new SessionModule_ProvideVideoDelegateFactory(module, sessionProvider, busProvider, sessionModelProvider, videoModelProvider, sessionEventBuilderProvider, crashReporterApiProvider, loggerProvider, networkUtilsProvider, featureUsePolarisEventBuilderProvider);
  }
  
  /**
   * Public and static, so a caller that already holds the dependencies can call the module method
   * without any Provider. The same null check applies either way.
   */
  public static IVideoDelegate proxyProvideVideoDelegate(SessionModule instance, ISession session, Bus bus, ISessionModel sessionModel, IVideoModel videoModel, SessionEventBuilder sessionEventBuilder, CrashReporterApi crashReporterApi, ILogger logger, INetworkUtils networkUtils, FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
    return Preconditions.checkNotNull(instance.provideVideoDelegate(session, bus, sessionModel, videoModel, sessionEventBuilder, crashReporterApi, logger, networkUtils, featureUsePolarisEventBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
