/*
 * Fills the injectable fields of a HomeScreenFragment from nine javax.inject providers, meeting
 * Dagger's MembersInjector contract. The constructor only stores the providers. Each injectMembers
 * call asks every provider for a value with get() and writes it into the fragment. The bus and
 * logger go through BaseFragment_MembersInjector. The other seven dependencies are written
 * straight into fields of the fragment by the public static inject methods, which can also be
 * called on their own to set a single field.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.ProfileStateManager;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenFragment_MembersInjector implements MembersInjector<HomeScreenFragment> {
  /**
   * Providers are held rather than values, so each injection gets its dependencies at the moment
   * injectMembers runs, not when this injector is built.
   */
  private final Provider<Bus> busProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<CalendarDataManager> calendarDataManagerProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Stores the nine providers without calling them, so nothing is resolved here. No null check is
   * made, so a null provider fails only when injectMembers calls get() on it.
   */
  public HomeScreenFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<ILogger> loggerProvider, Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.busProvider = busProvider;
    this.loggerProvider = loggerProvider;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
    this.homeScreenEventBuilderProvider = homeScreenEventBuilderProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Forwards to the constructor and returns the result as the MembersInjector interface type.
   */
  public static MembersInjector<HomeScreenFragment> create(Provider<Bus> busProvider,
      Provider<ILogger> loggerProvider, Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new HomeScreenFragment_MembersInjector(busProvider, loggerProvider,
        calendarDataManagerProvider, permissionHelperProvider, telemetryManagerProvider,
        appStateModelProvider, profileStateManagerProvider, homeScreenEventBuilderProvider,
        analyticsManagerProvider);
  }

  @Override
  public void injectMembers(HomeScreenFragment instance) {
    // The bus and logger are assigned through the base class's injector rather than a local
    // method. These two come first, followed by the fragment's own seven fields.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // Each provider's get() is called once per injection. Whether the fragment gets a shared or a
    // fresh instance depends on how that provider was bound.
    injectCalendarDataManager(instance, calendarDataManagerProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectTelemetryManager(instance, telemetryManagerProvider.get());
    injectAppStateModel(instance, appStateModelProvider.get());
    injectProfileStateManager(instance, profileStateManagerProvider.get());
    injectHomeScreenEventBuilder(instance, homeScreenEventBuilderProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Assigns the field directly, so HomeScreenFragment.calendarDataManager must be non-private and
   * visible from this package. The same holds for every static inject method below. A null
   * argument is stored as it is.
   */
  public static void injectCalendarDataManager(HomeScreenFragment instance,
      CalendarDataManager calendarDataManager) {
    instance.calendarDataManager = calendarDataManager;
  }

  public static void injectPermissionHelper(HomeScreenFragment instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectTelemetryManager(HomeScreenFragment instance,
      ITelemetryManager telemetryManager) {
    instance.telemetryManager = telemetryManager;
  }

  public static void injectAppStateModel(HomeScreenFragment instance,
      IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectProfileStateManager(HomeScreenFragment instance,
      ProfileStateManager profileStateManager) {
    instance.profileStateManager = profileStateManager;
  }

  public static void injectHomeScreenEventBuilder(HomeScreenFragment instance,
      HomeScreenEventBuilder homeScreenEventBuilder) {
    instance.homeScreenEventBuilder = homeScreenEventBuilder;
  }

  public static void injectAnalyticsManager(HomeScreenFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
