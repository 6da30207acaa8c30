/*
 * Wraps Mixpanel and Crashlytics Answers behind the telemetry interface. The constructor obtains
 * the Mixpanel instance and its People API; init must run before trackUsageMetric because it is
 * where Answers is obtained, and it identifies the device and registers device super properties.
 * Global properties are Mixpanel super properties, set and read one key at a time; people
 * properties go to the user profile. setUserIdentity, clearUserIdentity and reset attach the
 * profile to the current distinct id or remove it.
 */
package com.dalvalix.android.telemetry;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dalvalix.android.R;
import com.dalvalix.android.data.api.IUserIdentityManager;
import com.dalvalix.android.telemetry.api.TelemetryManagerApi;
import com.mixpanel.android.mpmetrics.InAppNotification;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is the main class of the module which contains all the methods that will be called from various pieces of the apps.
 */
@Singleton
public class TelemetryManager implements TelemetryManagerApi {
    private Context context;
    private MixpanelAPI mixpanelApi;
    private MixpanelAPI.People mixpanelPeopleApi;
    /**
     * Null until init runs.
     */
    private Answers answersApi;

    public TelemetryManager(Context context, String mixpanelApiToken){
        this.context = context;
        this.mixpanelApi = MixpanelAPI.getInstance(context, mixpanelApiToken);
        this.mixpanelPeopleApi = mixpanelApi.getPeople();
    }

    @Override
    public void init(@NonNull String deviceId) {
        answersApi = Answers.getInstance();

        // The device id becomes the distinct id that setUserIdentity later reuses for the people
        // profile.
        mixpanelApi.identify(deviceId);

        setGlobalProperty(GlobalProperty.OSVersion, Build.VERSION.RELEASE);
        setGlobalProperty(GlobalProperty.DeviceType, this.getDeviceType());
        setGlobalProperty(GlobalProperty.DeviceManufacturer, this.formatString(Build.MANUFACTURER));
        setGlobalProperty(GlobalProperty.DeviceModel, Build.MODEL);
        setGlobalProperty(GlobalProperty.ScreenSize, this.getScreenSize());

        // Set only when absent, so a login state registered in an earlier session is kept.
        if (this.getGlobalProperty(GlobalProperty.LoggedInState) == null){
            setGlobalProperty(GlobalProperty.LoggedInState, IUserIdentityManager.LoginState.NeverLoggedIn.toString());
        }
    }

    private String formatString(String str) {
        String result = "UNKNOWN";

        // Null or empty gives "UNKNOWN"; "samsung" gives "SAMSUNG".
        if (!TextUtils.isEmpty(str)) {
            result = str.toUpperCase();
        }

        return result;
    }

    private String getScreenSize() {
        Configuration config = this.context.getResources().getConfiguration();

        String result = "Unknown";
        // The mask isolates the size bits from other layout flags; any size outside the four
        // cases, such as undefined, leaves "Unknown".
        switch (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                result = "Small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                result = "Normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                result = "Large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                result = "XLarge";
                break;
        }

        return result;
    }

    private String getDeviceType() {
        return this.context.getResources().getBoolean(R.bool.isTablet) ? "Tablet" : "Phone";
    }

    @Override
    public void track(TelemetryEvent event) {
        // The property map becomes a JSONObject; Mixpanel adds the registered super properties to
        // each tracked event.
        mixpanelApi.track(event.getName(), new JSONObject(event.getProperties()));
    }

    @Override
    public void trackUsageMetric(EventName eventName) {
        answersApi.logCustom(new CustomEvent(eventName.toString()));
    }

    @Override
    public void beginTimer(EventName eventName) {
        // Mixpanel reports the elapsed time as a duration when an event with the same name is
        // tracked later.
        mixpanelApi.timeEvent(eventName.toString());
    }

    @Override
    public void sendAllPendingEvents() {
        mixpanelApi.flush();
    }

