/*
 * Keeps twelve Providers for SessionActivity's own injected fields and copies one value from each
 * into the activity when injectMembers is called. The constructor and create only store the
 * Providers. The work happens in injectMembers, which hands each value to a public static setter
 * that writes a single package-visible field. Every call to injectMembers calls get again, so
 * injecting a recreated activity yields fresh or shared objects according to the Provider
 * bindings, not to anything kept here.
 */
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

/**
 * Assigns each injected field of a SessionActivity (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class SessionActivity_MembersInjector implements MembersInjector<SessionActivity> {
  /**
   * The name sessionActivityModel is used for the Provider, the setter and the target field, while
   * the type is ISessionViewModel. A search by type will not find the field name.
   */
  private final Provider<ISessionViewModel> sessionActivityModelProvider;

  /**
   * This is the only StringPreference among these Providers, so no two arguments of the same type
   * can be swapped unnoticed.
   */
  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ICommuterModeDelegate> commuterModeDelegateProvider;

  private final Provider<JoinTimePolarisEventBuilder> joinTimePolarisEventBuilderProvider;

  private final Provider<IChatModel> chatModelProvider;

  /**
   * videoDelegate and videoModel come from separate Providers with separate types. Each is
   * resolved by its own get, and this class never links the two.
   */
  private final Provider<IVideoDelegate> videoDelegateProvider;

  private final Provider<IVideoModel> videoModelProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider;

  private final Provider<IScreenSharingDelegate> screenSharingDelegateProvider;

  /**
   * The constructor only assigns, so building the injector cannot fail. A missing dependency shows
   * up only when injectMembers calls get.
   */
  public SessionActivity_MembersInjector(Provider<ISessionViewModel> sessionActivityModelProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<ILogger> loggerProvider,
      Provider<ICommuterModeDelegate> commuterModeDelegateProvider,
      Provider<JoinTimePolarisEventBuilder> joinTimePolarisEventBuilderProvider,
      Provider<IChatModel> chatModelProvider,
      Provider<IVideoDelegate> videoDelegateProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider) {
    this.sessionActivityModelProvider = sessionActivityModelProvider;
    this.namePreferenceProvider = namePreferenceProvider;
    this.loggerProvider = loggerProvider;
    this.commuterModeDelegateProvider = commuterModeDelegateProvider;
    this.joinTimePolarisEventBuilderProvider = joinTimePolarisEventBuilderProvider;
    this.chatModelProvider = chatModelProvider;
    this.videoDelegateProvider = videoDelegateProvider;
    this.videoModelProvider = videoModelProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.featureUsePolarisEventBuilderProvider = featureUsePolarisEventBuilderProvider;
    this.screenSharingDelegateProvider = screenSharingDelegateProvider;
  }

  /**
   * Static factory with exactly the constructor's parameter list and order. A mismatch in argument
   * order between a caller and this signature is caught by the compiler only where the types
   * differ.
   */
  public static MembersInjector<SessionActivity> create(Provider<ISessionViewModel> sessionActivityModelProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<ILogger> loggerProvider,
      Provider<ICommuterModeDelegate> commuterModeDelegateProvider,
      Provider<JoinTimePolarisEventBuilder> joinTimePolarisEventBuilderProvider,
      Provider<IChatModel> chatModelProvider,
      Provider<IVideoDelegate> videoDelegateProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider) {
    return new SessionActivity_MembersInjector(sessionActivityModelProvider, namePreferenceProvider, loggerProvider, commuterModeDelegateProvider, joinTimePolarisEventBuilderProvider, chatModelProvider, videoDelegateProvider, videoModelProvider, permissionHelperProvider, networkUtilsProvider, featureUsePolarisEventBuilderProvider, screenSharingDelegateProvider);
  }

  /**
   * Assignments run in field declaration order, one get per Provider. An exception from any get
   * stops the sequence, and the remaining fields keep their previous values.
   */
  @Override
  public void injectMembers(SessionActivity instance) {
    // The view model is written first and the screen sharing delegate last. The activity's fields
    // are all set only once this method returns normally.
    injectSessionActivityModel(instance, sessionActivityModelProvider.get());
    injectNamePreference(instance, namePreferenceProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectCommuterModeDelegate(instance, commuterModeDelegateProvider.get());
    injectJoinTimePolarisEventBuilder(instance, joinTimePolarisEventBuilderProvider.get());
    injectChatModel(instance, chatModelProvider.get());
    injectVideoDelegate(instance, videoDelegateProvider.get());
    injectVideoModel(instance, videoModelProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectFeatureUsePolarisEventBuilder(instance, featureUsePolarisEventBuilderProvider.get());
    injectScreenSharingDelegate(instance, screenSharingDelegateProvider.get());
  }

  /**
   * Every setter is a plain write without a null check. It relies on the target field not being
   * private, because the class lives in the same package as SessionActivity.
   */
  public static void injectSessionActivityModel(SessionActivity instance, ISessionViewModel sessionActivityModel) {
    instance.sessionActivityModel = sessionActivityModel;
  }

  public static void injectNamePreference(SessionActivity instance, StringPreference namePreference) {
    instance.namePreference = namePreference;
  }

  public static void injectLogger(SessionActivity instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectCommuterModeDelegate(SessionActivity instance, ICommuterModeDelegate commuterModeDelegate) {
    instance.commuterModeDelegate = commuterModeDelegate;
  }

  public static void injectJoinTimePolarisEventBuilder(SessionActivity instance, JoinTimePolarisEventBuilder joinTimePolarisEventBuilder) {
    instance.joinTimePolarisEventBuilder = joinTimePolarisEventBuilder;
  }

  public static void injectChatModel(SessionActivity instance, IChatModel chatModel) {
    instance.chatModel = chatModel;
  }

  public static void injectVideoDelegate(SessionActivity instance, IVideoDelegate videoDelegate) {
    instance.videoDelegate = videoDelegate;
  }

  public static void injectVideoModel(SessionActivity instance, IVideoModel videoModel) {
    instance.videoModel = videoModel;
  }

  public static void injectPermissionHelper(SessionActivity instance, PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectNetworkUtils(SessionActivity instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectFeatureUsePolarisEventBuilder(SessionActivity instance, FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
    instance.featureUsePolarisEventBuilder = featureUsePolarisEventBuilder;
  }

  /**
   * Last write of injectMembers. Like the other setters, it may also be called alone to replace
   * one field.
   */
  public static void injectScreenSharingDelegate(SessionActivity instance, IScreenSharingDelegate screenSharingDelegate) {
    instance.screenSharingDelegate = screenSharingDelegate;
  }
}
