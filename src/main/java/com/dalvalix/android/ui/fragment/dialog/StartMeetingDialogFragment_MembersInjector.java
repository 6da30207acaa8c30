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

public final class StartMeetingDialogFragment_MembersInjector implements MembersInjector<StartMeetingDialogFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider;

  private final Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<ILogApi> loggingServiceProvider;

  public StartMeetingDialogFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider,
      Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<ILogApi> loggingServiceProvider) {
    this.busProvider = busProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.joinFlowEventBuilderProvider = joinFlowEventBuilderProvider;
    this.joinOptionsProvider = joinOptionsProvider;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.joinSessionPolarisEventBuilderProvider = joinSessionPolarisEventBuilderProvider;
    this.joinStartPolarisEventBuilderProvider = joinStartPolarisEventBuilderProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.loggingServiceProvider = loggingServiceProvider;
  }

  public static MembersInjector<StartMeetingDialogFragment> create(
      Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider,
      Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<ILogApi> loggingServiceProvider) {
    return new StartMeetingDialogFragment_MembersInjector(busProvider, appStateModelProvider, joinFlowEventBuilderProvider, joinOptionsProvider, polarisGlobalEventMeasuresBuilderProvider, joinSessionPolarisEventBuilderProvider, joinStartPolarisEventBuilderProvider, crashReporterProvider, loggingServiceProvider);
  }

  @Override
  public void injectMembers(StartMeetingDialogFragment instance) {
    injectBus(instance, busProvider.get());
    injectAppStateModel(instance, appStateModelProvider.get());
    injectJoinFlowEventBuilder(instance, joinFlowEventBuilderProvider.get());
    injectJoinOptions(instance, joinOptionsProvider.get());
    injectPolarisGlobalEventMeasuresBuilder(instance, polarisGlobalEventMeasuresBuilderProvider.get());
    injectJoinSessionPolarisEventBuilder(instance, joinSessionPolarisEventBuilderProvider.get());
    injectJoinStartPolarisEventBuilder(instance, joinStartPolarisEventBuilderProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectLoggingService(instance, loggingServiceProvider.get());
  }

  public static void injectBus(StartMeetingDialogFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAppStateModel(StartMeetingDialogFragment instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectJoinFlowEventBuilder(StartMeetingDialogFragment instance, JoinFlowEventBuilder joinFlowEventBuilder) {
    instance.joinFlowEventBuilder = joinFlowEventBuilder;
  }

  public static void injectJoinOptions(StartMeetingDialogFragment instance, JoinOptions joinOptions) {
    instance.joinOptions = joinOptions;
  }

  public static void injectPolarisGlobalEventMeasuresBuilder(StartMeetingDialogFragment instance, IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder) {
    instance.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
  }

  public static void injectJoinSessionPolarisEventBuilder(StartMeetingDialogFragment instance, JoinSessionPolarisEventBuilder joinSessionPolarisEventBuilder) {
    instance.joinSessionPolarisEventBuilder = joinSessionPolarisEventBuilder;
  }

  public static void injectJoinStartPolarisEventBuilder(StartMeetingDialogFragment instance, JoinStartPolarisEventBuilder joinStartPolarisEventBuilder) {
    instance.joinStartPolarisEventBuilder = joinStartPolarisEventBuilder;
  }

  public static void injectCrashReporter(StartMeetingDialogFragment instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectLoggingService(StartMeetingDialogFragment instance, ILogApi loggingService) {
    instance.loggingService = loggingService;
  }
}
