package com.dalvalix.android.ui.activity;

import com.dalvalix.android.delegate.api.ICommuterModeDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.dalvalix.android.ui.model.api.ISessionViewModel;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.StringPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionActivity_MembersInjector implements MembersInjector<SessionActivity> {
  private final Provider<IChatModel> chatModelProvider;

  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<IScreenSharingDelegate> screenSharingDelegateProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<JoinTimePolarisEventBuilder> joinTimePolarisEventBuilderProvider;

  private final Provider<IVideoDelegate> videoDelegateProvider;

  private final Provider<IVideoModel> videoModelProvider;

  private final Provider<ISessionViewModel> sessionActivityModelProvider;

  private final Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ICommuterModeDelegate> commuterModeDelegateProvider;

  public SessionActivity_MembersInjector(
      Provider<IChatModel> chatModelProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<JoinTimePolarisEventBuilder> joinTimePolarisEventBuilderProvider,
      Provider<IVideoDelegate> videoDelegateProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<ISessionViewModel> sessionActivityModelProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider,
      Provider<ILogger> loggerProvider,
      Provider<ICommuterModeDelegate> commuterModeDelegateProvider) {
    this.chatModelProvider = chatModelProvider;
    this.namePreferenceProvider = namePreferenceProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.screenSharingDelegateProvider = screenSharingDelegateProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.joinTimePolarisEventBuilderProvider = joinTimePolarisEventBuilderProvider;
    this.videoDelegateProvider = videoDelegateProvider;
    this.videoModelProvider = videoModelProvider;
    this.sessionActivityModelProvider = sessionActivityModelProvider;
    this.featureUsePolarisEventBuilderProvider = featureUsePolarisEventBuilderProvider;
    this.loggerProvider = loggerProvider;
    this.commuterModeDelegateProvider = commuterModeDelegateProvider;
  }

  public static MembersInjector<SessionActivity> create(
      Provider<IChatModel> chatModelProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<JoinTimePolarisEventBuilder> joinTimePolarisEventBuilderProvider,
      Provider<IVideoDelegate> videoDelegateProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<ISessionViewModel> sessionActivityModelProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider,
      Provider<ILogger> loggerProvider,
      Provider<ICommuterModeDelegate> commuterModeDelegateProvider) {
    return new SessionActivity_MembersInjector(chatModelProvider, namePreferenceProvider, permissionHelperProvider, screenSharingDelegateProvider, networkUtilsProvider, joinTimePolarisEventBuilderProvider, videoDelegateProvider, videoModelProvider, sessionActivityModelProvider, featureUsePolarisEventBuilderProvider, loggerProvider, commuterModeDelegateProvider);
  }

  @Override
  public void injectMembers(SessionActivity instance) {
    injectChatModel(instance, chatModelProvider.get());
    injectNamePreference(instance, namePreferenceProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectScreenSharingDelegate(instance, screenSharingDelegateProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectJoinTimePolarisEventBuilder(instance, joinTimePolarisEventBuilderProvider.get());
    injectVideoDelegate(instance, videoDelegateProvider.get());
    injectVideoModel(instance, videoModelProvider.get());
    injectSessionActivityModel(instance, sessionActivityModelProvider.get());
    injectFeatureUsePolarisEventBuilder(instance, featureUsePolarisEventBuilderProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectCommuterModeDelegate(instance, commuterModeDelegateProvider.get());
  }

  public static void injectChatModel(SessionActivity instance, IChatModel chatModel) {
    instance.chatModel = chatModel;
  }

  public static void injectNamePreference(SessionActivity instance, StringPreference namePreference) {
    instance.namePreference = namePreference;
  }

  public static void injectPermissionHelper(SessionActivity instance, PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectScreenSharingDelegate(SessionActivity instance, IScreenSharingDelegate screenSharingDelegate) {
    instance.screenSharingDelegate = screenSharingDelegate;
  }

  public static void injectNetworkUtils(SessionActivity instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectJoinTimePolarisEventBuilder(SessionActivity instance, JoinTimePolarisEventBuilder joinTimePolarisEventBuilder) {
    instance.joinTimePolarisEventBuilder = joinTimePolarisEventBuilder;
  }

  public static void injectVideoDelegate(SessionActivity instance, IVideoDelegate videoDelegate) {
    instance.videoDelegate = videoDelegate;
  }

  public static void injectVideoModel(SessionActivity instance, IVideoModel videoModel) {
    instance.videoModel = videoModel;
  }

  public static void injectSessionActivityModel(SessionActivity instance, ISessionViewModel sessionActivityModel) {
    instance.sessionActivityModel = sessionActivityModel;
  }

  public static void injectFeatureUsePolarisEventBuilder(SessionActivity instance, FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
    instance.featureUsePolarisEventBuilder = featureUsePolarisEventBuilder;
  }

  public static void injectLogger(SessionActivity instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectCommuterModeDelegate(SessionActivity instance, ICommuterModeDelegate commuterModeDelegate) {
    instance.commuterModeDelegate = commuterModeDelegate;
  }
}
