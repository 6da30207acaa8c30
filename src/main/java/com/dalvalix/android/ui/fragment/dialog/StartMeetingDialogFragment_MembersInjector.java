/*
 * Copies nine dependencies into a StartMeetingDialogFragment's package-visible fields. It wires
 * the same nine types as JoinDialogFragment's injector, but here every parameter list, field order
 * and injection sequence starts with the app state model and ends with the event measures builder.
 * The Providers passed to create are kept. Each injectMembers call draws one value from every
 * Provider and routes it through a static method that assigns a single field. There is no other
 * state, so one injector can serve many fragments.
 */
package com.dalvalix.android.ui.fragment.dialog;

import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogApi;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a StartMeetingDialogFragment (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class StartMeetingDialogFragment_MembersInjector implements MembersInjector<StartMeetingDialogFragment> {
  /**
   * Kept as Providers so each injection receives whatever the binding yields at that time, not a
   * value fixed when the injector was made.
   */
  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<ILogApi> loggingServiceProvider;

  private final Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider;

  private final Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider;

  private final Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  private final Provider<Bus> busProvider;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  /**
   * Arguments are not validated: a null Provider shows up as a NullPointerException only when
   * injectMembers calls its get.
   */
  public StartMeetingDialogFragment_MembersInjector(Provider<IAppStateModel> appStateModelProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<ILogApi> loggingServiceProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider,
      Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<Bus> busProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider) {
    // The order of these assignments does not matter; nothing reads these fields before
    // injectMembers.
    this.appStateModelProvider = appStateModelProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.loggingServiceProvider = loggingServiceProvider;
    this.joinFlowEventBuilderProvider = joinFlowEventBuilderProvider;
    this.joinSessionPolarisEventBuilderProvider = joinSessionPolarisEventBuilderProvider;
    this.joinStartPolarisEventBuilderProvider = joinStartPolarisEventBuilderProvider;
    this.joinOptionsProvider = joinOptionsProvider;
    this.busProvider = busProvider;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
  }

  /**
   * Takes arguments in the constructor's order. Because all nine Provider type arguments are
   * distinct, passing them in another order, such as JoinDialogFragment's, fails to compile
   * instead of wiring the wrong dependency.
   */
  public static MembersInjector<StartMeetingDialogFragment> create(Provider<IAppStateModel> appStateModelProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<ILogApi> loggingServiceProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider,
      Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<Bus> busProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider) {
    return new StartMeetingDialogFragment_MembersInjector(appStateModelProvider, crashReporterProvider, loggingServiceProvider, joinFlowEventBuilderProvider, joinSessionPolarisEventBuilderProvider, joinStartPolarisEventBuilderProvider, joinOptionsProvider, busProvider, polarisGlobalEventMeasuresBuilderProvider);
  }

  @Override
  public void injectMembers(StartMeetingDialogFragment instance) {
    // Values are fetched and assigned one by one in this order, so an exception from a later get
    // leaves earlier fields set and later ones at their previous values. Nulls returned by a
    // Provider are stored without checks.
    injectAppStateModel(instance, appStateModelProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectLoggingService(instance, loggingServiceProvider.get());
    injectJoinFlowEventBuilder(instance, joinFlowEventBuilderProvider.get());
    injectJoinSessionPolarisEventBuilder(instance, joinSessionPolarisEventBuilderProvider.get());
    injectJoinStartPolarisEventBuilder(instance, joinStartPolarisEventBuilderProvider.get());
    injectJoinOptions(instance, joinOptionsProvider.get());
    injectBus(instance, busProvider.get());
    injectPolarisGlobalEventMeasuresBuilder(instance, polarisGlobalEventMeasuresBuilderProvider.get());
  }

  /**
   * Public and static so code that already holds an IAppStateModel can set this one field without
   * a Provider; each inject method below does the same for its own field and nothing more.
   */
  public static void injectAppStateModel(StartMeetingDialogFragment instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectCrashReporter(StartMeetingDialogFragment instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectLoggingService(StartMeetingDialogFragment instance, ILogApi loggingService) {
    instance.loggingService = loggingService;
  }

  public static void injectJoinFlowEventBuilder(StartMeetingDialogFragment instance, JoinFlowEventBuilder joinFlowEventBuilder) {
    instance.joinFlowEventBuilder = joinFlowEventBuilder;
  }

  public static void injectJoinSessionPolarisEventBuilder(StartMeetingDialogFragment instance, JoinSessionPolarisEventBuilder joinSessionPolarisEventBuilder) {
    instance.joinSessionPolarisEventBuilder = joinSessionPolarisEventBuilder;
  }

  public static void injectJoinStartPolarisEventBuilder(StartMeetingDialogFragment instance, JoinStartPolarisEventBuilder joinStartPolarisEventBuilder) {
    instance.joinStartPolarisEventBuilder = joinStartPolarisEventBuilder;
  }

  public static void injectJoinOptions(StartMeetingDialogFragment instance, JoinOptions joinOptions) {
    instance.joinOptions = joinOptions;
  }

  /**
   * Overwrites any Bus already set, so injecting the same fragment twice replaces every field with
   * fresh provider results.
   */
  public static void injectBus(StartMeetingDialogFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPolarisGlobalEventMeasuresBuilder(StartMeetingDialogFragment instance, IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder) {
    instance.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
  }
}
