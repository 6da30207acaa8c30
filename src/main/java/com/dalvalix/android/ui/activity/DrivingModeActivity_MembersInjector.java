/*
 * Fills a DrivingModeActivity's injected fields from eighteen providers held by one injector
 * instance. The constructor, also reachable through the static create factory, only stores the
 * providers; no provider is asked for a value until injectMembers runs. injectMembers writes the
 * fields inherited from BaseSessionActivity first and then the five declared by
 * DrivingModeActivity, taking a value from sessionDelegateProvider twice because both classes
 * declare that field. The static inject helpers each set one of the subclass's own fields from a
 * provider passed in, without needing an injector instance.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.crash.api.CrashReporterApi;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.api.TelemetryManagerApi;
import com.dalvalix.android.telemetry.polaris.AttentivenessPolarisEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrivingModeActivity_MembersInjector implements MembersInjector<DrivingModeActivity> {  
    /**
     * Each provider is read only inside injectMembers or a static helper, so building the injector
     * needs none of the provided objects to exist yet.
     */
    private final Provider<Bus> busProvider;
    private final Provider<ISessionDelegate> sessionDelegateProvider;
    private final Provider<ISessionModel> sessionModelProvider;
    private final Provider<IParticipantDelegate> participantDelegateProvider;
    private final Provider<IParticipantModel> participantModelProvider;
    private final Provider<IAudioDelegate> audioDelegateProvider;
    private final Provider<IAudioModel> audioModelProvider;
    private final Provider<JoinOptions> joinOptionsProvider;
    private final Provider<TelemetryManagerApi> telemetryManagerProvider;
    private final Provider<SessionEventBuilder> sessionEventBuilderProvider;
    private final Provider<IScreenSharingModel> screenSharingModelProvider;
    private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;
    private final Provider<AttentivenessPolarisEventBuilder> attentivenessPolarisEventBuilderProvider;
    private final Provider<CrashReporterApi> crashReporterProvider;
    private final Provider<Boolean> showDrivingModeTipProvider;
    private final Provider<IAudioDeviceManager> audioDeviceManagerProvider;
    private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;
    private final Provider<IVideoDelegate> videoDelegateProvider;

    /**
     * The null checks are Java assert statements, which run only when assertions are enabled; with
     * them off a null provider is stored and fails only when injectMembers calls get on it.
     */
    public DrivingModeActivity_MembersInjector(Provider<Bus> busProvider, Provider<ISessionDelegate> sessionDelegateProvider, Provider<ISessionModel> sessionModelProvider, Provider<IParticipantDelegate> participantDelegateProvider, Provider<IParticipantModel> participantModelProvider, Provider<IAudioDelegate> audioDelegateProvider, Provider<IAudioModel> audioModelProvider, Provider<JoinOptions> joinOptionsProvider, Provider<TelemetryManagerApi> telemetryManagerProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<IScreenSharingModel> screenSharingModelProvider, Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider, Provider<AttentivenessPolarisEventBuilder> attentivenessPolarisEventBuilderProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<Boolean> showDrivingModeTipProvider, Provider<IAudioDeviceManager> audioDeviceManagerProvider, Provider<IScreenViewingDelegate> screenViewingDelegateProvider, Provider<IVideoDelegate> videoDelegateProvider) {  
        assert busProvider != null;
        this.busProvider = busProvider;
        assert sessionDelegateProvider != null;
        this.sessionDelegateProvider = sessionDelegateProvider;
        assert sessionModelProvider != null;
        this.sessionModelProvider = sessionModelProvider;
        assert participantDelegateProvider != null;
        this.participantDelegateProvider = participantDelegateProvider;
        assert participantModelProvider != null;
        this.participantModelProvider = participantModelProvider;
        assert audioDelegateProvider != null;
        this.audioDelegateProvider = audioDelegateProvider;
        assert audioModelProvider != null;
        this.audioModelProvider = audioModelProvider;
        assert joinOptionsProvider != null;
        this.joinOptionsProvider = joinOptionsProvider;
        assert telemetryManagerProvider != null;
        this.telemetryManagerProvider = telemetryManagerProvider;
        assert sessionEventBuilderProvider != null;
        this.sessionEventBuilderProvider = sessionEventBuilderProvider;
        assert screenSharingModelProvider != null;
        this.screenSharingModelProvider = screenSharingModelProvider;
        assert homeScreenEventBuilderProvider != null;
        this.homeScreenEventBuilderProvider = homeScreenEventBuilderProvider;
        assert attentivenessPolarisEventBuilderProvider != null;
        this.attentivenessPolarisEventBuilderProvider = attentivenessPolarisEventBuilderProvider;
        assert crashReporterProvider != null;
        this.crashReporterProvider = crashReporterProvider;
        assert showDrivingModeTipProvider != null;
        this.showDrivingModeTipProvider = showDrivingModeTipProvider;
        assert audioDeviceManagerProvider != null;
        this.audioDeviceManagerProvider = audioDeviceManagerProvider;
        assert screenViewingDelegateProvider != null;
        this.screenViewingDelegateProvider = screenViewingDelegateProvider;
        assert videoDelegateProvider != null;
        this.videoDelegateProvider = videoDelegateProvider;
    }

    /**
     * A null instance throws a NullPointerException with a message before any provider is called,
     * so no provider is read for a failed injection.
     */
    @Override
    public void injectMembers(DrivingModeActivity instance) {  
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // From here through crashReporter the targets are fields that DrivingModeActivity does not
        // declare, so they are written through the instance into its superclass fields.
        instance.bus = busProvider.get();
        // the base class declares its own sessionDelegate field, hidden by the subclass one
        ((BaseSessionActivity) instance).sessionDelegate = sessionDelegateProvider.get();
        instance.sessionModel = sessionModelProvider.get();
        instance.participantDelegate = participantDelegateProvider.get();
        instance.participantModel = participantModelProvider.get();
        instance.audioDelegate = audioDelegateProvider.get();
        instance.audioModel = audioModelProvider.get();
        instance.joinOptions = joinOptionsProvider.get();
        instance.telemetryManager = telemetryManagerProvider.get();
        instance.sessionEventBuilder = sessionEventBuilderProvider.get();
        instance.screenSharingModel = screenSharingModelProvider.get();
        instance.homeScreenEventBuilder = homeScreenEventBuilderProvider.get();
        instance.attentivenessPolarisEventBuilder = attentivenessPolarisEventBuilderProvider.get();
        instance.crashReporter = crashReporterProvider.get();
        // The Provider<Boolean> value is unboxed into the primitive boolean field, so a null from
        // this provider would throw a NullPointerException at this point.
        instance.showDrivingModeTip = showDrivingModeTipProvider.get();
        instance.audioDeviceManager = audioDeviceManagerProvider.get();
        // This second get fills the subclass field, which is the one DrivingModeActivity's own
        // code reads, for example in onClick; whether it is the same object as the base field
        // depends on the provider.
        instance.sessionDelegate = sessionDelegateProvider.get();
        instance.screenViewingDelegate = screenViewingDelegateProvider.get();
        instance.videoDelegate = videoDelegateProvider.get();
    }

    /**
     * Builds the injector from providers given in the constructor's order and returns it typed as
     * the MembersInjector interface.
     */
    public static MembersInjector<DrivingModeActivity> create(Provider<Bus> busProvider, Provider<ISessionDelegate> sessionDelegateProvider, Provider<ISessionModel> sessionModelProvider, Provider<IParticipantDelegate> participantDelegateProvider, Provider<IParticipantModel> participantModelProvider, Provider<IAudioDelegate> audioDelegateProvider, Provider<IAudioModel> audioModelProvider, Provider<JoinOptions> joinOptionsProvider, Provider<TelemetryManagerApi> telemetryManagerProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<IScreenSharingModel> screenSharingModelProvider, Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider, Provider<AttentivenessPolarisEventBuilder> attentivenessPolarisEventBuilderProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<Boolean> showDrivingModeTipProvider, Provider<IAudioDeviceManager> audioDeviceManagerProvider, Provider<IScreenViewingDelegate> screenViewingDelegateProvider, Provider<IVideoDelegate> videoDelegateProvider) {  
        return new DrivingModeActivity_MembersInjector(busProvider, sessionDelegateProvider, sessionModelProvider, participantDelegateProvider, participantModelProvider, audioDelegateProvider, audioModelProvider, joinOptionsProvider, telemetryManagerProvider, sessionEventBuilderProvider, screenSharingModelProvider, homeScreenEventBuilderProvider, attentivenessPolarisEventBuilderProvider, crashReporterProvider, showDrivingModeTipProvider, audioDeviceManagerProvider, screenViewingDelegateProvider, videoDelegateProvider);
    }

    /**
     * Reads the provider once and unboxes the Boolean into the primitive field; no null check is
     * made on instance, so a null instance fails on the field write.
     */
    public static void injectShowDrivingModeTip(DrivingModeActivity instance, Provider<Boolean> showDrivingModeTipProvider) {  
        instance.showDrivingModeTip = showDrivingModeTipProvider.get();
    }

    /**
     * Sets only the audio device manager field, which toggleMuteButton uses to check whether the
     * device microphone is muted.
     */
    public static void injectAudioDeviceManager(DrivingModeActivity instance, Provider<IAudioDeviceManager> audioDeviceManagerProvider) {  
        instance.audioDeviceManager = audioDeviceManagerProvider.get();
    }

    /**
     * Writes only the field declared in DrivingModeActivity; the BaseSessionActivity field of the
     * same name is left untouched.
     */
    public static void injectSessionDelegate(DrivingModeActivity instance, Provider<ISessionDelegate> sessionDelegateProvider) {  
        instance.sessionDelegate = sessionDelegateProvider.get();
    }

    /**
     * Sets the delegate that onDrivingModeExited notifies first, before the video delegate.
     */
    public static void injectScreenViewingDelegate(DrivingModeActivity instance, Provider<IScreenViewingDelegate> screenViewingDelegateProvider) {  
        instance.screenViewingDelegate = screenViewingDelegateProvider.get();
    }

    /**
     * Sets the delegate whose onDrivingModeEnded is called when the exit event arrives.
     */
    public static void injectVideoDelegate(DrivingModeActivity instance, Provider<IVideoDelegate> videoDelegateProvider) {  
        instance.videoDelegate = videoDelegateProvider.get();
    }
}
