/*
 * Performs Dagger members injection for a HomeScreenActivity, filling twelve of its fields. The
 * constructor and the static create factory only store the providers and resolve nothing. Values
 * are fetched only when injectMembers runs: it calls get() on each provider in a fixed order and
 * passes each result to a matching static inject method, which writes one field of the activity.
 * The inject methods assign the activity's fields directly, so those fields must be visible to
 * this class and cannot be private.
 */
package com.dalvalix.android.presentation.home;

import com.dalvalix.android.data.RecentMeetingsStorageManager;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.presentation.inAppMessage.InAppMessagePresenter;
import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.ui.AppContainer;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenActivity_MembersInjector implements MembersInjector<HomeScreenActivity> {
  /**
   * Each provider is held for the injector's lifetime and consulted once per injectMembers call;
   * whether repeated calls yield the same object depends on how the provider is bound.
   */
  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<AppContainer> appContainerProvider;

  private final Provider<AppLaunchEventBuilder> appLaunchEventBuilderProvider;

  private final Provider<AppLaunchPolarisEventBuilder> appLaunchPolarisEventBuilderProvider;

  private final Provider<ITelemetryManager> telemetryManagerApiProvider;

  private final Provider<Bus> busProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;

  private final Provider<IUserIdentityManager> userIdentityManagerProvider;

  private final Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider;

  private final Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider;

  private final Provider<InAppMessagePresenter> inAppMessagePresenterProvider;

  /**
   * Stores the providers without calling get() and without null checks. A null provider only
   * surfaces as a NullPointerException when injectMembers reaches it, after the fields before it
   * have already been set.
   */
  public HomeScreenActivity_MembersInjector(
      Provider<IAppStateModel> appStateModelProvider,
      Provider<AppContainer> appContainerProvider,
      Provider<AppLaunchEventBuilder> appLaunchEventBuilderProvider,
      Provider<AppLaunchPolarisEventBuilder> appLaunchPolarisEventBuilderProvider,
      Provider<ITelemetryManager> telemetryManagerApiProvider,
      Provider<Bus> busProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<IUserIdentityManager> userIdentityManagerProvider,
      Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider,
      Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider,
      Provider<InAppMessagePresenter> inAppMessagePresenterProvider) {
    this.appStateModelProvider = appStateModelProvider;
    this.appContainerProvider = appContainerProvider;
    this.appLaunchEventBuilderProvider = appLaunchEventBuilderProvider;
    this.appLaunchPolarisEventBuilderProvider = appLaunchPolarisEventBuilderProvider;
    this.telemetryManagerApiProvider = telemetryManagerApiProvider;
    this.busProvider = busProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
    this.homeScreenEventBuilderProvider = homeScreenEventBuilderProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.recentMeetingsStorageManagerProvider = recentMeetingsStorageManagerProvider;
    this.rateInPlayStoreFrequencyCheckerProvider = rateInPlayStoreFrequencyCheckerProvider;
    this.inAppMessagePresenterProvider = inAppMessagePresenterProvider;
  }

  /**
   * Returns the same object the constructor would, typed as the MembersInjector interface so
   * callers depend only on injectMembers.
   */
  public static MembersInjector<HomeScreenActivity> create(
      Provider<IAppStateModel> appStateModelProvider,
      Provider<AppContainer> appContainerProvider,
      Provider<AppLaunchEventBuilder> appLaunchEventBuilderProvider,
      Provider<AppLaunchPolarisEventBuilder> appLaunchPolarisEventBuilderProvider,
      Provider<ITelemetryManager> telemetryManagerApiProvider,
      Provider<Bus> busProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<IUserIdentityManager> userIdentityManagerProvider,
      Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider,
      Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider,
      Provider<InAppMessagePresenter> inAppMessagePresenterProvider) {
    return new HomeScreenActivity_MembersInjector(appStateModelProvider, appContainerProvider, appLaunchEventBuilderProvider, appLaunchPolarisEventBuilderProvider, telemetryManagerApiProvider, busProvider, profileStateManagerProvider, homeScreenEventBuilderProvider, userIdentityManagerProvider, recentMeetingsStorageManagerProvider, rateInPlayStoreFrequencyCheckerProvider, inAppMessagePresenterProvider);
  }

  /**
   * Writes the fields in this exact order. If, say, the fifth get() throws, the first four fields
   * already hold their new values and the remaining eight keep whatever they held before. Calling
   * this twice on one activity fetches from every provider again and overwrites every field.
   */
  @Override
  public void injectMembers(HomeScreenActivity instance) {
    injectAppStateModel(instance, appStateModelProvider.get());
    injectAppContainer(instance, appContainerProvider.get());
    injectAppLaunchEventBuilder(instance, appLaunchEventBuilderProvider.get());
    injectAppLaunchPolarisEventBuilder(instance, appLaunchPolarisEventBuilderProvider.get());
    injectTelemetryManagerApi(instance, telemetryManagerApiProvider.get());
    injectBus(instance, busProvider.get());
    injectProfileStateManager(instance, profileStateManagerProvider.get());
    injectHomeScreenEventBuilder(instance, homeScreenEventBuilderProvider.get());
    injectUserIdentityManager(instance, userIdentityManagerProvider.get());
    injectRecentMeetingsStorageManager(instance, recentMeetingsStorageManagerProvider.get());
    injectRateInPlayStoreFrequencyChecker(instance, rateInPlayStoreFrequencyCheckerProvider.get());
    injectInAppMessagePresenter(instance, inAppMessagePresenterProvider.get());
  }

  /**
   * Every inject method is a plain field assignment with no null check, so a null from a provider
   * is stored as is. Being public and static, these methods can be called without an injector
   * instance, for example by an injector for a subclass of the activity.
   */
  public static void injectAppStateModel(HomeScreenActivity instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectAppContainer(HomeScreenActivity instance, AppContainer appContainer) {
    instance.appContainer = appContainer;
  }

  public static void injectAppLaunchEventBuilder(HomeScreenActivity instance,
      AppLaunchEventBuilder appLaunchEventBuilder) {
    instance.appLaunchEventBuilder = appLaunchEventBuilder;
  }

  public static void injectAppLaunchPolarisEventBuilder(HomeScreenActivity instance,
      AppLaunchPolarisEventBuilder appLaunchPolarisEventBuilder) {
    instance.appLaunchPolarisEventBuilder = appLaunchPolarisEventBuilder;
  }

  public static void injectTelemetryManagerApi(HomeScreenActivity instance,
      ITelemetryManager telemetryManagerApi) {
    instance.telemetryManagerApi = telemetryManagerApi;
  }

  /**
   * The bus is only stored here; nothing in this class registers the activity with it.
   */
  public static void injectBus(HomeScreenActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectProfileStateManager(HomeScreenActivity instance,
      ProfileStateManager profileStateManager) {
    instance.profileStateManager = profileStateManager;
  }

  public static void injectHomeScreenEventBuilder(HomeScreenActivity instance,
      HomeScreenEventBuilder homeScreenEventBuilder) {
    instance.homeScreenEventBuilder = homeScreenEventBuilder;
  }

  public static void injectUserIdentityManager(HomeScreenActivity instance,
      IUserIdentityManager userIdentityManager) {
    instance.userIdentityManager = userIdentityManager;
  }

  public static void injectRecentMeetingsStorageManager(HomeScreenActivity instance,
      RecentMeetingsStorageManager recentMeetingsStorageManager) {
    instance.recentMeetingsStorageManager = recentMeetingsStorageManager;
  }

  public static void injectRateInPlayStoreFrequencyChecker(HomeScreenActivity instance,
      IRateInPlayStoreFrequencyChecker rateInPlayStoreFrequencyChecker) {
    instance.rateInPlayStoreFrequencyChecker = rateInPlayStoreFrequencyChecker;
  }

  public static void injectInAppMessagePresenter(HomeScreenActivity instance,
      InAppMessagePresenter inAppMessagePresenter) {
    // The last of the twelve assignments. A new injected field needs a provider field, a
    // constructor and create parameter, a call in injectMembers and a method like this one, added
    // in matching positions.
    instance.inAppMessagePresenter = inAppMessagePresenter;
  }
}
