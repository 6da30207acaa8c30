package com.dalvalix.android.di.component;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.delegate.api.ICommuterModeDelegate;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.di.SessionModule;
import com.dalvalix.android.di.SessionModule_ProvideJoinOptionsFactory;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlFragment;
import com.dalvalix.android.presentation.session.remoteview.CameraViewingFragment;
import com.dalvalix.android.service.SessionService;
import com.dalvalix.android.service.SessionService_MembersInjector;
import com.dalvalix.android.service.util.FreeUserLimitCountDown;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AttentivenessPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.telephony.api.IOutGoingCallManager;
import com.dalvalix.android.ui.activity.AudioSessionActivity_MembersInjector;
import com.dalvalix.android.ui.activity.BaseSessionActivity;
import com.dalvalix.android.ui.activity.BaseSessionActivity_MembersInjector;
import com.dalvalix.android.ui.activity.CommuterModeActivity;
import com.dalvalix.android.ui.activity.ParticipantListActivity;
import com.dalvalix.android.ui.activity.SessionActivity;
import com.dalvalix.android.ui.activity.SessionActivity_MembersInjector;
import com.dalvalix.android.ui.api.IScreenSharingFloatingWidget;
import com.dalvalix.android.ui.fragment.AudioFragment;
import com.dalvalix.android.ui.fragment.BaseSessionFeatureFragment;
import com.dalvalix.android.ui.fragment.BaseSessionFeatureFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.ChatFragment;
import com.dalvalix.android.ui.fragment.ChatListFragment;
import com.dalvalix.android.ui.fragment.ParticipantListFragment;
import com.dalvalix.android.ui.fragment.ScreenViewingFragment;
import com.dalvalix.android.ui.fragment.WaitingRoomFragment;
import com.dalvalix.android.ui.fragment.dialog.PhoneNumbersDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.PromoteAndLeaveDialogFragment;
import com.dalvalix.android.ui.view.FreeUserLimitToolTip;
import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.otto.Bus;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application-level component. It holds the providers shared by every session and the
 * CoreComponent it draws logging, crash reporting and preference objects from. Session-level
 * bindings live in SessionComponentImpl, which is nested two levels down so it can reach these
 * fields through DaggerAppComponent.this.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * These provider fields are not final and have no initialiser here. Each one must be assigned
   * before any session injection runs, or the first get() on it throws NullPointerException.
   */
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<IDoNotDisturbModeDelegate> provideDoNotDisturbModeDelegateProvider;

  private Provider<StringPreference> provideEmailPreferenceProvider2;

  private Provider<HomeScreenEventBuilder> provideHomeScreenEventBuilderProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  private Provider<StringPreference> provideUserNamePreferenceProvider;

  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  /**
   * Every CoreComponent accessor used below is wrapped in Preconditions.checkNotNull, so
   * CoreComponent must never return null from them.
   */
  private final CoreComponent coreComponent;

  private final class AuthenticationComponentImpl implements AuthenticationComponent {

    /**
     * Session-scoped injector. Its providers sit beside the outer component's; an unqualified
     * provider name refers to this class, and a DaggerAppComponent.this prefix refers to the
     * app-level one.
     */
    private final class SessionComponentImpl implements SessionComponent {
      /**
       * Join options are read straight from this module on every injection rather than through a
       * Provider field. Each injected object therefore gets whatever the module method returns at
       * that call.
       */
      private final SessionModule sessionModule;

      private Provider<IAudioDelegate> provideAudioDelegateProvider;

      private Provider<IAudioModel> provideAudioModelProvider;

      private Provider<IChatDelegate> provideChatDelegateProvider;

      private Provider<IChatModel> provideChatModelProvider;

      private Provider<ICommuterModeDelegate> provideCommuterModeDelegateProvider;

      private Provider<IParticipantDelegate> provideParticipantDelegateProvider;

      private Provider<IParticipantModel> provideParticipantModelProvider;

      private Provider<IScreenSharingDelegate> provideScreenSharingDelegateProvider;

      private Provider<IScreenSharingModel> provideScreenSharingModelProvider;

      private Provider<IScreenViewingDelegate> provideScreenViewingDelegateProvider;

      private Provider<ISessionDelegate> provideSessionDelegateProvider;

      private Provider<ISessionModel> provideSessionModelProvider;

      private Provider<IVideoDelegate> provideVideoDelegateProvider;

      private Provider<IVideoModel> provideVideoModelProvider;

      private Provider<JoinTimePolarisEventBuilder> provideJoinTimePolarisEventBuilderProvider;

      private Provider<AttentivenessPolarisEventBuilder> provideStartAttentivePolarisEventBuilderProvider;

      private Provider<LeaveMeetingPolarisEventBuilder> provideLeaveMeetingPolarisEventBuilderProvider;

      private Provider<FeatureUsePolarisEventBuilder> provideFeatureUsePolarisEventBuilderProvider;

      private Provider<IScreenSharingFloatingWidget> provideScreenSharingFloatingWidgetDelegateProvider;

      private Provider<IAudioDeviceManager> provideAudioDeviceManagerProvider;

      private Provider<SessionEventBuilder> provideSessionEventBuilderProvider;

      private Provider<FreeUserLimitCountDown> provideFreeUserLimitCountDownProvider;

      private Provider<FreeUserLimitToolTip> provideFreeUserLimitToolTipProvider;

      private Provider<IOutGoingCallManager> provideOutGoingCallManagerProvider;

      /**
       * Each public inject overload hands off to a private injectXxx method that returns the
       * instance. The overload returns void and drops that return value.
       */
      @Override
      public void inject(SessionActivity sessionActivity) {
        injectSessionActivity(sessionActivity);
      }

      @Override
      public void inject(SessionService sessionService) {
        injectSessionService(sessionService);
      }

      /**
       * Java picks an overload by the argument's static type. A SessionActivity passed through a
       * BaseSessionActivity reference lands here and gets only the base fields; its audio and
       * SessionActivity fields stay unset.
       */
      @Override
      public void inject(BaseSessionActivity baseSessionActivity) {
        injectBaseSessionActivity(baseSessionActivity);
      }

      /**
       * The same static-type rule applies to fragments. A subclass fragment must be passed as its
       * own type to reach its own overload.
       */
      @Override
      public void inject(BaseSessionFeatureFragment baseSessionFeatureFragment) {
        injectBaseSessionFeatureFragment(baseSessionFeatureFragment);
      }

      @Override
      public void inject(CommuterModeActivity commuterModeActivity) {
        injectCommuterModeActivity(commuterModeActivity);
      }

      @Override
      public void inject(WaitingRoomFragment waitingRoomFragment) {
        injectWaitingRoomFragment(waitingRoomFragment);
      }

      @Override
      public void inject(ScreenViewingFragment screenViewingFragment) {
        injectScreenViewingFragment(screenViewingFragment);
      }

      @Override
      public void inject(CameraViewingFragment cameraViewingFragment) {
        injectCameraViewingFragment(cameraViewingFragment);
      }

      @Override
      public void inject(AudioFragment audioFragment) {
        injectAudioFragment(audioFragment);
      }

      @Override
      public void inject(ChatFragment chatFragment) {
        injectChatFragment(chatFragment);
      }

      @Override
      public void inject(PhoneNumbersDialogFragment phoneNumbersDialogFragment) {
        injectPhoneNumbersDialogFragment(phoneNumbersDialogFragment);
      }

      @Override
      public void inject(ParticipantListFragment participantListFragment) {
        injectParticipantListFragment(participantListFragment);
      }

      @Override
      public void inject(ChatListFragment chatListFragment) {
        injectChatListFragment(chatListFragment);
      }

      @Override
      public void inject(ParticipantListActivity participantListActivity) {
        injectParticipantListActivity(participantListActivity);
      }

      @Override
      public void inject(PromoteAndLeaveDialogFragment promoteAndLeaveDialogFragment) {
        injectPromoteAndLeaveDialogFragment(promoteAndLeaveDialogFragment);
      }

      @Override
      public void inject(PrimaryControlFragment primaryControlFragment) {
        injectPrimaryControlFragment(primaryControlFragment);
      }

      /**
       * Whether repeated calls return the same tooltip depends on how this provider is scoped. The
       * accessor itself caches nothing.
       */
      @Override
      public FreeUserLimitToolTip getFreeUserLimitToolTip() {
        return provideFreeUserLimitToolTipProvider.get();
      }

      /**
       * Fields are filled layer by layer: the BaseSessionActivity block first, then the audio
       * layer, then SessionActivity's own fields. The base block copies injectBaseSessionActivity
       * line for line. Add a base field in both places, or one entry point will leave it unset.
       */
      private SessionActivity injectSessionActivity(SessionActivity instance) {
        // The Bus comes from the app-level provider, so one session component shares the bus
        // binding with app-wide code.
        BaseSessionActivity_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionDelegate(instance, provideSessionDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantDelegate(instance, provideParticipantDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioDelegate(instance, provideAudioDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioModel(instance, provideAudioModelProvider.get());
        BaseSessionActivity_MembersInjector.injectJoinOptions(instance, SessionModule_ProvideJoinOptionsFactory.proxyProvideJoinOptions(sessionModule));
        // If CoreComponent returns null, checkNotNull throws NullPointerException with this
        // message. Fields set above stay assigned, and every field after this one stays unset.
        BaseSessionActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectScreenSharingModel(instance, provideScreenSharingModelProvider.get());
        BaseSessionActivity_MembersInjector.injectHomeScreenEventBuilder(instance, DaggerAppComponent.this.provideHomeScreenEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectAttentivenessPolarisEventBuilder(instance, provideStartAttentivePolarisEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectAnalyticsManager(instance, DaggerAppComponent.this.provideAnalyticsManagerProvider.get());
        BaseSessionActivity_MembersInjector.injectEmailPreference(instance, DaggerAppComponent.this.provideEmailPreferenceProvider2.get());
        BaseSessionActivity_MembersInjector.injectOutGoingCallManager(instance, provideOutGoingCallManagerProvider.get());
        // A SessionActivity is passed to the audio-layer injector, so it must stay assignable to
        // the type that injector accepts.
        AudioSessionActivity_MembersInjector.injectAudioDeviceManager(instance, provideAudioDeviceManagerProvider.get());
        SessionActivity_MembersInjector.injectChatModel(instance, provideChatModelProvider.get());
        SessionActivity_MembersInjector.injectNamePreference(instance, DaggerAppComponent.this.provideUserNamePreferenceProvider.get());
        // This is a fresh method call on each injection, not a cached provider field.
        SessionActivity_MembersInjector.injectPermissionHelper(instance, DaggerAppComponent.this.getPermissionHelper());
        SessionActivity_MembersInjector.injectScreenSharingDelegate(instance, provideScreenSharingDelegateProvider.get());
        SessionActivity_MembersInjector.injectNetworkUtils(instance, DaggerAppComponent.this.provideNetworkUtilsProvider.get());
        SessionActivity_MembersInjector.injectJoinTimePolarisEventBuilder(instance, provideJoinTimePolarisEventBuilderProvider.get());
        SessionActivity_MembersInjector.injectVideoDelegate(instance, provideVideoDelegateProvider.get());
        SessionActivity_MembersInjector.injectVideoModel(instance, provideVideoModelProvider.get());
        // Like the permission helper, the view model comes from a method call made once per
        // injection.
        SessionActivity_MembersInjector.injectSessionActivityModel(instance, getISessionViewModel());
        SessionActivity_MembersInjector.injectFeatureUsePolarisEventBuilder(instance, provideFeatureUsePolarisEventBuilderProvider.get());
        SessionActivity_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
        SessionActivity_MembersInjector.injectCommuterModeDelegate(instance, provideCommuterModeDelegateProvider.get());
        // Returning the instance lets callers chain calls. The public inject(SessionActivity)
        // ignores it.
        return instance;
      }

      /**
       * The service draws from the same session providers as the activities. Whether they share
       * one delegate or model instance depends on each provider's scoping, not on this method.
       */
      private SessionService injectSessionService(SessionService instance) {
        SessionService_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
        SessionService_MembersInjector.injectAppStateModel(instance, DaggerAppComponent.this.provideAppStateModelProvider.get());
        SessionService_MembersInjector.injectSessionDelegate(instance, provideSessionDelegateProvider.get());
        SessionService_MembersInjector.injectScreenViewingDelegate(instance, provideScreenViewingDelegateProvider.get());
        SessionService_MembersInjector.injectAudioDelegate(instance, provideAudioDelegateProvider.get());
        SessionService_MembersInjector.injectVideoDelegate(instance, provideVideoDelegateProvider.get());
        SessionService_MembersInjector.injectVideoModel(instance, provideVideoModelProvider.get());
        SessionService_MembersInjector.injectParticipantDelegate(instance, provideParticipantDelegateProvider.get());
        SessionService_MembersInjector.injectChatDelegate(instance, provideChatDelegateProvider.get());
        SessionService_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
        // Join options come from the same sessionModule call the activities use, so the service
        // and the activities see the same module's value.
        SessionService_MembersInjector.injectJoinOptions(instance, SessionModule_ProvideJoinOptionsFactory.proxyProvideJoinOptions(sessionModule));
        SessionService_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
        // Like getISessionViewModel, the notifier comes from a method call made once per
        // injection.
        SessionService_MembersInjector.injectNotifier(instance, getISessionNotifier());
        SessionService_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
        SessionService_MembersInjector.injectScreenSharingDelegate(instance, provideScreenSharingDelegateProvider.get());
        SessionService_MembersInjector.injectScreenSharingModel(instance, provideScreenSharingModelProvider.get());
        SessionService_MembersInjector.injectPolarisEventManager(instance, DaggerAppComponent.this.providePolarisEventManagerProvider.get());
        SessionService_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
        SessionService_MembersInjector.injectLeaveMeetingPolarisEventBuilder(instance, provideLeaveMeetingPolarisEventBuilderProvider.get());
        SessionService_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
        // A null from any of the CoreComponent accessors here aborts injection partway through, as
        // in injectSessionActivity.
        SessionService_MembersInjector.injectLogApi(instance, Preconditions.checkNotNull(coreComponent.getLogApi(), "Cannot return null from a non-@Nullable component method"));
        SessionService_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(instance, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider.get());
        SessionService_MembersInjector.injectFreeUserLimitCountDown(instance, provideFreeUserLimitCountDownProvider.get());
        SessionService_MembersInjector.injectScreenSharingFloatingWidget(instance, provideScreenSharingFloatingWidgetDelegateProvider.get());
        SessionService_MembersInjector.injectLocalFileLogging(instance, Preconditions.checkNotNull(coreComponent.provideLocalFileLoggingPreference(), "Cannot return null from a non-@Nullable component method"));
        SessionService_MembersInjector.injectLocalFileLoggingName(instance, Preconditions.checkNotNull(coreComponent.provideLocalFileLoggingNamePreference(), "Cannot return null from a non-@Nullable component method"));
        // The do-not-disturb delegate and the flag on the next line both come from the app-level
        // component. Every session sees the same bindings.
        SessionService_MembersInjector.injectDoNotDisturbModeDelegate(instance, DaggerAppComponent.this.provideDoNotDisturbModeDelegateProvider.get());
        SessionService_MembersInjector.injectDoNotDisturbMode(instance, DaggerAppComponent.this.getNamedBoolean3());
        SessionService_MembersInjector.injectOutGoingCallManager(instance, provideOutGoingCallManagerProvider.get());
        return instance;
      }

      /**
       * Fills only the fields the base activity layer declares. Keep it in step with the first
       * block of injectSessionActivity.
       */
      private BaseSessionActivity injectBaseSessionActivity(BaseSessionActivity instance) {
        BaseSessionActivity_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionDelegate(instance, provideSessionDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantDelegate(instance, provideParticipantDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioDelegate(instance, provideAudioDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioModel(instance, provideAudioModelProvider.get());
        BaseSessionActivity_MembersInjector.injectJoinOptions(instance, SessionModule_ProvideJoinOptionsFactory.proxyProvideJoinOptions(sessionModule));
        BaseSessionActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectScreenSharingModel(instance, provideScreenSharingModelProvider.get());
        BaseSessionActivity_MembersInjector.injectHomeScreenEventBuilder(instance, DaggerAppComponent.this.provideHomeScreenEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectAttentivenessPolarisEventBuilder(instance, provideStartAttentivePolarisEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectAnalyticsManager(instance, DaggerAppComponent.this.provideAnalyticsManagerProvider.get());
        BaseSessionActivity_MembersInjector.injectEmailPreference(instance, DaggerAppComponent.this.provideEmailPreferenceProvider2.get());
        BaseSessionActivity_MembersInjector.injectOutGoingCallManager(instance, provideOutGoingCallManagerProvider.get());
        return instance;
      }

      /**
       * Only the bus and the session event builder are set here. Fields declared by subclass
       * fragments are left unset when a fragment arrives through this overload.
       */
      private BaseSessionFeatureFragment injectBaseSessionFeatureFragment(BaseSessionFeatureFragment instance) {
        BaseSessionFeatureFragment_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
        return instance;
      }
    }
  }
}
