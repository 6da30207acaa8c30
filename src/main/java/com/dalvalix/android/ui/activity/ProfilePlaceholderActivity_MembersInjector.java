/*
 * Injects the dependencies of ProfilePlaceholderActivity as a Dagger MembersInjector, keeping one
 * Provider per injected field. Four providers serve fields declared in BaseActivity and five serve
 * the activity's own fields. injectMembers pulls a value from each provider and assigns it,
 * setting the base-class fields first through BaseActivity_MembersInjector and then the subclass
 * fields. The static inject methods write the fields directly, which needs the activity's @Inject
 * fields to be visible from this package.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePlaceholderActivity_MembersInjector implements MembersInjector<ProfilePlaceholderActivity> {
  /**
   * Providers for the four fields set through BaseActivity_MembersInjector: bus, app state model,
   * telemetry manager and crash reporter.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  /**
   * The two StringPreference providers share a type, so only argument position separates them. The
   * fifth constructor argument feeds namePreference and the sixth feeds emailPreference, so
   * swapping them would show the name and email swapped.
   */
  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<StringPreference> emailPreferenceProvider;

  private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;

  private final Provider<IUserIdentityManager> userIdentityManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Only stores the providers and calls no get(), so no dependency is obtained until injectMembers
   * runs.
   */
  public ProfilePlaceholderActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<IUserIdentityManager> userIdentityManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.busProvider = busProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.namePreferenceProvider = namePreferenceProvider;
    this.emailPreferenceProvider = emailPreferenceProvider;
    this.homeScreenEventBuilderProvider = homeScreenEventBuilderProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory that takes its arguments in the same order as the constructor and passes them
   * straight to it.
   */
  public static MembersInjector<ProfilePlaceholderActivity> create(Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<IUserIdentityManager> userIdentityManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ProfilePlaceholderActivity_MembersInjector(busProvider, appStateModelProvider,
        telemetryManagerProvider, crashReporterProvider, namePreferenceProvider, emailPreferenceProvider, homeScreenEventBuilderProvider, userIdentityManagerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ProfilePlaceholderActivity instance) {
    // Each provider's get() is called once per injectMembers call; whether it returns a new or a
    // shared instance depends on that provider's binding.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, appStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(instance, telemetryManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashReporter(instance, crashReporterProvider.get());
    // The activity's own fields are set after the base-class fields, in the same order as the
    // constructor arguments.
    injectNamePreference(instance, namePreferenceProvider.get());
    injectEmailPreference(instance, emailPreferenceProvider.get());
    injectHomeScreenEventBuilder(instance, homeScreenEventBuilderProvider.get());
    injectUserIdentityManager(instance, userIdentityManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * A public static setter lets callers other than injectMembers assign the field, and like the
   * setters below it writes the field with no null check.
   */
  public static void injectNamePreference(ProfilePlaceholderActivity instance,
      StringPreference namePreference) {
    instance.namePreference = namePreference;
  }

  public static void injectEmailPreference(ProfilePlaceholderActivity instance,
      StringPreference emailPreference) {
    instance.emailPreference = emailPreference;
  }

  public static void injectHomeScreenEventBuilder(ProfilePlaceholderActivity instance,
      HomeScreenEventBuilder homeScreenEventBuilder) {
    instance.homeScreenEventBuilder = homeScreenEventBuilder;
  }

  public static void injectUserIdentityManager(ProfilePlaceholderActivity instance,
      IUserIdentityManager userIdentityManager) {
    instance.userIdentityManager = userIdentityManager;
  }

  public static void injectAnalyticsManager(ProfilePlaceholderActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