    @Override
    public void setUserIdentity(@NonNull String userKey, String fullName, String email) {
        // Binds the profile to the distinct id set by identify in init.
        mixpanelPeopleApi.identify(mixpanelApi.getDistinctId());

        setPeopleProperty(PeopleProperty.FullName, fullName);
        setPeopleProperty(PeopleProperty.UserEmail, email);

        // The user key goes both to the profile and to super properties; the email goes to the
        // profile under "$email" and to super properties under UserEmail.
        this.setPeopleProperty(GlobalProperty.UserKey, userKey);
        this.setGlobalProperty(GlobalProperty.UserEmail, email);
        this.setGlobalProperty(GlobalProperty.UserKey, userKey);
    }

    @Override
    public void clearUserIdentity() {
        // Only the email and key super properties are removed; LoggedInState and the device
        // properties stay registered.
        mixpanelPeopleApi.deleteUser();

        removeGlobalProperty(GlobalProperty.UserEmail);
        removeGlobalProperty(GlobalProperty.UserKey);
    }

    @Override
    public Object getGlobalProperty(GlobalProperty key) {
        Object result = null;

        try {
            JSONObject props = mixpanelApi.getSuperProperties();
            // JSONObject.get throws for a missing key; the catch turns that into a null result.
            result = props.get(key.toString());
        } catch (JSONException e) {
            //didn't exist; this is expected
        }

        return result;
    }

    @Override
    public void setGlobalProperty(GlobalProperty key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key.toString(), value);

        JSONObject props = new JSONObject(map);
        mixpanelApi.registerSuperProperties(props);
    }

    @Override
    public void setGlobalProperties(Map<String, Object> props){
        JSONObject jProps = new JSONObject(props);
        // Merges into the existing super properties: keys in the map are overwritten and other
        // keys stay.
        mixpanelApi.registerSuperProperties(jProps);
    }

    @Override
    public void incrementGlobalProperty(GlobalProperty key) {
        try {
            Object value = this.getGlobalProperty(key);
            // A stored 3 becomes 4 and a missing value becomes 1; a non-numeric value throws and
            // is left as is.
            int valueInt = value != null ? Integer.valueOf(value.toString()) : 0;
            valueInt = valueInt + 1;
            setGlobalProperty(key, valueInt);

        } catch (NumberFormatException e) {
            //the stored value is not a number, so it is left unchanged
        }
    }

    @Override
    public void removeGlobalProperty(GlobalProperty key) {
        mixpanelApi.unregisterSuperProperty(key.toString());
    }

    @Override
    public void clearGlobalProperties() {
        // Device properties registered by init are cleared too and only return when init runs
        // again.
        mixpanelApi.clearSuperProperties();
    }

    @Override
    public void setPeopleProperty(GlobalProperty key, Object value) {
        mixpanelPeopleApi.set(key.toString(), value);
    }

    private void setPeopleProperty(PeopleProperty key, Object value) {
        mixpanelPeopleApi.set(key.toString(), value);
    }

    @Override
    public void reset() {
        // Deletes the people profile while its identity is still set, then clears locally stored
        // identity and super properties.
        mixpanelPeopleApi.deleteUser();
        mixpanelApi.reset();
    }

    @Override
    public void showInAppNotification(Activity activity){
        // Guards the notification lookup against a missing People API.
        if(mixpanelPeopleApi != null){
            InAppNotification inAppNotification = mixpanelPeopleApi.getNotificationIfAvailable();
            // Checking if there is any pending notification or not.
            if(inAppNotification != null){
                Log.i(TelemetryManager.class.getName(), "Notification shown" + inAppNotification.getMessageId() + " "
                        + inAppNotification.getBody());
                mixpanelPeopleApi.showGivenNotification(inAppNotification, activity);
            }
        }
    }

    @Override
    public void enableABTesting(){
        // Joins any experiment Mixpanel has for this user, which the tweaks read by
        // ABTestingManager depend on.
        mixpanelPeopleApi.joinExperimentIfAvailable();
    }
}
