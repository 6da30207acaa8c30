/*
 * Dagger factory that supplies an IScreenCaptureDelegate by passing eight provided dependencies to
 * SessionModule.provideScreenCaptureDelegate. The providers are held from construction and each
 * get() reads them again. The arguments come in the same order as ScreenCaptureDelegate's
 * constructor parameters: session, capture model, bus, participant model, join options, session
 * model, crash reporter and telemetry builder.
 */
package com.dalvalix.android.di;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.crash.api.CrashReporterApi;
import com.dalvalix.android.delegate.api.IScreenCaptureDelegate;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenCaptureModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionModule_ProvideScreenCaptureDelegateFactory implements Factory<IScreenCaptureDelegate> {
  private final SessionModule module;
  private final Provider<ISession> sessionProvider;
  private final Provider<IScreenCaptureModel> screenCaptureModelProvider;
  private final Provider<Bus> busProvider;
  private final Provider<IParticipantModel> participantModelProvider;
  private final Provider<JoinOptions> joinOptionsProvider;
  private final Provider<ISessionModel> sessionModelProvider;
  private final Provider<CrashReporterApi> crashReporterProvider;
  private final Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider;

  public SessionModule_ProvideScreenCaptureDelegateFactory(SessionModule module, Provider<ISession> sessionProvider, Provider<IScreenCaptureModel> screenCaptureModelProvider, Provider<Bus> busProvider, Provider<IParticipantModel> participantModelProvider, Provider<JoinOptions> joinOptionsProvider, Provider<ISessionModel> sessionModelProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {  
    // These null checks run only when assertions are enabled. Without them, a missing provider
    // shows up first as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert screenCaptureModelProvider != null;
    this.screenCaptureModelProvider = screenCaptureModelProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert participantModelProvider != null;
    this.participantModelProvider = participantModelProvider;
    assert joinOptionsProvider != null;
    this.joinOptionsProvider = joinOptionsProvider;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
    assert featureUsePolarisEventBuilderProvider != null;
    this.featureUsePolarisEventBuilderProvider = featureUsePolarisEventBuilderProvider;
  }

  @Override public IScreenCaptureDelegate get() {  
    // Each call reads all eight providers and calls the module once, so any reuse of one delegate
    // instance has to come from the module method or from the scope the providers were bound in.
    // If the module returns a ScreenCaptureDelegate, that object still needs setup() before its
    // capture methods work, because its screenCapture field starts as null.
    IScreenCaptureDelegate provided = module.provideScreenCaptureDelegate(sessionProvider.get(), screenCaptureModelProvider.get(), busProvider.get(), participantModelProvider.get(), joinOptionsProvider.get(), sessionModelProvider.get(), crashReporterProvider.get(), featureUsePolarisEventBuilderProvider.get());
    if (provided == null) {
      // The provider method is not @Nullable, so a null result is turned into an exception here
      // instead of being injected.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IScreenCaptureDelegate> create(SessionModule module, Provider<ISession> sessionProvider, Provider<IScreenCaptureModel> screenCaptureModelProvider, Provider<Bus> busProvider, Provider<IParticipantModel> participantModelProvider, Provider<JoinOptions> joinOptionsProvider, Provider<ISessionModel> sessionModelProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {  
    // Static entry point that wraps the given module and providers in a new factory instance; it
    // does no work until get() is called.
    return new SessionModule_ProvideScreenCaptureDelegateFactory(module, sessionProvider, screenCaptureModelProvider, busProvider, participantModelProvider, joinOptionsProvider, sessionModelProvider, crashReporterProvider, featureUsePolarisEventBuilderProvider);
  }
}
