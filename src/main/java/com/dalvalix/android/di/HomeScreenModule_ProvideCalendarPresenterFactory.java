/*
 * Creates the calendar screen's CalendarContract presenter. HomeScreenModule wires it from five
 * collaborators: the calendar data manager, a permission helper, the home-screen event builder,
 * the telemetry manager and the analytics manager. The factory stores one provider per
 * collaborator and resolves none of them until get(). get() then feeds all five values to the
 * static proxy, which invokes the module and fails with a NullPointerException if it returns null.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.presentation.home.calendar.CalendarContract;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class HomeScreenModule_ProvideCalendarPresenterFactory implements Factory<CalendarContract.Presenter> {
  private final HomeScreenModule module;

  /**
   * Each of the five providers below maps one-to-one, in order, to a parameter of the module's
   * provideCalendarPresenter.
   */
  private final Provider<CalendarDataManager> calendarDataManagerProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Only stores references; no collaborator is looked up during construction.
   */
  public HomeScreenModule_ProvideCalendarPresenterFactory(HomeScreenModule module, Provider<CalendarDataManager> calendarDataManagerProvider, Provider<PermissionHelper> permissionHelperProvider, Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider, Provider<ITelemetryManager> telemetryManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.homeScreenEventBuilderProvider = homeScreenEventBuilderProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public CalendarContract.Presenter get() {
    // All five providers are asked on every call. Whether the presenter shares a collaborator with
    // other screens therefore depends on each provider's scope, not on this factory.
    return proxyProvideCalendarPresenter(module, calendarDataManagerProvider.get(), permissionHelperProvider.get(), homeScreenEventBuilderProvider.get(), telemetryManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Same effect as the constructor. It is the form used to register the factory when the graph is
   * assembled.
   */
  public static HomeScreenModule_ProvideCalendarPresenterFactory create(HomeScreenModule module, Provider<CalendarDataManager> calendarDataManagerProvider, Provider<PermissionHelper> permissionHelperProvider, Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider, Provider<ITelemetryManager> telemetryManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new HomeScreenModule_ProvideCalendarPresenterFactory(module, calendarDataManagerProvider, permissionHelperProvider, homeScreenEventBuilderProvider, telemetryManagerProvider, analyticsManagerProvider);
  }

  /**
   * Direct route when the five values are already at hand. The module builds the presenter, and
   * checkNotNull turns a null result into an exception carrying the message below.
   */
  public static CalendarContract.Presenter proxyProvideCalendarPresenter(HomeScreenModule instance, CalendarDataManager calendarDataManager, PermissionHelper permissionHelper, HomeScreenEventBuilder homeScreenEventBuilder, ITelemetryManager telemetryManager, AnalyticsManager analyticsManager) {
    return Preconditions.checkNotNull(instance.provideCalendarPresenter(calendarDataManager, permissionHelper, homeScreenEventBuilder, telemetryManager, analyticsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
