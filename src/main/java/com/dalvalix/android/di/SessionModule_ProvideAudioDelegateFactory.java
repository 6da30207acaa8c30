/*
 * Assembles the session's IAudioDelegate from nineteen collaborators by handing them to
 * SessionModule.provideAudioDelegate. The constructor and create() only store the module and one
 * Provider per collaborator, so no dependency is resolved until get() runs. get() then pulls a
 * value from every provider in a fixed order and forwards them to the static proxy method, which
 * calls the module and rejects a null result. Several inputs have the types that the sibling
 * factories in this package produce, such as IAudioDeviceManager, AudioConnectionId and
 * IAudioDelegateEventHandlerFactory, so those types must be obtainable wherever this factory is
 * built.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandlerFactory;
import com.dalvalix.android.delegate.helper.MuteStateStorage;
import com.dalvalix.android.delegate.helper.SwitchAudioConnectionTimeout;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.permission.PermissionHelper;
import com.pelvaro.commoncomponents.api.ISession;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class holds no cached instance, so two get() calls lead to two separate calls to
 * provideAudioDelegate.
 */
public final class SessionModule_ProvideAudioDelegateFactory implements Factory<IAudioDelegate> {
  /**
   * The module whose provideAudioDelegate method does the actual construction. It is not checked
   * for null here, so a null module fails only when get() or the proxy is first called.
   */
  private final SessionModule module;

  /**
   * Providers are kept instead of values so that each collaborator is resolved at get() time
   * rather than when this factory is constructed.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ISession> sessionProvider;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<Bus> busProvider;

  /**
   * SessionEventBuilder, together with the two Polaris event builders further down, is forwarded
   * unchanged; this factory builds no telemetry itself.
   */
  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IAudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<StartOrStopTalkingPolarisEventBuilder> startOrStopTalkingPolarisEventBuilderProvider;

  private final Provider<AudioConnectPolarisEventBuilder> audioConnectPolarisEventBuilderProvider;

  /**
   * This is the same type that SessionModule_ProvideAudioConnectionIdFactory produces.
   */
  private final Provider<AudioConnectionId> audioConnectionIdProvider;

  /**
   * This is the same type that SessionModule_ProvideAudioDelegateEventHandlerFactoryFactory
   * produces. That factory also needs the Bus, crash reporter and logger, which this factory takes
   * directly as well.
   */
  private final Provider<IAudioDelegateEventHandlerFactory> audioDelegateEventHandlerFactoryProvider;

  private final Provider<MuteStateStorage> muteStateStorageProvider;

  /**
   * MuteStateStorage and SwitchAudioConnectionTimeout are passed through untouched; nothing here
   * reads them.
   */
  private final Provider<SwitchAudioConnectionTimeout> switchAudioConnectionTimeoutProvider;

  /**
   * Parameters are positional, and their order here matches create() and the field list, so get()
   * can forward each provider's value into the matching slot one to one.
   */
  public SessionModule_ProvideAudioDelegateFactory(SessionModule module, Provider<Context> contextProvider, Provider<ISession> sessionProvider, Provider<IAudioModel> audioModelProvider, Provider<JoinOptions> joinOptionsProvider, Provider<INetworkUtils> networkUtilsProvider, Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<IParticipantModel> participantModelProvider, Provider<ISessionModel> sessionModelProvider, Provider<IAudioDeviceManager> audioDeviceManagerProvider, Provider<PermissionHelper> permissionHelperProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<ILogger> loggerProvider, Provider<StartOrStopTalkingPolarisEventBuilder> startOrStopTalkingPolarisEventBuilderProvider, Provider<AudioConnectPolarisEventBuilder> audioConnectPolarisEventBuilderProvider, Provider<AudioConnectionId> audioConnectionIdProvider, Provider<IAudioDelegateEventHandlerFactory> audioDelegateEventHandlerFactoryProvider, Provider<MuteStateStorage> muteStateStorageProvider, Provider<SwitchAudioConnectionTimeout> switchAudioConnectionTimeoutProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.audioModelProvider = audioModelProvider;
    this.joinOptionsProvider = joinOptionsProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.participantModelProvider = participantModelProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.loggerProvider = loggerProvider;
    this.startOrStopTalkingPolarisEventBuilderProvider = startOrStopTalkingPolarisEventBuilderProvider;
    this.audioConnectPolarisEventBuilderProvider = audioConnectPolarisEventBuilderProvider;
    this.audioConnectionIdProvider = audioConnectionIdProvider;
    this.audioDelegateEventHandlerFactoryProvider = audioDelegateEventHandlerFactoryProvider;
    this.muteStateStorageProvider = muteStateStorageProvider;
    this.switchAudioConnectionTimeoutProvider = switchAudioConnectionTimeoutProvider;
  }

