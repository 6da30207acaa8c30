/*
 * Sends telemetry to two services: named events, timers and global properties go to Mixpanel,
 * while usage metrics go to Firebase Analytics. Global properties are registered as Mixpanel super
 * properties, which Mixpanel attaches to each event tracked afterwards. init must run before
 * trackUsageMetric, because init is where the Firebase instance is created; it also identifies the
 * user and records device facts as global properties.
 */
package com.dalvalix.core.telemetry;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvalix.core.R;
import com.dalvalix.core.telemetry.model.EventName;
import com.dalvalix.core.telemetry.model.GlobalProperty;
import com.dalvalix.core.telemetry.model.PeopleProperty;
import com.mixpanel.android.mpmetrics.InAppNotification;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class TelemetryManager implements ITelemetryManager{

    private FirebaseAnalytics firebaseAnalytics;

    private MixpanelAPI mixpanelApi;
    private MixpanelAPI.People mixpanelPeopleApi;

    private Context context;

    public TelemetryManager(Context context, String mixPanelKey) {
        this.context = context;
        // The Mixpanel and People handles are fetched here, so track and the property methods can
        // be used even before init.
        mixpanelApi = MixpanelAPI.getInstance(context, mixPanelKey, false);
        mixpanelPeopleApi = mixpanelApi.getPeople();
    }

    @Override
    public void init(String customIdentity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        mixpanelApi.identify(customIdentity);
        mixpanelPeopleApi.identify(customIdentity);

        setPeopleProperty(PeopleProperty.FullName, customIdentity);

        setGlobalProperty(GlobalProperty.OSVersion, Build.VERSION.RELEASE);
        setGlobalProperty(GlobalProperty.DeviceType, getDeviceType());
        setGlobalProperty(GlobalProperty.DeviceManufacturer, formatString(Build.MANUFACTURER));
        setGlobalProperty(GlobalProperty.DeviceModel, Build.MODEL);
        setGlobalProperty(GlobalProperty.ScreenSize, getScreenSize());

        // LoggedInState is set only when missing, so a state stored earlier is not overwritten
        // with NeverLoggedIn on each init.
        if (getGlobalProperty(GlobalProperty.LoggedInState) == null) {
            setGlobalProperty(GlobalProperty.LoggedInState,
                    IUserIdentityManager.LoginState.NeverLoggedIn.toString());
        }
    }

    private String formatString(String str) {
        // Empty or null becomes "UNKNOWN"; anything else is upper-cased, e.g. "samsung" gives
        // "SAMSUNG".
        return TextUtils.isEmpty(str) ? "UNKNOWN" : str.toUpperCase();
    }

    private void setPeopleProperty(PeopleProperty key, Object value) {
        mixpanelPeopleApi.set(key.toString(), value);
    }

    private String getScreenSize() {
        String screenSize;
        // The mask keeps only the screen-size bits of screenLayout; any size not listed, including
        // undefined, maps to "Unknown".
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenSize = "Small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenSize = "Normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenSize = "Large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenSize = "XLarge";
                break;
            default:
                screenSize = "Unknown";
                break;
        }
        return screenSize;
    }

    private String getDeviceType() {
        // Device type comes from the isTablet boolean resource, so it follows whatever value the
        // app's resources give for this device.
        if(context.getResources().getBoolean(R.bool.isTablet)){
            return "Tablet";
        } else {
            return "Phone";
        }
    }

    public void track(TelemetryEvent event) {
        // The property map, including any JSONArray values, is converted to a JSONObject; Mixpanel
        // then adds the registered super properties.
        mixpanelApi.track(event.getName(), new JSONObject(event.getProperties()));
    }

    public void trackUsageMetric(EventName eventName) {
        firebaseAnalytics.logEvent(eventName.toString(), null);
    }

    public void beginTimer(EventName timedEvent) {
        mixpanelApi.timeEvent(timedEvent.toString());
    }

    public void sendAllPendingEvents() {
        mixpanelApi.flush();
    }

    @Override
    public Object getGlobalProperty(GlobalProperty property) {
        try {
            // JSONObject.get throws when the key is absent, so a missing property is reported as
            // null.
            return mixpanelApi.getSuperProperties().get(property.toString());
        } catch (JSONException ex) {
            return null;
        }
    }

    @Override
    public void setGlobalProperty(GlobalProperty property, Object value) {
        // Wrapping one pair in a JSONObject lets registerSuperProperties add or replace just this
        // key, leaving the other super properties in place.
        final Map<String, Object> newGlobalPropertyMap = new HashMap<>();
        newGlobalPropertyMap.put(property.toString(), value);

        final JSONObject newGlobalPropertyJson = new JSONObject(newGlobalPropertyMap);

        mixpanelApi.registerSuperProperties(newGlobalPropertyJson);
    }

    @Override
    public void setGlobalProperties(Map<String, Object> properties) {
        final JSONObject newGlobalPropertiesJson = new JSONObject(properties);

        mixpanelApi.registerSuperProperties(newGlobalPropertiesJson);
    }

    @Override
    public void incrementGlobalProperty(GlobalProperty property) {
        try {
            final Object value = getGlobalProperty(property);
            // Example: a stored "4" or 4 becomes 5; a missing value counts as 0 and becomes 1; a
            // non-numeric value throws NumberFormatException and is left unchanged.
            int currentValue = value != null ? Integer.valueOf(value.toString()) : 0;
            currentValue++;
            setGlobalProperty(property, currentValue);
        } catch (NumberFormatException ex) {
            //ignore increment since we couldn't determine the current value
        }
    }

    @Override
    public void removeGlobalProperty(GlobalProperty property) {
        mixpanelApi.unregisterSuperProperty(property.toString());
    }

    @Override
    public void clearGlobalProperties() {
        mixpanelApi.clearSuperProperties();
    }

    @Override
    public void reset() {
        // Delegates to Mixpanel's reset, which clears its stored identity and super properties.
        mixpanelApi.reset();
    }

    @Override
    public void showInAppNotification(Activity activity) {
        // Only a notification that Mixpanel reports as available is logged with its id and body,
        // then shown over the given activity.
        if (mixpanelPeopleApi != null) {
            InAppNotification notification = mixpanelPeopleApi.getNotificationIfAvailable();
            if (notification != null) {
                Log.i(TelemetryManager.class.getName(), "Notification shown, id=" + notification.getMessageId() + ", body=" + notification.getBody());
                mixpanelPeopleApi.showGivenNotification(notification, activity);
            }
        }
    }
}
