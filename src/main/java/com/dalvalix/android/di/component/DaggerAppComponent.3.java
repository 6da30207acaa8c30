package com.dalvalix.android.di.component;

import android.accounts.Account;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.DalvaLixApp_MembersInjector;
import com.dalvalix.android.account.Authenticator;
import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeDelegate;
import com.dalvalix.android.di.PostSessionModule;
import com.dalvalix.android.di.ReleaseAuthenticationModule;
import com.dalvalix.android.di.ReleaseJoinModule;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.receiver.CalendarNotificationBroadcastReceiver;
import com.dalvalix.android.receiver.CalendarNotificationBroadcastReceiver_MembersInjector;
import com.dalvalix.android.receiver.CalendarSyncBroadcastReceiver;
import com.dalvalix.android.receiver.CalendarSyncBroadcastReceiver_MembersInjector;
import com.dalvalix.android.service.AuthenticatorService;
import com.dalvalix.android.service.AuthenticatorService_MembersInjector;
import com.dalvalix.android.service.CalendarJobService;
import com.dalvalix.android.service.CalendarJobService_MembersInjector;
import com.dalvalix.android.service.CalendarSyncService;
import com.dalvalix.android.service.CalendarSyncService_MembersInjector;
import com.dalvalix.android.service.LogoutService;
import com.dalvalix.android.sync.CalendarSyncAdapter;
import com.dalvalix.android.sync.api.ICalendarJobManager;
import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SettingsEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.ui.activity.AboutAppActivity;
import com.dalvalix.android.ui.activity.BaseActivity;
import com.dalvalix.android.ui.activity.BaseActivity_MembersInjector;
import com.dalvalix.android.ui.activity.CopyrightActivity;
import com.dalvalix.android.ui.activity.G2MMUrlActivity;
import com.dalvalix.android.ui.activity.G2MMUrlActivity_MembersInjector;
import com.dalvalix.android.ui.activity.JoinUrlActivity;
import com.dalvalix.android.ui.activity.JoinUrlActivity_MembersInjector;
import com.dalvalix.android.ui.activity.LauncherServiceUrlActivity;
import com.dalvalix.android.ui.activity.LoginActivity;
import com.dalvalix.android.ui.activity.LoginActivity_MembersInjector;
import com.dalvalix.android.ui.activity.ProfilePlaceholderActivity;
import com.dalvalix.android.ui.activity.ProfilePlaceholderActivity_MembersInjector;
import com.dalvalix.android.ui.activity.SupportActivity;
import com.dalvalix.android.ui.fragment.SettingsFragment;
import com.dalvalix.android.ui.fragment.SettingsFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.RateAppInPlayStoreDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.SupportPhoneNumbersDialog;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment_MembersInjector;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Wires up the app's dependency graph: the inject overloads for the app's activities, services,
// receivers and dialogs, the plus factory methods for the sub-components, and the private
// helpers that fill in their members.
public final class DaggerAppComponent implements AppComponent {
  /**
   * Members that have no provider field here are fetched from coreComponent on every injection,
   * rather than held by this component.
   */
  private final CoreComponent coreComponent;

  /**
   * The providers are not final and are not set in the shown code. Each must hold a value before
   * the first inject call, or that call fails with NullPointerException.
   */
  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  private Provider<StringPreference> provideUserNamePreferenceProvider;

  private Provider<StringPreference> provideEmailPreferenceProvider2;

  private Provider<IRateInPlayStoreFrequencyChecker> provideRateInPlayStoreFrequencyCheckerProvider;

  private Provider<SettingsEventBuilder> provideSettingsEventBuilderProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<CalendarDataManager> provideCalendarDataManagerProvider;

  private Provider<AppLaunchEventBuilder> provideAppLaunchEventBuilderProvider;

  private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;

  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  private Provider<HomeScreenEventBuilder> provideHomeScreenEventBuilderProvider;

  private Provider<IUserIdentityManager> providesUserIdentityManagerProvider;

  /**
   * The same account provider feeds both CalendarSyncBroadcastReceiver and CalendarJobService, so
   * both work with whatever account this binding yields.
   */
  private Provider<Account> provideAccountProvider;

