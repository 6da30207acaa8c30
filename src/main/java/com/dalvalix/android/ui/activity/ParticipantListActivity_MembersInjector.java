/*
 * Fills the seventeen dependency fields a ParticipantListActivity receives through
 * BaseSessionActivity_MembersInjector's static setters; none of the activity's own fields are set
 * here. The object holds one javax.inject Provider per dependency, given once through the
 * constructor or the equivalent static create factory. Each injectMembers call asks every provider
 * for a value with get() and passes it to the matching setter, one after another in a fixed order.
 * Whether a call yields a new or a shared instance depends on each provider's binding, not on this
 * class.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AttentivenessPolarisEventBuilder;
import com.dalvalix.android.telephony.api.IOutGoingCallManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Adding a dependency means keeping four places in step: a field, a constructor parameter, a
 * create parameter and a setter call in injectMembers, plus the setter on
 * BaseSessionActivity_MembersInjector.
 */
public final class ParticipantListActivity_MembersInjector implements MembersInjector<ParticipantListActivity> {
  private final Provider<Bus> busProvider;

  /**
   * Session-level delegate and model; the activity uses the model for invitation text and meeting
   * details and the delegate when that text is missing.
   */
  private final Provider<ISessionDelegate> sessionDelegateProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  /**
   * Participant delegate and model; the delegate receives unidentified caller name changes from
   * the activity.
   */
  private final Provider<IParticipantDelegate> participantDelegateProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  /**
   * Audio delegate and model providers, held until injectMembers runs.
   */
  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IAudioModel> audioModelProvider;

  /**
   * Providers for join options and the telemetry manager.
   */
  private final Provider<JoinOptions> joinOptionsProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  /**
   * Session event builder, which the activity calls when an invitation is shared from the list.
   */
  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IScreenSharingModel> screenSharingModelProvider;

  private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;

  /**
   * Remaining telemetry, crash reporting and analytics providers, each queried once per injection.
   */
  private final Provider<AttentivenessPolarisEventBuilder> attentivenessPolarisEventBuilderProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The only StringPreference provider here, so it cannot be confused with another preference
   * parameter.
   */
  private final Provider<StringPreference> emailPreferenceProvider;

  private final Provider<IOutGoingCallManager> outGoingCallManagerProvider;

  /**
   * Each parameter has a distinct Provider type, so passing arguments in the wrong order fails to
   * compile instead of wiring wrong values; the providers are only stored, and none is called
   * until injectMembers.
   */
  public ParticipantListActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<ISessionDelegate> sessionDelegateProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<AttentivenessPolarisEventBuilder> attentivenessPolarisEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<IOutGoingCallManager> outGoingCallManagerProvider) {
    this.busProvider = busProvider;
    this.sessionDelegateProvider = sessionDelegateProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.participantDelegateProvider = participantDelegateProvider;
    this.participantModelProvider = participantModelProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.audioModelProvider = audioModelProvider;
    this.joinOptionsProvider = joinOptionsProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.screenSharingModelProvider = screenSharingModelProvider;
    this.homeScreenEventBuilderProvider = homeScreenEventBuilderProvider;
    this.attentivenessPolarisEventBuilderProvider = attentivenessPolarisEventBuilderProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.emailPreferenceProvider = emailPreferenceProvider;
    this.outGoingCallManagerProvider = outGoingCallManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it returns the
   * MembersInjector interface rather than the concrete class.
   */
  public static MembersInjector<ParticipantListActivity> create(
      Provider<Bus> busProvider,
      Provider<ISessionDelegate> sessionDelegateProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<AttentivenessPolarisEventBuilder> attentivenessPolarisEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<IOutGoingCallManager> outGoingCallManagerProvider) {
    return new ParticipantListActivity_MembersInjector(
        busProvider,
        sessionDelegateProvider,
        sessionModelProvider,
        participantDelegateProvider,
        participantModelProvider,
        audioDelegateProvider,
        audioModelProvider,
        joinOptionsProvider,
        telemetryManagerProvider,
        sessionEventBuilderProvider,
        screenSharingModelProvider,
        homeScreenEventBuilderProvider,
        attentivenessPolarisEventBuilderProvider,
        crashReporterProvider,
        analyticsManagerProvider,
        emailPreferenceProvider,
        outGoingCallManagerProvider);
  }

  /**
   * Calls get() on every provider exactly once per call. If one throws, the fields set before it
   * stay set and those after it are left untouched, so an instance can end up partly injected.
   */
  @Override
  public void injectMembers(ParticipantListActivity instance) {
    // Order follows the provider list; no setter here reads another field, so the order only
    // matters for which fields are set when a provider fails.
    BaseSessionActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseSessionActivity_MembersInjector.injectSessionDelegate(instance, sessionDelegateProvider.get());
    BaseSessionActivity_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    BaseSessionActivity_MembersInjector.injectParticipantDelegate(instance, participantDelegateProvider.get());
    BaseSessionActivity_MembersInjector.injectParticipantModel(instance, participantModelProvider.get());
    BaseSessionActivity_MembersInjector.injectAudioDelegate(instance, audioDelegateProvider.get());
    BaseSessionActivity_MembersInjector.injectAudioModel(instance, audioModelProvider.get());
    BaseSessionActivity_MembersInjector.injectJoinOptions(instance, joinOptionsProvider.get());
    BaseSessionActivity_MembersInjector.injectTelemetryManager(instance, telemetryManagerProvider.get());
    BaseSessionActivity_MembersInjector.injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
    BaseSessionActivity_MembersInjector.injectScreenSharingModel(instance, screenSharingModelProvider.get());
    BaseSessionActivity_MembersInjector.injectHomeScreenEventBuilder(instance, homeScreenEventBuilderProvider.get());
    BaseSessionActivity_MembersInjector.injectAttentivenessPolarisEventBuilder(instance, attentivenessPolarisEventBuilderProvider.get());
    BaseSessionActivity_MembersInjector.injectCrashReporter(instance, crashReporterProvider.get());
    BaseSessionActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseSessionActivity_MembersInjector.injectEmailPreference(instance, emailPreferenceProvider.get());
    BaseSessionActivity_MembersInjector.injectOutGoingCallManager(instance, outGoingCallManagerProvider.get());
  }
}
