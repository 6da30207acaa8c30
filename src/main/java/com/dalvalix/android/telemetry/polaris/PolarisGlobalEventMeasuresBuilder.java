/*
 * Collects device, OS, app and meeting properties into annotated fields and serializes itself with
 * Gson to form the common JSON body of Polaris events. The constructor fills the device and app
 * fields once, while setters and setPropertiesAvailableOnSessionConnected add meeting, role, tier
 * and user data as they become known. buildGlobalEventJSON refreshes the MCS session time from the
 * cached session and converts the fields to a JSONObject. buildEventJSON then overlays the keys of
 * a caller's event object on that base.
 */
package com.dalvalix.android.telemetry.polaris;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.pelvaro.commoncomponents.api.ISession;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.core.logging.api.ILogger;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.Instant;
import org.json.JSONException;
import org.json.JSONObject;

public class PolarisGlobalEventMeasuresBuilder implements IPolarisGlobalEventMeasuresBuilder {

    private static final String PLATFORM = "sw_plat";
    private static final String OS_TYPE = "os_type";
    private static final String OS_VERSION = "os_ver";
    private static final String OS_ARCHITECTURE = "os_arch";
    private static final String OS_LOCALE = "os_locale";
    private static final String OS_TIMEZONE  = "os_tz";
    private static final String HARDWARE_MODEL_NAME = "hw_model_name";
    private static final String HARDWARE_MODEL_ID = "hw_model_id";
    private static final String PRODUCT_NAME = "sw_prod_name";
    private static final String PRODUCT_VERSION = "sw_prod_ver";
    private static final String EVENT_SOURCE = "ev_source";
    private static final String SOFTWARE_BUILD = "sw_build";
    private static final String NETWORK_TYPE = "hw_net";
    private static final String DEFAULT_BROWSER_NAME = "ga_browserName";
    private static final String MCS_SESSION_TIME = "sa_mcsTimeTs";
    private static final String MCS_SESSION_ID = "ga_id_session_mcs";

    private static final String RUN_ID = "id_run";
    private static final String ID_DEV = "id_dev";
    private static final String MEETING_ID = "ga_meetingId";
    private static final String PARTICIPANT_ID = "ga_id_participant";
    private static final String SESSION_TRACKING_ID = "ga_id_sessiontracking";
    private static final String TIER = "ga_tier";
    private static final String ROLE = "ga_role";
    private static final String USER_ID = "ga_userId";

    @SerializedName(PLATFORM)
    private String platform;

    @SerializedName(OS_TYPE)
    private String osType;

    @SerializedName(OS_VERSION)
    private String osVersion;

    @SerializedName(OS_ARCHITECTURE)
    private String osArchitecture;

    @SerializedName(OS_LOCALE)
    private String osLocale;

    @SerializedName(OS_TIMEZONE)
    private String osTimeZone;

    @SerializedName(HARDWARE_MODEL_NAME)
    private String hardwareModelName;

    @SerializedName(HARDWARE_MODEL_ID)
    private String hardwareModelId;

    @SerializedName(PRODUCT_NAME)
    private String productName;

    @SerializedName(PRODUCT_VERSION)
    private String productVersion;

    @SerializedName(SOFTWARE_BUILD)
    private String build;

    @SerializedName(EVENT_SOURCE)
    private String eventSource;

    @SerializedName(NETWORK_TYPE)
    private String networkType;

    @SerializedName(DEFAULT_BROWSER_NAME)
    private String defaultBrowser;

    @SerializedName(MCS_SESSION_TIME)
    private String mcsSessionTime;

    @SerializedName(MCS_SESSION_ID)
    private String mcsSessionID;

    /**
     * As a primitive int this field is always written, as 0 until a session connects, whereas null
     * String fields are omitted.
     */
    @SerializedName(PARTICIPANT_ID)
    private int participantID;

    @SerializedName(MEETING_ID)
    private String meetingId;

    @SerializedName(SESSION_TRACKING_ID)
    private String sessionTrackingId;

    @SerializedName(TIER)
    private int tier;

    @SerializedName(ROLE)
    private String role;

    @SerializedName(USER_ID)
    private String userId;

    @SerializedName(ID_DEV)
    private String deviceId;

    /**
     * Marking these collaborators transient keeps them out of the Gson output.
     */
    private transient final Context context;
    private transient final ILogger logger;
    private transient INetworkUtils networkUtils;
    private transient ISession session;

    public PolarisGlobalEventMeasuresBuilder(Context context, INetworkUtils networkUtils, ILogger logger) {
        this.networkUtils = networkUtils;
        this.context = context;
        this.logger = logger;
        setDefaultProperties();
    }

