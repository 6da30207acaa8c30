/*
 * Holds one Provider per injected ProfileActivity field. When injectMembers runs, it asks each
 * Provider for a value and writes that value into the matching field through a public static
 * setter. create only forwards its twelve arguments to the constructor, so both must keep the same
 * parameter order. Nothing is cached here: every injectMembers call invokes get on every Provider
 * again, so whether two activities share an object depends on how each Provider was bound, never
 * on this class.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.data.RecurringMeetingsShortcutManager;
import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.presentation.base.BaseInviteContract;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a ProfileActivity (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * Each Provider field is final and set once in the constructor, and it is read only inside
   * injectMembers.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IProfileModel> profileModelProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<ProfileEventBuilder> profileEventBuilderProvider;

  private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;

  /**
   * namePreferenceProvider and emailPreferenceProvider have the same type, StringPreference, so
   * only their constructor position tells them apart. Swapping the two arguments still compiles
   * and puts the name preference into emailPreference.
   */
  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<StringPreference> emailPreferenceProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<RecurringMeetingsShortcutManager> recurringMeetingsShortcutManagerProvider;

  /**
   * Declared with the full generic Presenter<View> type so that its value can be assigned to
   * ProfileActivity.presenter without a cast.
   */
  private final Provider<BaseInviteContract.Presenter<BaseInviteContract.View>> presenterProvider;

  /**
   * The constructor only stores references and never calls get, so building the injector creates
   * no dependency. Values are resolved only when injectMembers runs.
   */
  public ProfileActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<IProfileModel> profileModelProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<ProfileEventBuilder> profileEventBuilderProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ILogger> loggerProvider,
      Provider<RecurringMeetingsShortcutManager> recurringMeetingsShortcutManagerProvider,
      Provider<BaseInviteContract.Presenter<BaseInviteContract.View>> presenterProvider) {
    this.busProvider = busProvider;
    this.profileModelProvider = profileModelProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.profileEventBuilderProvider = profileEventBuilderProvider;
    this.homeScreenEventBuilderProvider = homeScreenEventBuilderProvider;
    this.namePreferenceProvider = namePreferenceProvider;
    this.emailPreferenceProvider = emailPreferenceProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.loggerProvider = loggerProvider;
    this.recurringMeetingsShortcutManagerProvider = recurringMeetingsShortcutManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * The constructor performs no checks, so a null Provider is accepted here. It fails only later,
   * with a NullPointerException when injectMembers calls get on it.
   */
  public static MembersInjector<ProfileActivity> create(Provider<Bus> busProvider,
      Provider<IProfileModel> profileModelProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<ProfileEventBuilder> profileEventBuilderProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ILogger> loggerProvider,
      Provider<RecurringMeetingsShortcutManager> recurringMeetingsShortcutManagerProvider,
      Provider<BaseInviteContract.Presenter<BaseInviteContract.View>> presenterProvider) {
    return new ProfileActivity_MembersInjector(busProvider, profileModelProvider, crashReporterProvider, telemetryManagerProvider, profileEventBuilderProvider, homeScreenEventBuilderProvider, namePreferenceProvider, emailPreferenceProvider, analyticsManagerProvider, loggerProvider, recurringMeetingsShortcutManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    injectBus(instance, busProvider.get());
    injectProfileModel(instance, profileModelProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectTelemetryManager(instance, telemetryManagerProvider.get());
    injectProfileEventBuilder(instance, profileEventBuilderProvider.get());
    injectHomeScreenEventBuilder(instance, homeScreenEventBuilderProvider.get());
    // Name and email are resolved by separate Providers and written by separate setters, even
    // though both values are StringPreference.
    injectNamePreference(instance, namePreferenceProvider.get());
    injectEmailPreference(instance, emailPreferenceProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectRecurringMeetingsShortcutManager(instance, recurringMeetingsShortcutManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Each static setter is a single field write with no null check, so passing null clears the
   * field. The write needs package access to ProfileActivity's fields, which is why this class
   * sits in the same package.
   */
  public static void injectBus(ProfileActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectProfileModel(ProfileActivity instance, IProfileModel profileModel) {
    instance.profileModel = profileModel;
  }

  public static void injectCrashReporter(ProfileActivity instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectTelemetryManager(ProfileActivity instance, ITelemetryManager telemetryManager) {
    instance.telemetryManager = telemetryManager;
  }

  public static void injectProfileEventBuilder(ProfileActivity instance, ProfileEventBuilder profileEventBuilder) {
    instance.profileEventBuilder = profileEventBuilder;
  }

  public static void injectHomeScreenEventBuilder(ProfileActivity instance, HomeScreenEventBuilder homeScreenEventBuilder) {
    instance.homeScreenEventBuilder = homeScreenEventBuilder;
  }

  public static void injectNamePreference(ProfileActivity instance, StringPreference namePreference) {
    instance.namePreference = namePreference;
  }

  public static void injectEmailPreference(ProfileActivity instance, StringPreference emailPreference) {
    instance.emailPreference = emailPreference;
  }

  public static void injectAnalyticsManager(ProfileActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectLogger(ProfileActivity instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectRecurringMeetingsShortcutManager(ProfileActivity instance, RecurringMeetingsShortcutManager recurringMeetingsShortcutManager) {
    instance.recurringMeetingsShortcutManager = recurringMeetingsShortcutManager;
  }

  /**
   * The presenter is assigned like any other field. This class does not attach the activity to it
   * as its view.
   */
  public static void injectPresenter(ProfileActivity instance, BaseInviteContract.Presenter<BaseInviteContract.View> presenter) {
    instance.presenter = presenter;
  }
}