  private Provider<CalendarSyncAdapter> provideCalendarSyncAdapterProvider;

  private Provider<ICalendarJobManager> provideCalendarJobManagerProvider;

  private Provider<Authenticator> provideAuthenticatorProvider;

  private Provider<IDoNotDisturbModeDelegate> provideDoNotDisturbModeDelegateProvider;

  private Provider<IRtcRuntimeDelegate> provideRtcRuntimeDelegateProvider;

  /**
   * Each public inject overload passes its argument straight to a private helper and drops the
   * helper's return value. The object passed in is filled in place.
   */
  @Override
  public void inject(DalvaLixApp app) {
    injectDalvaLixApp(app);
  }

  @Override
  public void inject(CalendarNotificationBroadcastReceiver receiver) {
    injectCalendarNotificationBroadcastReceiver(receiver);
  }

  @Override
  public void inject(CalendarSyncBroadcastReceiver receiver) {
    injectCalendarSyncBroadcastReceiver(receiver);
  }

  @Override
  public void inject(CalendarSyncService service) {
    injectCalendarSyncService(service);
  }

  @Override
  public void inject(CalendarJobService service) {
    injectCalendarJobService(service);
  }

  @Override
  public void inject(UserInfoDialogFragment fragment) {
    injectUserInfoDialogFragment(fragment);
  }