  @Override
  public IAudioDelegate get() {
    // All nineteen providers are resolved left to right, from contextProvider to
    // switchAudioConnectionTimeoutProvider, before the module is called. For example, if the fifth
    // one (networkUtilsProvider) throws, the remaining fourteen are never asked and no delegate is
    // built.
    return proxyProvideAudioDelegate(module, contextProvider.get(), sessionProvider.get(), audioModelProvider.get(), joinOptionsProvider.get(), networkUtilsProvider.get(), busProvider.get(), sessionEventBuilderProvider.get(), participantModelProvider.get(), sessionModelProvider.get(), audioDeviceManagerProvider.get(), permissionHelperProvider.get(), crashReporterProvider.get(), loggerProvider.get(), startOrStopTalkingPolarisEventBuilderProvider.get(), audioConnectPolarisEventBuilderProvider.get(), audioConnectionIdProvider.get(), audioDelegateEventHandlerFactoryProvider.get(), muteStateStorageProvider.get(), switchAudioConnectionTimeoutProvider.get());
  }

  /**
   * Static factory that works the same as the constructor; it stores the providers without
   * resolving any of them.
   */
  public static SessionModule_ProvideAudioDelegateFactory create(SessionModule module, Provider<Context> contextProvider, Provider<ISession> sessionProvider, Provider<IAudioModel> audioModelProvider, Provider<JoinOptions> joinOptionsProvider, Provider<INetworkUtils> networkUtilsProvider, Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<IParticipantModel> participantModelProvider, Provider<ISessionModel> sessionModelProvider, Provider<IAudioDeviceManager> audioDeviceManagerProvider, Provider<PermissionHelper> permissionHelperProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<ILogger> loggerProvider, Provider<StartOrStopTalkingPolarisEventBuilder> startOrStopTalkingPolarisEventBuilderProvider, Provider<AudioConnectPolarisEventBuilder> audioConnectPolarisEventBuilderProvider, Provider<AudioConnectionId> audioConnectionIdProvider, Provider<IAudioDelegateEventHandlerFactory> audioDelegateEventHandlerFactoryProvider, Provider<MuteStateStorage> muteStateStorageProvider, Provider<SwitchAudioConnectionTimeout> switchAudioConnectionTimeoutProvider) {
    return new SessionModule_ProvideAudioDelegateFactory(module, contextProvider, sessionProvider, audioModelProvider, joinOptionsProvider, networkUtilsProvider, busProvider, sessionEventBuilderProvider, participantModelProvider, sessionModelProvider, audioDeviceManagerProvider, permissionHelperProvider, crashReporterProvider, loggerProvider, startOrStopTalkingPolarisEventBuilderProvider, audioConnectPolarisEventBuilderProvider, audioConnectionIdProvider, audioDelegateEventHandlerFactoryProvider, muteStateStorageProvider, switchAudioConnectionTimeoutProvider);
  }

  /**
   * Lets a caller that already holds every collaborator build the delegate without providers. The
   * argument list mirrors provideAudioDelegate one to one, and the same non-null rule applies.
   */
  public static IAudioDelegate proxyProvideAudioDelegate(SessionModule instance, Context context, ISession session, IAudioModel audioModel, JoinOptions joinOptions, INetworkUtils networkUtils, Bus bus, SessionEventBuilder sessionEventBuilder, IParticipantModel participantModel, ISessionModel sessionModel, IAudioDeviceManager audioDeviceManager, PermissionHelper permissionHelper, CrashReporterApi crashReporter, ILogger logger, StartOrStopTalkingPolarisEventBuilder startOrStopTalkingPolarisEventBuilder, AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder, AudioConnectionId audioConnectionId, IAudioDelegateEventHandlerFactory audioDelegateEventHandlerFactory, MuteStateStorage muteStateStorage, SwitchAudioConnectionTimeout switchAudioConnectionTimeout) {
    // A null return from the module becomes a NullPointerException carrying this message, so get()
    // either returns a non-null delegate or throws.
    return Preconditions.checkNotNull(instance.provideAudioDelegate(context, session, audioModel, joinOptions, networkUtils, bus, sessionEventBuilder, participantModel, sessionModel, audioDeviceManager, permissionHelper, crashReporter, logger, startOrStopTalkingPolarisEventBuilder, audioConnectPolarisEventBuilder, audioConnectionId, audioDelegateEventHandlerFactory, muteStateStorage, switchAudioConnectionTimeout), "Cannot return null from a non-@Nullable @Provides method");
  }
}
