/*
 * Fills the injectable fields of a session activity from Dagger providers. The constructor, or the
 * static create factory, stores 17 providers without using them. injectMembers takes one value
 * from each provider when it runs and assigns it through the static setters, in the order the
 * fields are declared. A static setter can also be called on its own to set a single field.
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
 * Implements Dagger's MembersInjector, so a component fills an existing activity instead of
 * constructing one. The activity's fields are package-private, so setters in this same package can
 * write them directly.
 */
public final class BaseSessionActivity_MembersInjector implements MembersInjector<BaseSessionActivity> {
  /**
   * Providers are only stored here; nothing is fetched until injectMembers runs, so building this
   * object creates none of the dependencies.
   */
  private final Provider<Bus> busProvider;

  private final Provider<ISessionDelegate> sessionDelegateProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IParticipantDelegate> participantDelegateProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IScreenSharingModel> screenSharingModelProvider;

  private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;

  /**
   * The providers are declared in the same order as the constructor parameters and the calls in
   * injectMembers.
   */
  private final Provider<AttentivenessPolarisEventBuilder>
      attentivenessPolarisEventBuilderProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the field marked with the Email qualifier. The qualifier sits on that field, so the
   * provider passed here must be the one bound under that qualifier.
   */
  private final Provider<StringPreference> emailPreferenceProvider;

  private final Provider<IOutGoingCallManager> outGoingCallManagerProvider;

  /**
   * All 17 parameter types differ, so an argument in the wrong position fails to compile instead
   * of wiring the wrong dependency.
   */
  public BaseSessionActivity_MembersInjector(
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
    // Stores the provider references as given, without calling get() or checking for null.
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
   * Forwards its arguments unchanged to the constructor and returns the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<BaseSessionActivity> create(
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
    return new BaseSessionActivity_MembersInjector(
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
   * Calls get() once per provider on every injection. Whether a later call returns the same object
   * or a new one depends on how each binding is scoped in the component.
   */
  @Override
  public void injectMembers(BaseSessionActivity instance) {
    injectBus(instance, busProvider.get());
    injectSessionDelegate(instance, sessionDelegateProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
    injectParticipantDelegate(instance, participantDelegateProvider.get());
    injectParticipantModel(instance, participantModelProvider.get());
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectAudioModel(instance, audioModelProvider.get());
    injectJoinOptions(instance, joinOptionsProvider.get());
    injectTelemetryManager(instance, telemetryManagerProvider.get());
    injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
    injectScreenSharingModel(instance, screenSharingModelProvider.get());
    injectHomeScreenEventBuilder(instance, homeScreenEventBuilderProvider.get());
    injectAttentivenessPolarisEventBuilder(
        instance, attentivenessPolarisEventBuilderProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectEmailPreference(instance, emailPreferenceProvider.get());
    // Last assignment. If a provider throws partway through, the fields set before it keep their
    // values and the ones after it stay unassigned.
    injectOutGoingCallManager(instance, outGoingCallManagerProvider.get());
  }

  /**
   * Each static setter writes straight into the field, overwriting any earlier value, and also
   * accepts null.
   */
  public static void injectBus(BaseSessionActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectSessionDelegate(
      BaseSessionActivity instance, ISessionDelegate sessionDelegate) {
    instance.sessionDelegate = sessionDelegate;
  }

  /**
   * The activity reads this model without a null check when injectAndRegister applies the current
   * network state, so a null here would fail there.
   */
  public static void injectSessionModel(BaseSessionActivity instance, ISessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectParticipantDelegate(
      BaseSessionActivity instance, IParticipantDelegate participantDelegate) {
    instance.participantDelegate = participantDelegate;
  }

  public static void injectParticipantModel(
      BaseSessionActivity instance, IParticipantModel participantModel) {
    instance.participantModel = participantModel;
  }

  public static void injectAudioDelegate(
      BaseSessionActivity instance, IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  /**
   * onSessionEnded copes with a null connection type from this model but not with a null model.
   */
  public static void injectAudioModel(BaseSessionActivity instance, IAudioModel audioModel) {
    instance.audioModel = audioModel;
  }

  public static void injectJoinOptions(BaseSessionActivity instance, JoinOptions joinOptions) {
    instance.joinOptions = joinOptions;
  }

  public static void injectTelemetryManager(
      BaseSessionActivity instance, ITelemetryManager telemetryManager) {
    instance.telemetryManager = telemetryManager;
  }

  public static void injectSessionEventBuilder(
      BaseSessionActivity instance, SessionEventBuilder sessionEventBuilder) {
    instance.sessionEventBuilder = sessionEventBuilder;
  }

  /**
   * Read in onServiceDisconnected, which tests the field for null, and in injectAndRegister, which
   * does not.
   */
  public static void injectScreenSharingModel(
      BaseSessionActivity instance, IScreenSharingModel screenSharingModel) {
    instance.screenSharingModel = screenSharingModel;
  }

  public static void injectHomeScreenEventBuilder(
      BaseSessionActivity instance, HomeScreenEventBuilder homeScreenEventBuilder) {
    instance.homeScreenEventBuilder = homeScreenEventBuilder;
  }

  public static void injectAttentivenessPolarisEventBuilder(
      BaseSessionActivity instance,
      AttentivenessPolarisEventBuilder attentivenessPolarisEventBuilder) {
    instance.attentivenessPolarisEventBuilder = attentivenessPolarisEventBuilder;
  }

  public static void injectCrashReporter(BaseSessionActivity instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectAnalyticsManager(
      BaseSessionActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * The activity reads this preference when opening the post-session screen and sends "None" for a
   * null stored value.
   */
  public static void injectEmailPreference(
      BaseSessionActivity instance, StringPreference emailPreference) {
    instance.emailPreference = emailPreference;
  }

  /**
   * The activity's onResume checks this field for null, so call resumption is skipped until this
   * setter has run.
   */
  public static void injectOutGoingCallManager(
      BaseSessionActivity instance, IOutGoingCallManager outGoingCallManager) {
    instance.outGoingCallManager = outGoingCallManager;
  }
}