    private void setDefaultProperties() {
        this.platform = "Android";
        this.osType = "Android";
        this.osVersion = Build.VERSION.RELEASE;
        this.osArchitecture = Build.CPU_ABI;
        this.osLocale = String.valueOf(Locale.getDefault());
        this.hardwareModelName = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        this.hardwareModelId = String.format("%s %s %s", Build.MANUFACTURER, Build.MODEL, Build.HARDWARE);
        this.productName = "DalvaLix";
        this.productVersion = "4.8.1.1";
        this.build = String.valueOf(254);
        // Computed once here, so a later change of the device time zone, or of the network on the
        // next line, is not reflected until a new builder is created.
        this.osTimeZone = String.valueOf(getCurrentTimezoneOffset());
        this.eventSource = "GetGo.DalvaLix.Android";
        this.networkType = networkUtils.isWifiConnected() ? NetworkConnectionState.WIFI.toString() :
                NetworkConnectionState.CELLULAR.toString();
        // Resolving a bare http URL with MATCH_DEFAULT_ONLY finds the activity that would open
        // links by default. When none resolves, defaultBrowser stays null and ga_browserName is
        // omitted.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo resolveInfo = this.context.getPackageManager().resolveActivity(browserIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            this.defaultBrowser = resolveInfo.activityInfo.packageName;
        }
        this.deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        resetSessionTrackingId();
    }

    @Override
    public Role getRole() {
        return Role.from(role);
    }

    @Override
    public void setTier(int tier) {
        this.tier = tier;
    }

    @Override
    public void setRole(Role role) {
        // A null role throws NullPointerException here because toString is called on it.
        this.role = role.toString();
    }

    @Override
    public void setSessionTrackingId(String sessionTrackingId) {
        this.sessionTrackingId = sessionTrackingId;
    }

    @Override
    public void resetSessionTrackingId() {
        String buildId = Build.ID;
        Instant instant = Instant.now();
        // The id is the build ID followed by Joda's ISO-8601 text of the current instant, so
        // resets made at different milliseconds give different ids.
        this.sessionTrackingId = buildId + instant;
        // the cached session is dropped along with the sessionTrackingId
        this.session = null;
    }

    @Override
    public String getSessionTrackingId() {
        return this.sessionTrackingId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setPropertiesAvailableOnSessionConnected(String meetingId, String mcsSessionID, ISession session) {
        this.meetingId = meetingId;
        this.mcsSessionID = mcsSessionID;
        // The session is dereferenced here, so a null session throws after meetingId and
        // mcsSessionID are stored but before the session is cached.
        this.participantID = session.getParticipant().getMyParticipantId();
        // cached so the latest MCS session time can be read when building events
        this.session = session;
    }

    @Override
    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * Formats the default zone's current offset as a sign plus H:MM. For -5:30 the offset is
     * -19800000 ms, so hours = -5 and minutes = -330 % 60 = -30; the absolute values give "5:30"
     * and the negative offset adds "-", giving "-5:30". Taking the offset at the current time
     * includes daylight saving.
     */
    private String getCurrentTimezoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());
        int hours = offsetInMillis / (1000 * 60 * 60);
        int minutes = (offsetInMillis / (1000 * 60) % 60);
        String offsetHoursMinutes =  String.format("%d:%02d", Math.abs(hours), Math.abs(minutes));
        return (offsetInMillis >= 0 ? "+" : "-") + offsetHoursMinutes;
    }

    @Override
    public JSONObject buildGlobalEventJSON() {
        if(session != null && session.getSessionTime() != 0) {
            // The session time is treated as epoch milliseconds, and a value of 0 counts as not
            // yet known.
            mcsSessionTime = new Instant(session.getSessionTime()).toString();
        } else {
            // Leaving null will cause all event fields that are null to be left out during the Gson serialization
            mcsSessionTime = null;
        }
        JSONObject globalEventJSON = null;
        try {
            Gson gson  = new Gson();
            // Gson writes the annotated fields and, by default, leaves out null ones; on
            // JSONException the method returns null.
            String stringEventDescription = gson.toJson(this);
            globalEventJSON = new JSONObject(stringEventDescription);
        } catch (JSONException e) {
            logger.log(ILogger.Target.Local, Log.ERROR, this.getClass().getSimpleName(),
                    "Exception while converting class to JSON:\n" + Log.getStackTraceString(e));
        }
        return globalEventJSON;
    }

    @Override
    public JSONObject buildEventJSON(Object eventData) {
        // A null base is returned as is, without serializing eventData.
        JSONObject globalEventJSON = buildGlobalEventJSON();
        try {
            if (globalEventJSON != null) {
                Gson gson = new Gson();
                String stringEventData = gson.toJson(eventData);
                JSONObject eventDataJSON = new JSONObject(stringEventData);
                Iterator<?> keys = eventDataJSON.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // put overwrites, so a key from eventData that also exists in the base
                    // replaces the base value.
                    globalEventJSON.put(key, eventDataJSON.get(key));
                }
            }
        } catch (JSONException e) {
            logger.log(ILogger.Target.Local, Log.ERROR, eventData.getClass().getSimpleName(),
                    "Exception while converting class to JSON:\n" + Log.getStackTraceString(e));
            // Any parse or put failure discards the partly merged object rather than returning an
            // incomplete one.
            globalEventJSON = null;
        }
        return globalEventJSON;
    }
}
