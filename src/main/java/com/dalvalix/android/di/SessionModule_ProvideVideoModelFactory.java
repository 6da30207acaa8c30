/*
 * Supplies an IVideoModel by resolving a crash reporter, a CameraPreviewView for the self preview,
 * an IParticipantModel and a logger, then passing them to SessionModule.provideVideoModel through
 * the static proxy. The providers are stored at construction and only asked inside get(), so the
 * preview view and participant model are fetched each time a video model is requested.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.ui.view.CameraPreviewView;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the component calls get() whenever it needs an IVideoModel. Any
 * scoping or caching is applied outside this class.
 */
public final class SessionModule_ProvideVideoModelFactory implements Factory<IVideoModel> {
  private final SessionModule module;
  
  private final Provider<CrashReporterApi> crashReporterProvider;
  
  private final Provider<CameraPreviewView> selfPreviewProvider;
  
  private final Provider<IParticipantModel> participantModelProvider;
  
  private final Provider<ILogger> loggerProvider;
  
  public SessionModule_ProvideVideoModelFactory(SessionModule module, Provider<CrashReporterApi> crashReporterProvider, Provider<CameraPreviewView> selfPreviewProvider, Provider<IParticipantModel> participantModelProvider, Provider<ILogger> loggerProvider) {
    this.module = module;
    this.crashReporterProvider = crashReporterProvider;
    this.selfPreviewProvider = selfPreviewProvider;
    this.participantModelProvider = participantModelProvider;
    this.loggerProvider = loggerProvider;
  }
  
  @Override
  public IVideoModel get() {
    // The providers are called in the order of the proxy's parameters: crash reporter, self
    // preview, participant model, then logger. The first provider that throws stops the rest from
    // being asked.
    return proxyProvideVideoModel(module, crashReporterProvider.get(), selfPreviewProvider.get(), participantModelProvider.get(), loggerProvider.get());
  }
  
  public static SessionModule_ProvideVideoModelFactory create(SessionModule module, Provider<CrashReporterApi> crashReporterProvider, Provider<CameraPreviewView> selfPreviewProvider, Provider<IParticipantModel> participantModelProvider, Provider<ILogger> loggerProvider) {
    return new SessionModule_ProvideVideoModelFactory(module, crashReporterProvider, selfPreviewProvider, participantModelProvider, loggerProvider);
  }
  
  public static IVideoModel proxyProvideVideoModel(SessionModule instance, CrashReporterApi crashReporterApi, CameraPreviewView selfPreview, IParticipantModel participantModel, ILogger logger) {
    // Throws NullPointerException with the fixed message if provideVideoModel returns null.
    return Preconditions.checkNotNull(instance.provideVideoModel(crashReporterApi, selfPreview, participantModel, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
