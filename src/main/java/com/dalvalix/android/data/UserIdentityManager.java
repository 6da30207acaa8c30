/*
 * Supplies two identifiers for telemetry: a persistent unique ID kept in a string preference and
 * generated once if absent, and an app launch ID built fresh for each instance. The constructor
 * passes the launch ID to the event manager. Login changes are mirrored into global telemetry
 * properties and a crash-reporter flag. Events are attributed to the account key after
 * setUserInformation, and back to the unique ID after logging out.
 */
package com.dalvalix.android.data;

import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.dalvalix.core.telemetry.model.GlobalProperty;

import java.util.UUID;

import javax.inject.Singleton;

/**
 * Marked as a singleton for injection, so callers that share the injection scope see the same
 * launch ID.
 */
@Singleton
public class UserIdentityManager implements IUserIdentityManager {
    private final String appLaunchIdentifier;
    private final StringPreference uniqueId;
    private ITelemetryManager telemetryManager;
    private CrashReporterApi crashReporter;
    private IPolarisEventManager polarisEventManager;

    public UserIdentityManager(final StringPreference uniqueId, final ITelemetryManager telemetryManager, final CrashReporterApi crashReporter, final IPolarisEventManager polarisEventManager) {
        this.telemetryManager = telemetryManager;
        this.crashReporter = crashReporter;
        this.polarisEventManager = polarisEventManager;

        //generate a new app launch id on app launch
        appLaunchIdentifier = random() + random() + "-" + random() + "-" + random() + "-" + random() + "-" + random() + random() + random();

        this.uniqueId = uniqueId;

        //generate a unique id if not set already
        if (!this.uniqueId.isSet()) {
            // Writes only when the preference is unset, so an existing ID is kept across later
            // constructions.
            this.uniqueId.set(UUID.randomUUID().toString());
        }

        this.polarisEventManager.setAppLaunchIdentifier(appLaunchIdentifier);
    }

    @Override
    public String getUniqueId() {
        return uniqueId.get();
    }

    @Override
    public String getAppLaunchIdentifier() {
        return appLaunchIdentifier;
    }

    @Override
    public void setLoggedIn(boolean isLoggedIn) {
        telemetryManager.setGlobalProperty(GlobalProperty.LoggedIn, isLoggedIn);
        telemetryManager.setGlobalProperty(GlobalProperty.LoggedInState, isLoggedIn ? LoginState.LoggedIn.toString() : LoginState.LoggedOut.toString());
        crashReporter.setFlag(GlobalProperty.LoggedIn.toString(), isLoggedIn);

        // On logout the account-specific properties are removed so they are no longer attached to
        // later events, and event attribution returns to the unique ID.
        if (!isLoggedIn) {
            telemetryManager.removeGlobalProperty(GlobalProperty.HasGoToMeetMeAccount);
            telemetryManager.removeGlobalProperty(GlobalProperty.NumScheduledMeetings);
            telemetryManager.removeGlobalProperty(GlobalProperty.NumRecurringMeetings);
            telemetryManager.removeGlobalProperty(GlobalProperty.AccountTier);
            polarisEventManager.setUserIdentity(uniqueId.get());
        }
    }

    @Override
    public void setUserInformation(final String userKey, final String fullName, final String email) {
        // Events are attributed to userKey until setLoggedIn(false) switches them back to uniqueId.
        polarisEventManager.setUserIdentity(userKey);
    }

    private String random() {
        // The floor of (1 + Math.random()) * 65536 lies between 65536 and 131071. substring(1)
        // drops the first character of its text form, which is the leading digit.
        return String.valueOf(Math.floor((1 + Math.random()) * 0x10000)).substring(1);
    }
}
