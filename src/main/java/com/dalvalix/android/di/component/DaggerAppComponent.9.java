package com.dalvalix.android.di.component;
import com.dalvalix.android.auth.AuthenticationManager;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.delegate.api.ICommuterModeDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.di.SessionModule;
import com.dalvalix.android.di.SessionModule_ProvideJoinOptionsFactory;
import com.dalvalix.android.di.SessionModule_ProvideMeetingDetailsFactory;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.task.api.IGetAuthenticatedMeetingDetailsTask;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlFragment;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlFragment_MembersInjector;
import com.dalvalix.android.presentation.session.remoteview.CameraViewingFragment;
import com.dalvalix.android.presentation.session.remoteview.CameraViewingFragment_MembersInjector;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AttentivenessPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.telephony.api.IOutGoingCallManager;
import com.dalvalix.android.ui.activity.AudioSessionActivity_MembersInjector;
import com.dalvalix.android.ui.activity.BaseSessionActivity_MembersInjector;
import com.dalvalix.android.ui.activity.CommuterModeActivity;
import com.dalvalix.android.ui.activity.CommuterModeActivity_MembersInjector;
import com.dalvalix.android.ui.activity.ParticipantListActivity;
import com.dalvalix.android.ui.fragment.AudioFragment;
import com.dalvalix.android.ui.fragment.AudioFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.BaseSessionFeatureFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.ChatFragment;
import com.dalvalix.android.ui.fragment.ChatFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.ChatListFragment;
import com.dalvalix.android.ui.fragment.ChatListFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.ParticipantListFragment;
import com.dalvalix.android.ui.fragment.ParticipantListFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.ScreenViewingFragment;
import com.dalvalix.android.ui.fragment.ScreenViewingFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.WaitingRoomFragment;
import com.dalvalix.android.ui.fragment.WaitingRoomFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.PhoneNumbersDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.PhoneNumbersDialogFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.PromoteAndLeaveDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.PromoteAndLeaveDialogFragment_MembersInjector;
import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.otto.Bus;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * App-level component. It holds the core component and the providers shared by every nested
 * component. Nested components reach them through DaggerAppComponent.this, so bus, analytics,
 * network utilities and email preference all come from this one instance.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Supplies the telemetry manager and the crash reporter. Both are requested again for each
     * activity injection rather than kept in a field here.
     */
    private final CoreComponent coreComponent;
    /**
     * Session injectors read these app-level providers as well. Each member calls get() when its
     * object is injected, so whether an instance is shared follows that provider's binding, not
     * the injecting method.
     */
    private Provider<StringPreference> provideEmailPreferenceProvider2;
    private Provider<Bus> provideBusProvider;
    private Provider<HomeScreenEventBuilder> provideHomeScreenEventBuilderProvider;
    private Provider<AnalyticsManager> provideAnalyticsManagerProvider;
    private Provider<INetworkUtils> provideNetworkUtilsProvider;

    /**
     * An inner, non-static class. Each instance and the components nested in it stay bound to the
     * DaggerAppComponent that created them.
     */
    private final class AuthenticationComponentImpl implements AuthenticationComponent {

        /**
         * Holds the authentication manager and meeting details task providers at profile level; no
         * injection method uses them here.
         */
        private final class ProfileComponentImpl implements ProfileComponent {
            private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
            private Provider<IGetAuthenticatedMeetingDetailsTask> provideGetMeetingDetailsAuthTaskProvider;
        }

        /**
         * Session-level component. It owns the session module and the providers for delegates,
         * models and session telemetry builders, and injects every session screen listed below.
         */
        private final class SessionComponentImpl implements SessionComponent {
            /**
             * Source of join options and meeting details. Those two values are taken from it
             * directly on each injection instead of through a provider.
             */
            private final SessionModule sessionModule;
            private Provider<IAudioDeviceManager> provideAudioDeviceManagerProvider;
            private Provider<IParticipantDelegate> provideParticipantDelegateProvider;
            private Provider<IParticipantModel> provideParticipantModelProvider;
            private Provider<IScreenSharingModel> provideScreenSharingModelProvider;
            private Provider<ISessionModel> provideSessionModelProvider;
            private Provider<IVideoDelegate> provideVideoDelegateProvider;
            private Provider<IVideoModel> provideVideoModelProvider;
            private Provider<IOutGoingCallManager> provideOutGoingCallManagerProvider;
            private Provider<IScreenViewingDelegate> provideScreenViewingDelegateProvider;
            private Provider<ICommuterModeDelegate> provideCommuterModeDelegateProvider;
            private Provider<IChatDelegate> provideChatDelegateProvider;
            private Provider<IChatModel> provideChatModelProvider;
            private Provider<ISessionDelegate> provideSessionDelegateProvider;
            private Provider<IAudioDelegate> provideAudioDelegateProvider;
            private Provider<IAudioModel> provideAudioModelProvider;
            private Provider<FeatureUsePolarisEventBuilder> provideFeatureUsePolarisEventBuilderProvider;
            private Provider<AttentivenessPolarisEventBuilder> provideStartAttentivePolarisEventBuilderProvider;
            private Provider<SessionEventBuilder> provideSessionEventBuilderProvider;

            /**
             * Fragments of the shared feature base receive Bus and session event builder first,
             * then their own members. Like every injector here, this returns the same instance it
             * was given, already filled in.
             */
            private PrimaryControlFragment injectPrimaryControlFragment(
                    PrimaryControlFragment instance) {
                BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
                        this.provideSessionEventBuilderProvider.get());
                // The presenter comes from getPrimaryControlPresenter on each injection rather
                // than from a stored provider.
                PrimaryControlFragment_MembersInjector.injectPresenter(instance,
                        getPrimaryControlPresenter());
                return instance;
            }

            private CommuterModeActivity injectCommuterModeActivity(
                    CommuterModeActivity instance) {
                // Members are set base type first: the BaseSessionActivity members, then the
                // AudioSessionActivity audio device manager, then the three CommuterModeActivity
                // delegates. Because one instance is passed to all three injectors,
                // CommuterModeActivity must be usable as each of those types.
                BaseSessionActivity_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                BaseSessionActivity_MembersInjector.injectSessionDelegate(instance,
                        SessionComponentImpl.this.provideSessionDelegateProvider.get());
                BaseSessionActivity_MembersInjector.injectSessionModel(instance,
                        SessionComponentImpl.this.provideSessionModelProvider.get());
                BaseSessionActivity_MembersInjector.injectParticipantDelegate(instance,
                        SessionComponentImpl.this.provideParticipantDelegateProvider.get());
                BaseSessionActivity_MembersInjector.injectParticipantModel(instance,
                        SessionComponentImpl.this.provideParticipantModelProvider.get());
                BaseSessionActivity_MembersInjector.injectAudioDelegate(instance,
                        SessionComponentImpl.this.provideAudioDelegateProvider.get());
                BaseSessionActivity_MembersInjector.injectAudioModel(instance,
                        SessionComponentImpl.this.provideAudioModelProvider.get());
                // Join options come straight from the session module on each injection, with no
                // provider in between. Every activity injected here gets whatever that module call
                // returns at that moment.
                BaseSessionActivity_MembersInjector.injectJoinOptions(instance,
                        SessionModule_ProvideJoinOptionsFactory.proxyProvideJoinOptions(this.sessionModule));
                BaseSessionActivity_MembersInjector.injectTelemetryManager(instance,
                        Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
                BaseSessionActivity_MembersInjector.injectSessionEventBuilder(instance,
                        this.provideSessionEventBuilderProvider.get());
                BaseSessionActivity_MembersInjector.injectScreenSharingModel(instance,
                        this.provideScreenSharingModelProvider.get());
                BaseSessionActivity_MembersInjector.injectHomeScreenEventBuilder(instance,
                        DaggerAppComponent.this.provideHomeScreenEventBuilderProvider.get());
                BaseSessionActivity_MembersInjector.injectAttentivenessPolarisEventBuilder(instance,
                        this.provideStartAttentivePolarisEventBuilderProvider.get());
                BaseSessionActivity_MembersInjector.injectCrashReporter(instance,
                        Preconditions.checkNotNull(
                                DaggerAppComponent.this.coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
                BaseSessionActivity_MembersInjector.injectAnalyticsManager(instance,
                        DaggerAppComponent.this.provideAnalyticsManagerProvider.get());
                BaseSessionActivity_MembersInjector.injectEmailPreference(instance,
                        DaggerAppComponent.this.provideEmailPreferenceProvider2.get());
                BaseSessionActivity_MembersInjector.injectOutGoingCallManager(instance,
                        this.provideOutGoingCallManagerProvider.get());
                AudioSessionActivity_MembersInjector.injectAudioDeviceManager(instance,
                        SessionComponentImpl.this.provideAudioDeviceManagerProvider.get());
                CommuterModeActivity_MembersInjector.injectScreenViewingDelegate(instance,
                        SessionComponentImpl.this.provideScreenViewingDelegateProvider.get());
                CommuterModeActivity_MembersInjector.injectVideoDelegate(instance,
                        SessionComponentImpl.this.provideVideoDelegateProvider.get());
                CommuterModeActivity_MembersInjector.injectCommuterModeDelegate(instance,
                        SessionComponentImpl.this.provideCommuterModeDelegateProvider.get());
                return instance;
            }

            /**
             * ParticipantListActivity receives only the BaseSessionActivity members. Unlike
             * CommuterModeActivity it gets no audio device manager and no screen viewing, video or
             * commuter mode delegate.
             */
            private ParticipantListActivity injectParticipantListActivity(
                    ParticipantListActivity instance) {
                BaseSessionActivity_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                BaseSessionActivity_MembersInjector.injectSessionDelegate(instance,
                        SessionComponentImpl.this.provideSessionDelegateProvider.get());
                BaseSessionActivity_MembersInjector.injectSessionModel(instance,
                        SessionComponentImpl.this.provideSessionModelProvider.get());
                BaseSessionActivity_MembersInjector.injectParticipantDelegate(instance,
                        SessionComponentImpl.this.provideParticipantDelegateProvider.get());
                BaseSessionActivity_MembersInjector.injectParticipantModel(instance,
                        SessionComponentImpl.this.provideParticipantModelProvider.get());
                BaseSessionActivity_MembersInjector.injectAudioDelegate(instance,
                        SessionComponentImpl.this.provideAudioDelegateProvider.get());
                BaseSessionActivity_MembersInjector.injectAudioModel(instance,
                        SessionComponentImpl.this.provideAudioModelProvider.get());
                BaseSessionActivity_MembersInjector.injectJoinOptions(instance,
                        SessionModule_ProvideJoinOptionsFactory.proxyProvideJoinOptions(this.sessionModule));
                BaseSessionActivity_MembersInjector.injectTelemetryManager(instance,
                        Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
                BaseSessionActivity_MembersInjector.injectSessionEventBuilder(instance,
                        this.provideSessionEventBuilderProvider.get());
                BaseSessionActivity_MembersInjector.injectScreenSharingModel(instance,
                        this.provideScreenSharingModelProvider.get());
                BaseSessionActivity_MembersInjector.injectHomeScreenEventBuilder(instance,
                        DaggerAppComponent.this.provideHomeScreenEventBuilderProvider.get());
                BaseSessionActivity_MembersInjector.injectAttentivenessPolarisEventBuilder(instance,
                        this.provideStartAttentivePolarisEventBuilderProvider.get());
                BaseSessionActivity_MembersInjector.injectCrashReporter(instance,
                        Preconditions.checkNotNull(
                                DaggerAppComponent.this.coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
                BaseSessionActivity_MembersInjector.injectAnalyticsManager(instance,
                        DaggerAppComponent.this.provideAnalyticsManagerProvider.get());
                BaseSessionActivity_MembersInjector.injectEmailPreference(instance,
                        DaggerAppComponent.this.provideEmailPreferenceProvider2.get());
                BaseSessionActivity_MembersInjector.injectOutGoingCallManager(instance,
                        this.provideOutGoingCallManagerProvider.get());
                return instance;
            }

            /**
             * Beyond the base members, the audio fragment needs audio, session and meeting data
             * plus network utilities and permission help, for phone and device audio handling.
             */
            private AudioFragment injectAudioFragment(AudioFragment instance) {
                BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
                        this.provideSessionEventBuilderProvider.get());
                AudioFragment_MembersInjector.injectAudioDelegate(instance,
                        SessionComponentImpl.this.provideAudioDelegateProvider.get());
                AudioFragment_MembersInjector.injectAudioModel(instance,
                        SessionComponentImpl.this.provideAudioModelProvider.get());
                AudioFragment_MembersInjector.injectAudioDeviceManager(instance,
                        SessionComponentImpl.this.provideAudioDeviceManagerProvider.get());
                // Meeting details are read from the session module directly on each injection, the
                // same way as join options for activities.
                AudioFragment_MembersInjector.injectMeetingDetails(instance,
                        SessionModule_ProvideMeetingDetailsFactory.proxyProvideMeetingDetails(this.sessionModule));
                AudioFragment_MembersInjector.injectNetworkUtils(instance,
                        DaggerAppComponent.this.provideNetworkUtilsProvider.get());
                // The permission helper is obtained from the outer app component on each call, not
                // from a session-level provider.
                AudioFragment_MembersInjector.injectPermissionHelper(instance,
                        DaggerAppComponent.this.getPermissionHelper());
                AudioFragment_MembersInjector.injectSessionModel(instance,
                        SessionComponentImpl.this.provideSessionModelProvider.get());
                AudioFragment_MembersInjector.injectFeatureUsePolarisEventBuilder(instance,
                        SessionComponentImpl.this.provideFeatureUsePolarisEventBuilderProvider.get());
                return instance;
            }

            /**
             * This dialog does not go through the BaseSessionFeatureFragment injector, so it is
             * given no Bus. Its session event builder is set by its own injector, as the last
             * step.
             */
            private PhoneNumbersDialogFragment injectPhoneNumbersDialogFragment(PhoneNumbersDialogFragment instance) {
                PhoneNumbersDialogFragment_MembersInjector.injectAudioDelegate(instance,
                        SessionComponentImpl.this.provideAudioDelegateProvider.get());
                PhoneNumbersDialogFragment_MembersInjector.injectAudioModel(instance,
                        SessionComponentImpl.this.provideAudioModelProvider.get());
                PhoneNumbersDialogFragment_MembersInjector.injectMeetingDetails(instance,
                        SessionModule_ProvideMeetingDetailsFactory.proxyProvideMeetingDetails(this.sessionModule));
                PhoneNumbersDialogFragment_MembersInjector.injectNetworkUtils(instance,
                        DaggerAppComponent.this.provideNetworkUtilsProvider.get());
                PhoneNumbersDialogFragment_MembersInjector.injectPermissionHelper(instance,
                        DaggerAppComponent.this.getPermissionHelper());
                PhoneNumbersDialogFragment_MembersInjector.injectSessionEventBuilder(instance,
                        SessionComponentImpl.this.provideSessionEventBuilderProvider.get());
                return instance;
            }

            /**
             * Gets participant, session and audio members after the base fragment members. No chat
             * model is set, unlike ChatListFragment.
             */
            private ParticipantListFragment injectParticipantListFragment(ParticipantListFragment instance) {
                BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
                        this.provideSessionEventBuilderProvider.get());
                ParticipantListFragment_MembersInjector.injectParticipantModel(instance,
                        SessionComponentImpl.this.provideParticipantModelProvider.get());
                ParticipantListFragment_MembersInjector.injectSessionModel(instance,
                        SessionComponentImpl.this.provideSessionModelProvider.get());
                ParticipantListFragment_MembersInjector.injectAudioDelegate(instance,
                        SessionComponentImpl.this.provideAudioDelegateProvider.get());
                ParticipantListFragment_MembersInjector.injectAudioModel(instance,
                        SessionComponentImpl.this.provideAudioModelProvider.get());
                ParticipantListFragment_MembersInjector.injectParticipantDelegate(instance,
                        SessionComponentImpl.this.provideParticipantDelegateProvider.get());
                return instance;
            }

            /**
             * The session view model comes from getISessionViewModel on each injection, next to
             * the video delegate and model.
             */
            private CameraViewingFragment injectCameraViewingFragment(CameraViewingFragment instance) {
                BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
                        this.provideSessionEventBuilderProvider.get());
                CameraViewingFragment_MembersInjector.injectVideoDelegate(instance,
                        SessionComponentImpl.this.provideVideoDelegateProvider.get());
                CameraViewingFragment_MembersInjector.injectVideoModel(instance,
                        SessionComponentImpl.this.provideVideoModelProvider.get());
                CameraViewingFragment_MembersInjector.injectSessionViewModel(instance,
                        getISessionViewModel());
                return instance;
            }

            /**
             * Same members as ParticipantListFragment, plus the chat model.
             */
            private ChatListFragment injectChatListFragment(ChatListFragment instance) {
                BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
                        this.provideSessionEventBuilderProvider.get());
                ChatListFragment_MembersInjector.injectParticipantModel(instance,
                        SessionComponentImpl.this.provideParticipantModelProvider.get());
                ChatListFragment_MembersInjector.injectSessionModel(instance,
                        SessionComponentImpl.this.provideSessionModelProvider.get());
                ChatListFragment_MembersInjector.injectChatModel(instance,
                        SessionComponentImpl.this.provideChatModelProvider.get());
                ChatListFragment_MembersInjector.injectAudioDelegate(instance,
                        SessionComponentImpl.this.provideAudioDelegateProvider.get());
                ChatListFragment_MembersInjector.injectAudioModel(instance,
                        SessionComponentImpl.this.provideAudioModelProvider.get());
                ChatListFragment_MembersInjector.injectParticipantDelegate(instance,
                        SessionComponentImpl.this.provideParticipantDelegateProvider.get());
                return instance;
            }

            /**
             * Chat needs both the chat model and the chat delegate, together with the feature-use
             * event builder for usage telemetry.
             */
            private ChatFragment injectChatFragment(ChatFragment instance) {
                BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
                        this.provideSessionEventBuilderProvider.get());
                ChatFragment_MembersInjector.injectChatModel(instance,
                        SessionComponentImpl.this.provideChatModelProvider.get());
                ChatFragment_MembersInjector.injectChatDelegate(instance,
                        SessionComponentImpl.this.provideChatDelegateProvider.get());
                ChatFragment_MembersInjector.injectParticipantModel(instance,
                        SessionComponentImpl.this.provideParticipantModelProvider.get());
                ChatFragment_MembersInjector.injectSessionModel(instance,
                        SessionComponentImpl.this.provideSessionModelProvider.get());
                ChatFragment_MembersInjector.injectAudioDelegate(instance,
                        SessionComponentImpl.this.provideAudioDelegateProvider.get());
                ChatFragment_MembersInjector.injectParticipantDelegate(instance,
                        SessionComponentImpl.this.provideParticipantDelegateProvider.get());
                ChatFragment_MembersInjector.injectFeatureUsePolarisEventBuilder(instance,
                        SessionComponentImpl.this.provideFeatureUsePolarisEventBuilderProvider.get());
                return instance;
            }

            /**
             * Beyond the base fragment members it needs only the screen viewing delegate.
             */
            private ScreenViewingFragment injectScreenViewingFragment(ScreenViewingFragment instance) {
                BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
                        this.provideSessionEventBuilderProvider.get());
                ScreenViewingFragment_MembersInjector.injectScreenViewingDelegate(instance,
                        SessionComponentImpl.this.provideScreenViewingDelegateProvider.get());
                return instance;
            }

            /**
             * Beyond the base fragment members it needs only the meeting details from the session
             * module.
             */
            private WaitingRoomFragment injectWaitingRoomFragment(WaitingRoomFragment instance) {
                BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
                        this.provideSessionEventBuilderProvider.get());
                WaitingRoomFragment_MembersInjector.injectMeetingDetails(instance,
                        SessionModule_ProvideMeetingDetailsFactory.proxyProvideMeetingDetails(this.sessionModule));
                return instance;
            }

            /**
             * This dialog sets the Bus through its own injector and is given no session event
             * builder. Apart from the Bus it only needs the participant delegate and model.
             */
            private PromoteAndLeaveDialogFragment injectPromoteAndLeaveDialogFragment(
                    PromoteAndLeaveDialogFragment instance) {
                PromoteAndLeaveDialogFragment_MembersInjector.injectBus(instance,
                        DaggerAppComponent.this.provideBusProvider.get());
                PromoteAndLeaveDialogFragment_MembersInjector.injectParticipantDelegate(instance,
                        SessionComponentImpl.this.provideParticipantDelegateProvider.get());
                PromoteAndLeaveDialogFragment_MembersInjector.injectParticipantModel(instance,
                        SessionComponentImpl.this.provideParticipantModelProvider.get());
                return instance;
            }
        }
    }
}
