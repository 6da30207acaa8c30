/*
 * Fills the seven injected fields of AuthService from seven providers. The constructor and create
 * only store the providers. injectMembers then draws one value from each provider and assigns it
 * through one static setter per field. The setters are public and static, so each field can also
 * be set on its own, for example on a service built by hand.
 */
package com.dalvalix.android.service;

import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.android.networking.task.api.IAuthenticateTask;
import com.dalvalix.android.networking.task.api.IGetAccountStatusTask;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthService_MembersInjector implements MembersInjector<AuthService> {
  private final Provider<Bus> busProvider;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<IAuthModel> authModelProvider;

  private final Provider<IAuthenticateTask> authenticateTaskProvider;

  private final Provider<IGetAccountStatusTask> getAccountStatusTaskProvider;

  private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Parameters come in the order bus, auth API, auth model, authenticate task, account status
   * task, telemetry builder and analytics manager. This differs from the field order in
   * AuthService, and create passes them in this same order.
   */
  public AuthService_MembersInjector(Provider<Bus> busProvider,
      Provider<IAuthApi> authApiProvider, Provider<IAuthModel> authModelProvider,
      Provider<IAuthenticateTask> authenticateTaskProvider,
      Provider<IGetAccountStatusTask> getAccountStatusTaskProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.busProvider = busProvider;
    this.authApiProvider = authApiProvider;
    this.authModelProvider = authModelProvider;
    this.authenticateTaskProvider = authenticateTaskProvider;
    this.getAccountStatusTaskProvider = getAccountStatusTaskProvider;
    this.homeScreenEventBuilderProvider = homeScreenEventBuilderProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Forwards straight to the constructor and returns the result typed as
   * MembersInjector<AuthService>.
   */
  public static MembersInjector<AuthService> create(Provider<Bus> busProvider,
      Provider<IAuthApi> authApiProvider, Provider<IAuthModel> authModelProvider,
      Provider<IAuthenticateTask> authenticateTaskProvider,
      Provider<IGetAccountStatusTask> getAccountStatusTaskProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AuthService_MembersInjector(
        busProvider,
        authApiProvider,
        authModelProvider,
        authenticateTaskProvider,
        getAccountStatusTaskProvider,
        homeScreenEventBuilderProvider,
        analyticsManagerProvider);
  }

  @Override
  public void injectMembers(AuthService instance) {
    // The bus is set first, but nothing here registers the service. AuthService.onCreate registers
    // it on the bus after injection returns.
    injectBus(instance, busProvider.get());
    injectAuthApi(instance, authApiProvider.get());
    injectAuthModel(instance, authModelProvider.get());
    injectAuthenticateTask(instance, authenticateTaskProvider.get());
    injectGetAccountStatusTask(instance, getAccountStatusTaskProvider.get());
    injectHomeScreenEventBuilder(instance, homeScreenEventBuilderProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Each setter writes the field directly with no null check, so every field must be visible in
   * this package.
   */
  public static void injectBus(AuthService instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * The auth API field backs inspectRedirectUrl, onGrantAcquisitionFailure and the persistence
   * calls in AuthService.
   */
  public static void injectAuthApi(AuthService instance, IAuthApi authApi) {
    instance.authApi = authApi;
  }

  public static void injectAuthModel(AuthService instance, IAuthModel authModel) {
    instance.authModel = authModel;
  }

  /**
   * The two task fields hold the operations AuthService calls from login and from
   * onAuthSuccessful.
   */
  public static void injectAuthenticateTask(AuthService instance,
      IAuthenticateTask authenticateTask) {
    instance.authenticateTask = authenticateTask;
  }

  public static void injectGetAccountStatusTask(AuthService instance,
      IGetAccountStatusTask getAccountStatusTask) {
    instance.getAccountStatusTask = getAccountStatusTask;
  }

  /**
   * The telemetry builder is used by cancelLogin and the four failure or entitlement handlers. The
   * analytics manager is used only on verified entitlement.
   */
  public static void injectHomeScreenEventBuilder(AuthService instance,
      HomeScreenEventBuilder homeScreenEventBuilder) {
    instance.homeScreenEventBuilder = homeScreenEventBuilder;
  }

  public static void injectAnalyticsManager(AuthService instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
