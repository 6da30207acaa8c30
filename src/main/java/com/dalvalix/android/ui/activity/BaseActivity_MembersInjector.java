/*
 * Dagger members injector for the four fields BaseActivity declares. It holds one provider per
 * field. injectMembers takes one value from each provider and hands it to the matching static
 * setter, which writes the package-private field directly. The constructor and create take the
 * providers in the same order, and the static setters can also be called alone with a value
 * already at hand.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a BaseActivity (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are kept rather than values, so every injectMembers call asks again. Whether that
   * yields a new or a shared object depends on how each binding is scoped.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  public BaseActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<CrashReporterApi> crashReporterProvider) {
    this.busProvider = busProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<CrashReporterApi> crashReporterProvider) {
    return new BaseActivity_MembersInjector(busProvider, appStateModelProvider, telemetryManagerProvider, crashReporterProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each provider is asked once per call, in field order. If one throws, for example the
    // telemetry manager's, then bus and app state model are already set while telemetry manager
    // and crash reporter stay as they were.
    injectBus(instance, busProvider.get());
    injectAppStateModel(instance, appStateModelProvider.get());
    injectTelemetryManager(instance, telemetryManagerProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  public static void injectBus(BaseActivity instance, Bus bus) {
    // A bare assignment with no null check. It compiles only because this class shares
    // BaseActivity's package and the field is not private.
    instance.bus = bus;
  }

  public static void injectAppStateModel(BaseActivity instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectTelemetryManager(BaseActivity instance, ITelemetryManager telemetryManager) {
    instance.telemetryManager = telemetryManager;
  }

  public static void injectCrashReporter(BaseActivity instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
