/*
 * Copies nine dependencies into a JoinDialogFragment's package-visible fields. The component
 * passes nine Providers to create or to the constructor, which keeps them. Each later call to
 * injectMembers asks every Provider for a value and hands it to the matching static inject method,
 * which only assigns one field. The injector keeps no other state, so one instance can serve any
 * number of fragments. A fragment injected twice has its fields overwritten with fresh provider
 * results.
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
 * Assigns each injected field of a JoinDialogFragment (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class JoinDialogFragment_MembersInjector implements MembersInjector<JoinDialogFragment> {
  /**
   * Providers are held instead of values, so each injection gets whatever the binding supplies at
   * that moment rather than a value captured when the injector was built.
   */
  private final Provider<Bus> busProvider;

  private final Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider;

  private final Provider<ILogApi> loggingServiceProvider;

  /**
   * Arguments are stored without checks; a null Provider fails only later, with a
   * NullPointerException at its get call inside injectMembers.
   */
  public JoinDialogFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider,
      Provider<ILogApi> loggingServiceProvider) {
    // Nothing is copied or validated here, and the order of these assignments has no effect
    // because nothing reads the fields before injectMembers.
    this.busProvider = busProvider;
    this.joinFlowEventBuilderProvider = joinFlowEventBuilderProvider;
    this.joinOptionsProvider = joinOptionsProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.joinSessionPolarisEventBuilderProvider = joinSessionPolarisEventBuilderProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.joinStartPolarisEventBuilderProvider = joinStartPolarisEventBuilderProvider;
    this.loggingServiceProvider = loggingServiceProvider;
  }

  /**
   * Takes its parameters in the same order as the constructor; all nine Provider type arguments
   * differ, so swapping two arguments does not compile.
   */
  public static MembersInjector<JoinDialogFragment> create(Provider<Bus> busProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider,
      Provider<ILogApi> loggingServiceProvider) {
    return new JoinDialogFragment_MembersInjector(busProvider, joinFlowEventBuilderProvider, joinOptionsProvider, appStateModelProvider, polarisGlobalEventMeasuresBuilderProvider, joinSessionPolarisEventBuilderProvider, crashReporterProvider, joinStartPolarisEventBuilderProvider, loggingServiceProvider);
  }

  @Override
  public void injectMembers(JoinDialogFragment instance) {
    // Each get runs in this fixed order, one at a time; if one throws, the fields before it are
    // already set and those after it are untouched. A null result is assigned as is, since none of
    // the inject methods checks it.
    injectBus(instance, busProvider.get());
    injectJoinFlowEventBuilder(instance, joinFlowEventBuilderProvider.get());
    injectJoinOptions(instance, joinOptionsProvider.get());
    injectAppStateModel(instance, appStateModelProvider.get());
    injectPolarisGlobalEventMeasuresBuilder(instance, polarisGlobalEventMeasuresBuilderProvider.get());
    injectJoinSessionPolarisEventBuilder(instance, joinSessionPolarisEventBuilderProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectJoinStartPolarisEventBuilder(instance, joinStartPolarisEventBuilderProvider.get());
    injectLoggingService(instance, loggingServiceProvider.get());
  }

  /**
   * Public and static so a caller that already holds a Bus can set this single field without
   * building the injector or a Provider; each inject method below does the same for its own field.
   */
  public static void injectBus(JoinDialogFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectJoinFlowEventBuilder(JoinDialogFragment instance, JoinFlowEventBuilder joinFlowEventBuilder) {
    instance.joinFlowEventBuilder = joinFlowEventBuilder;
  }

  public static void injectJoinOptions(JoinDialogFragment instance, JoinOptions joinOptions) {
    instance.joinOptions = joinOptions;
  }

  public static void injectAppStateModel(JoinDialogFragment instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectPolarisGlobalEventMeasuresBuilder(JoinDialogFragment instance, IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder) {
    instance.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
  }

  public static void injectJoinSessionPolarisEventBuilder(JoinDialogFragment instance, JoinSessionPolarisEventBuilder joinSessionPolarisEventBuilder) {
    instance.joinSessionPolarisEventBuilder = joinSessionPolarisEventBuilder;
  }

  public static void injectCrashReporter(JoinDialogFragment instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectJoinStartPolarisEventBuilder(JoinDialogFragment instance, JoinStartPolarisEventBuilder joinStartPolarisEventBuilder) {
    instance.joinStartPolarisEventBuilder = joinStartPolarisEventBuilder;
  }

  public static void injectLoggingService(JoinDialogFragment instance, ILogApi loggingService) {
    instance.loggingService = loggingService;
  }
}
