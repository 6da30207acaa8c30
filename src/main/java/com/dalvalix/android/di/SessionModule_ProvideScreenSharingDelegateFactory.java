/*
 * Builds an IScreenSharingDelegate by asking SessionModule for one. The constructor only stores
 * the module and eight providers, so nothing is resolved until get() runs. Each get() pulls one
 * value from every provider, in constructor order, and hands them to
 * proxyProvideScreenSharingDelegate. That method calls provideScreenSharingDelegate and rejects a
 * null result. No instance is cached here, so every get() repeats the whole chain.
 */
package com.dalvalix.android.di;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.permission.PermissionHelper;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideScreenSharingDelegateFactory implements Factory<IScreenSharingDelegate> {
  /**
   * Module whose provideScreenSharingDelegate method does the actual construction. It is stored
   * without a check, so a null module only shows up as a NullPointerException inside the proxy
   * call.
   */
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<IScreenSharingModel> screenSharingModelProvider;

  private final Provider<Bus> busProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  /**
   * Keeps the providers themselves rather than their values, so creating the factory triggers no
   * dependency lookup.
   */
  public SessionModule_ProvideScreenSharingDelegateFactory(SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<Bus> busProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider,
      Provider<PermissionHelper> permissionHelperProvider) {  
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.screenSharingModelProvider = screenSharingModelProvider;
    this.busProvider = busProvider;
    this.participantModelProvider = participantModelProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.featureUsePolarisEventBuilderProvider = featureUsePolarisEventBuilderProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  @Override
  public IScreenSharingDelegate get() {  
    // Resolves the eight providers left to right, from the session to the permission helper. If
    // any provider throws, the module method is never reached. For example, two get() calls make
    // sixteen provider calls and two module calls.
    return proxyProvideScreenSharingDelegate(module, sessionProvider.get(), screenSharingModelProvider.get(), busProvider.get(), participantModelProvider.get(), sessionModelProvider.get(), crashReporterProvider.get(), featureUsePolarisEventBuilderProvider.get(), permissionHelperProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same argument order, for code that wires
   * factories without calling new.
   */
  public static SessionModule_ProvideScreenSharingDelegateFactory create(SessionModule module, Provider<ISession> sessionProvider, Provider<IScreenSharingModel> screenSharingModelProvider, Provider<Bus> busProvider, Provider<IParticipantModel> participantModelProvider, Provider<ISessionModel> sessionModelProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider, Provider<PermissionHelper> permissionHelperProvider) {  
    return new SessionModule_ProvideScreenSharingDelegateFactory(module, sessionProvider, screenSharingModelProvider, busProvider, participantModelProvider, sessionModelProvider, crashReporterProvider, featureUsePolarisEventBuilderProvider, permissionHelperProvider);
  }

  public static IScreenSharingDelegate proxyProvideScreenSharingDelegate(SessionModule instance, ISession session, IScreenSharingModel screenSharingModel, Bus bus, IParticipantModel participantModel, ISessionModel sessionModel, CrashReporterApi crashReporter, FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder, PermissionHelper permissionHelper) {  
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // callers of get() never receive null. This method can also be called directly with already
    // resolved arguments, skipping the providers.
    return Preconditions.checkNotNull(instance.provideScreenSharingDelegate(session, screenSharingModel, bus, participantModel, sessionModel, crashReporter, featureUsePolarisEventBuilder, permissionHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
