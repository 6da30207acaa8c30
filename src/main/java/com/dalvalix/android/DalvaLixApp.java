/*
 * Builds the app's dependency-injection graph at startup and wires global services from it.
 * onCreate calls buildObjectGraph, which creates the core and app components, injects this
 * object's fields, registers it on the event bus, runs init, then builds the authentication
 * component and, only when already logged in, the profile component. init starts crash reporting,
 * telemetry, logging, analytics and feature flags in a fixed order with one shared user id, and
 * installs a process-wide uncaught-exception handler. The profile component exists only between
 * buildProfileGraph and clearProfileGraph, and getStartMeetingComponent depends on it.
 */
package com.dalvalix.android;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.pelvaro.commoncomponents.MCC;
import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeDelegate;
import com.dalvalix.android.di.HomeScreenModule;
import com.dalvalix.android.di.ProfileModule;
import com.dalvalix.android.di.annotation.Email;
import com.dalvalix.android.di.annotation.Name;
import com.dalvalix.android.di.component.AppComponent;
import com.dalvalix.android.di.component.AuthenticationComponent;
import com.dalvalix.android.di.component.HomeScreenComponent;
import com.dalvalix.android.di.component.JoinComponent;
import com.dalvalix.android.di.component.ProfileComponent;
import com.dalvalix.android.di.component.StartMeetingComponent;
import com.dalvalix.android.di.factory.AppComponentFactory;
import com.dalvalix.android.di.factory.AuthenticationComponentFactory;
import com.dalvalix.android.di.factory.JoinComponentFactory;
import com.dalvalix.android.di.factory.StartMeetingComponentFactory;
import com.dalvalix.android.event.profile.GetProfileDetailsSuccessfulEvent;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.core.CoreApplication;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.di.annotation.Environment;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.core.repository.meeting.util.FeatureFlagManagement;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.dalvalix.core.telemetry.model.GlobalProperty;
import com.qualtrics.digital.Qualtrics;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class DalvaLixApp extends CoreApplication {
    // UI injected dependencies
    @Inject CrashReporterApi crashReporter;
    @Inject IMeetingRepository meetingRepository;
    @Inject ILogger logger;
    @Inject IAppStateModel appStateModel;
    @Inject CalendarDataManager calendarDataManager;
    @Inject IPolarisEventManager polarisEventManager;
    @Inject ITelemetryManager telemetryManager;
    @Inject ILogApi logApi;
    @Inject ProfileStateManager profileStateManager;
    @Inject IDoNotDisturbModeDelegate doNotDisturbModeDelegate;
    @Inject IRateInPlayStoreFrequencyChecker rateInPlayStoreFrequencyChecker;
    @Inject IRtcRuntimeDelegate rtcRuntimeDelegate;
    @Inject AnalyticsManager analyticsManager;
    @Inject IUserIdentityManager userIdentityManager;
    /**
     * Registered in buildObjectGraph after injection, so onGetProfileDetailsSuccessful starts
     * receiving events only from that point.
     */
    @Inject Bus bus;

    /**
     * Overwritten by onGetProfileDetailsSuccessful each time profile details arrive.
     */
    @Name
    @Inject StringPreference namePreference;

    @Email
    @Inject StringPreference emailPreference;

    @Environment
    @Inject StringPreference environmentPreferences;

    // Dagger Components
    private AppComponent appComponent;
    private AuthenticationComponent authenticationComponent;
    /**
     * Null until buildProfileGraph runs and again after clearProfileGraph.
     */
    private ProfileComponent profileComponent;

    /**
     * The handler that was the default before ours, captured in initUncaughtExceptionHandler so
     * crashes still reach it after our bookkeeping.
     */
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    /**
     * The lambda is created at construction, but it reads injected fields only when invoked; it is
     * installed from init, after injection has set them.
     */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (t, e) -> {
        // this method gets invoked when an unhandled exception occurs:
        // -- we must do our best to exit the DND mode
        // -- crash reporter is aware about crash -> next app startup crash reporter will report the crash
        // -- rate in play checker is told about the crash
        // -- after that we must call default exception handler to give a chance to do something to other handlers
        doNotDisturbModeDelegate.exit();
        crashReporter.appCrashed();
        rateInPlayStoreFrequencyChecker.appCrashed();

        // Null when no default handler existed before ours; then nothing further is chained.
        if (defaultUncaughtExceptionHandler != null) {
            defaultUncaughtExceptionHandler.uncaughtException(t, e);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the next two lines, because logApi and rateInPlayStoreFrequencyChecker
        // are only set by the injection inside buildObjectGraph.
        buildObjectGraph();
        this.registerActivityLifecycleCallbacks(new DalvaLixAppLifeCycleListener(logApi));
        rateInPlayStoreFrequencyChecker.resetPreferencesIfVersionChanged();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded during
        // startup.
        MultiDex.install(this);
    }

    private void initUncaughtExceptionHandler() {
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    protected void init() {
        Qualtrics.instance().initialize(getString(R.string.qualtrics_brand_id),
                getString(R.string.qualtrics_zone_id),
                getString(R.string.qualtrics_intercept_id),
                this);
        // The same id goes to the crash reporter, telemetry, Polaris, logging and analytics so
        // their records can be correlated.
        String userId = userIdentityManager.getUniqueId();
        crashReporter.init(userId);
        // Installed after crashReporter.init because the handler calls crashReporter.appCrashed.
        initUncaughtExceptionHandler();
        telemetryManager.init(userId);
        polarisEventManager.init(userId);
        calendarDataManager.init();
        logApi.init(getPackageName(), userId);
        initMCC(MCC.LogLevel.INFO, false);
        // The last-launch crash flag must be read into telemetry before the next line resets it
        // for this launch.
        telemetryManager.setGlobalProperty(GlobalProperty.AppCrashedDuringLastLaunch, crashReporter.didAppCrashDuringLastLaunch());
        crashReporter.resetAppCrashDuringLastLaunch();
        analyticsManager.init(userId);
        FeatureFlagManagement.INSTANCE.init(userIdentityManager.getUniqueId());
    }

    void initMCC(MCC.LogLevel logLevel, boolean logToFile) {
        rtcRuntimeDelegate.setup();
        MCC.init(this, logLevel, logToFile);
    }

    /**
     * Overridable hook so a subclass can supply a different app component.
     */
    protected AppComponent createAppComponent() {
        return AppComponentFactory.create(this);
    }

    /**
     * Depends on appComponent, so it is only valid after createAppComponent has run.
     */
    protected AuthenticationComponent createAuthenticationComponent() {
        return AuthenticationComponentFactory.create(appComponent);
    }

    public void buildObjectGraph() {
        buildCoreComponent();
        appComponent = createAppComponent();
        // Fills every @Inject field; all later steps, including the bus registration and init, use
        // these fields.
        appComponent.inject(this);
        bus.register(this);
        init();
        // Built after init; it also hands its authApi to the meeting repository.
        buildAuthComponent();

        // Logged-in users get a profile graph, which marks the identity manager as logged in;
        // otherwise only the LoggedIn telemetry property is set to false.
        if (appStateModel.isLoggedIn()) {
            buildProfileGraph(getAuthenticationComponent());
        } else {
            telemetryManager.setGlobalProperty(GlobalProperty.LoggedIn, false);
        }
    }

    /**
     * The cast throws ClassCastException if the application context is not a DalvaLixApp.
     */
    public static DalvaLixApp get(Context context) {
        return (DalvaLixApp) context.getApplicationContext();
    }

    /**
     * Replaces the current authentication component and the inherited authApi, and points the
     * meeting repository at the new authApi.
     */
    public AuthenticationComponent buildAuthComponent() {
        authenticationComponent = createAuthenticationComponent();
        authApi = authenticationComponent.getAuthApi();
        meetingRepository.setAuthApi(authApi);
        return authenticationComponent;
    }

    /**
     * Uses the component passed in, not the stored field, as the parent of the profile component.
     */
    public void buildProfileGraph(AuthenticationComponent authenticationComponent) {
        profileComponent = authenticationComponent.plus(new ProfileModule());
        userIdentityManager.setLoggedIn(true);
    }

    /**
     * After this, getProfileComponent returns null and getStartMeetingComponent passes null to its
     * factory.
     */
    public void clearProfileGraph() {
        profileComponent = null;
        authApi.clearAuthPersistence();
        profileStateManager.clear();
        userIdentityManager.setLoggedIn(false);
    }

    /**
     * The signed-in account's name and email, which ProfileService fetched, are the ones a join or
     * a start uses.
     */
    @Subscribe
    public void onGetProfileDetailsSuccessful(GetProfileDetailsSuccessfulEvent event) {
        namePreference.set(event.getFullName());
        emailPreference.set(event.getEmail());
    }

    public IAppStateModel getAppStateModel() {
        return appStateModel;
    }

    public ILogger getLogger() {
        return logger;
    }

    public CrashReporterApi getCrashReporter() {
        return crashReporter;
    }

    public AuthenticationComponent getAuthenticationComponent() {
        return authenticationComponent;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public ProfileComponent getProfileComponent() {
        return profileComponent;
    }

    /**
     * Each call creates a new component; none of these getters cache their result.
     */
    public JoinComponent getJoinComponent() {
        return JoinComponentFactory.create(getAppComponent());
    }

    /**
     * Built from the current authentication component, so it follows any rebuild done by
     * buildAuthComponent.
     */
    public HomeScreenComponent getHomeScreenComponent() {
        return getAuthenticationComponent().plus(new HomeScreenModule());
    }

    public StartMeetingComponent getStartMeetingComponent() {
        return StartMeetingComponentFactory.create(getProfileComponent());
    }
}