  @Override
  public void inject(AuthenticatorService service) {
    injectAuthenticatorService(service);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  @Override
  public void inject(ProfilePlaceholderActivity activity) {
    injectProfilePlaceholderActivity(activity);
  }

  @Override
  public void inject(AboutAppActivity activity) {
    injectAboutAppActivity(activity);
  }

  @Override
  public void inject(CopyrightActivity activity) {
    injectCopyrightActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(JoinUrlActivity activity) {
    injectJoinUrlActivity(activity);
  }

  @Override
  public void inject(G2MMUrlActivity activity) {
    injectG2MMUrlActivity(activity);
  }

  @Override
  public void inject(LauncherServiceUrlActivity activity) {
    injectLauncherServiceUrlActivity(activity);
  }

  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(LogoutService service) {
    injectLogoutService(service);
  }

  @Override
  public void inject(SupportActivity activity) {
    injectSupportActivity(activity);
  }

  @Override
  public void inject(SupportPhoneNumbersDialog dialog) {
    injectSupportPhoneNumbersDialog(dialog);
  }

  @Override
  public void inject(RateAppInPlayStoreDialogFragment fragment) {
    injectRateAppInPlayStoreDialogFragment(fragment);
  }

  @Override
  public AuthenticationComponent plus(ReleaseAuthenticationModule module) {
    // A null module fails here with NullPointerException, before any sub-component is built. A
    // sub-component therefore never holds a null module.
    Preconditions.checkNotNull(module);
    return new AuthenticationComponentImpl(module);
  }

  @Override
  public JoinComponent plus(ReleaseJoinModule module) {
    // Same rule as the authentication sub-component: the join module must be non-null.
    Preconditions.checkNotNull(module);
    return new JoinComponentImpl(module);
  }

  @Override
  public PostSessionComponent plus(PostSessionModule module) {
    // Same rule: the post-session module must be non-null.
    Preconditions.checkNotNull(module);
    return new PostSessionComponentImpl(module);
  }

  /**
   * Fills every injected member of the application object. Each provider is asked once per call,
   * so calling this twice replaces the fields with whatever the providers yield then.
   */
  private DalvaLixApp injectDalvaLixApp(DalvaLixApp instance) {
    DalvaLixApp_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    DalvaLixApp_MembersInjector.injectUserIdentityManager(instance, providesUserIdentityManagerProvider.get());
    // Each object taken from coreComponent passes through Preconditions.checkNotNull because those
    // component methods are not marked @Nullable. A null from any of them throws
    // NullPointerException with this message during injection, so the app never starts with an
    // empty field.
    DalvaLixApp_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    DalvaLixApp_MembersInjector.injectCalendarDataManager(instance, provideCalendarDataManagerProvider.get());
    DalvaLixApp_MembersInjector.injectProfileStateManager(instance, Preconditions.checkNotNull(coreComponent.provideProfileStateManager(), "Cannot return null from a non-@Nullable component method"));
    DalvaLixApp_MembersInjector.injectPolarisEventManager(instance, providePolarisEventManagerProvider.get());
    DalvaLixApp_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    DalvaLixApp_MembersInjector.injectLogApi(instance, Preconditions.checkNotNull(coreComponent.getLogApi(), "Cannot return null from a non-@Nullable component method"));
    DalvaLixApp_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
    // The email and user name preferences are both StringPreference, so the compiler cannot catch
    // them being swapped. Keep provideEmailPreferenceProvider2 on the email setter and
    // provideUserNamePreferenceProvider on the name setter, here and in every other injector that
    // takes both.
    DalvaLixApp_MembersInjector.injectEmailPreference(instance, provideEmailPreferenceProvider2.get());
    DalvaLixApp_MembersInjector.injectNamePreference(instance, provideUserNamePreferenceProvider.get());
    DalvaLixApp_MembersInjector.injectRateInPlayStoreFrequencyChecker(instance, provideRateInPlayStoreFrequencyCheckerProvider.get());
    DalvaLixApp_MembersInjector.injectEnvironmentPreferences(instance, Preconditions.checkNotNull(coreComponent.provideEndpointPreference(), "Cannot return null from a non-@Nullable component method"));
    DalvaLixApp_MembersInjector.injectRtcRuntimeDelegate(instance, provideRtcRuntimeDelegateProvider.get());
    DalvaLixApp_MembersInjector.injectDoNotDisturbModeDelegate(instance, provideDoNotDisturbModeDelegateProvider.get());
    DalvaLixApp_MembersInjector.injectMeetingRepository(instance, Preconditions.checkNotNull(coreComponent.provideMeetingRepository(), "Cannot return null from a non-@Nullable component method"));
    DalvaLixApp_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CalendarNotificationBroadcastReceiver injectCalendarNotificationBroadcastReceiver(
      CalendarNotificationBroadcastReceiver instance) {
    CalendarNotificationBroadcastReceiver_MembersInjector.injectMeetingReminderNotifier(instance, getMeetingReminderNotifier());
    return instance;
  }

  private CalendarSyncBroadcastReceiver injectCalendarSyncBroadcastReceiver(
      CalendarSyncBroadcastReceiver instance) {
    CalendarSyncBroadcastReceiver_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  private CalendarSyncService injectCalendarSyncService(CalendarSyncService instance) {
    CalendarSyncService_MembersInjector.injectCalendarSyncAdapter(instance, provideCalendarSyncAdapterProvider.get());
    return instance;
  }

  /**
   * The job service gets the context from coreComponent; its account and job manager come from
   * this component's own providers.
   */
  private CalendarJobService injectCalendarJobService(CalendarJobService instance) {
    CalendarJobService_MembersInjector.injectContext(instance, Preconditions.checkNotNull(coreComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
    CalendarJobService_MembersInjector.injectSyncAccount(instance, provideAccountProvider.get());
    CalendarJobService_MembersInjector.injectCalendarJobManager(instance, provideCalendarJobManagerProvider.get());
    return instance;
  }

  private UserInfoDialogFragment injectUserInfoDialogFragment(UserInfoDialogFragment instance) {
    UserInfoDialogFragment_MembersInjector.injectNamePreference(instance, provideUserNamePreferenceProvider.get());
    UserInfoDialogFragment_MembersInjector.injectEmailPreference(instance, provideEmailPreferenceProvider2.get());
    return instance;
  }

  private AuthenticatorService injectAuthenticatorService(AuthenticatorService instance) {
    AuthenticatorService_MembersInjector.injectAuthenticator(instance, provideAuthenticatorProvider.get());
    return instance;
  }

  /**
   * The preference file name comes from coreComponent and must be non-null. The remaining settings
   * members come from local providers and helpers.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectPreferenceName(instance, Preconditions.checkNotNull(coreComponent.provideSharedPreferenceName(), "Cannot return null from a non-@Nullable component method"));
    // Default audio and reminder interval are both string preferences, told apart only by which
    // helper supplies them. If the two helpers were exchanged, the code would still compile but
    // the settings would read the wrong keys.
    SettingsFragment_MembersInjector.injectDefaultAudio(instance, getNamedStringPreference());
    SettingsFragment_MembersInjector.injectReminderInterval(instance, getNamedStringPreference2());
    SettingsFragment_MembersInjector.injectSettingsEventBuilder(instance, provideSettingsEventBuilderProvider.get());
    SettingsFragment_MembersInjector.injectDoNotDisturbModeDelegate(instance, provideDoNotDisturbModeDelegateProvider.get());
    SettingsFragment_MembersInjector.injectCalendarDataManager(instance, provideCalendarDataManagerProvider.get());
    return instance;
  }

  private ProfilePlaceholderActivity injectProfilePlaceholderActivity(
      ProfilePlaceholderActivity instance) {
    // The BaseActivity members are filled before the subclass's own members. This mirrors
    // superclass-first field order, and it is repeated for every BaseActivity subclass listed
    // here.
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    ProfilePlaceholderActivity_MembersInjector.injectNamePreference(instance, provideUserNamePreferenceProvider.get());
    ProfilePlaceholderActivity_MembersInjector.injectEmailPreference(instance, provideEmailPreferenceProvider2.get());
    ProfilePlaceholderActivity_MembersInjector.injectHomeScreenEventBuilder(instance, provideHomeScreenEventBuilderProvider.get());
    ProfilePlaceholderActivity_MembersInjector.injectUserIdentityManager(instance, providesUserIdentityManagerProvider.get());
    ProfilePlaceholderActivity_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    return instance;
  }

  private AboutAppActivity injectAboutAppActivity(AboutAppActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CopyrightActivity injectCopyrightActivity(CopyrightActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    // LoginActivity receives the bus and the app state model twice: once into the BaseActivity
    // fields above and again into its own fields. Each pass calls get() separately. Whether both
    // calls return the same object depends on how that binding is scoped.
    LoginActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    LoginActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    LoginActivity_MembersInjector.injectNamePreference(instance, provideUserNamePreferenceProvider.get());
    LoginActivity_MembersInjector.injectEmailPreference(instance, provideEmailPreferenceProvider2.get());
    return instance;
  }

  /**
   * JoinUrlActivity is filled without BaseActivity_MembersInjector, so only its own eight members
   * are set here.
   */
  private JoinUrlActivity injectJoinUrlActivity(JoinUrlActivity instance) {
    JoinUrlActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    JoinUrlActivity_MembersInjector.injectAppLaunchEventBuilder(instance, provideAppLaunchEventBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    JoinUrlActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    JoinUrlActivity_MembersInjector.injectProfileStateManager(instance, Preconditions.checkNotNull(coreComponent.provideProfileStateManager(), "Cannot return null from a non-@Nullable component method"));
    JoinUrlActivity_MembersInjector.injectAppLaunchPolarisEventBuilder(instance, provideAppLaunchPolarisEventBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(instance, providesGlobalEventMeasuresBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private G2MMUrlActivity injectG2MMUrlActivity(G2MMUrlActivity instance) {
    // G2MMUrlActivity is filled through JoinUrlActivity_MembersInjector, so it inherits all eight
    // JoinUrlActivity members. Only the logger below belongs to G2MMUrlActivity itself. A new
    // member added to JoinUrlActivity must be added here too.
    JoinUrlActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    JoinUrlActivity_MembersInjector.injectAppLaunchEventBuilder(instance, provideAppLaunchEventBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    JoinUrlActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    JoinUrlActivity_MembersInjector.injectProfileStateManager(instance, Preconditions.checkNotNull(coreComponent.provideProfileStateManager(), "Cannot return null from a non-@Nullable component method"));
    JoinUrlActivity_MembersInjector.injectAppLaunchPolarisEventBuilder(instance, provideAppLaunchPolarisEventBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(instance, providesGlobalEventMeasuresBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    G2MMUrlActivity_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
}
