/*
 * Binds the app's user settings and stored state as typed preference wrappers over the app-wide
 * SharedPreferences. It also binds the account, the authenticator and several helpers. Settings
 * edited on screen take their keys and defaults from string and boolean resources. Internal state
 * uses fixed keys with literal defaults. Some settings are also offered as plain values (a boolean
 * or an AudioOption) read from the preference when they are injected. Qualifiers tell apart
 * bindings of the same type, so each qualifier name has to match what consumers such as
 * CalendarModule ask for.
 */
package com.dalvalix.android.di;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.android.R;
import com.dalvalix.android.account.Authenticator;
import com.dalvalix.android.data.RecentMeetingsStorageManager;
import com.dalvalix.android.data.RecurringMeetingsShortcutManager;
import com.dalvalix.android.di.annotation.ApplicationVersionCode;
import com.dalvalix.android.di.annotation.AuthPersistence;
import com.dalvalix.android.di.annotation.Email;
import com.dalvalix.android.di.annotation.FreeUserLimitSecs;
import com.dalvalix.android.di.annotation.InAppMessageScope;
import com.dalvalix.android.di.annotation.LastCrashTimestamp;
import com.dalvalix.android.di.annotation.LastSessionTimestamp;
import com.dalvalix.android.di.annotation.Name;
import com.dalvalix.android.di.annotation.PlayStoreDialogAppearTimestamp;
import com.dalvalix.android.di.annotation.SessionCount;
import com.dalvalix.android.di.annotation.ShouldShowPlayStoreRating;
import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.android.model.AudioOption;
import com.dalvalix.android.networking.util.NetworkUtils;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.util.SystemUtils;
import com.dalvalix.android.util.api.ISystemUtils;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.BytePreference;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.LongPreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.di.annotation.AppPreference;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class DataModule {

    /**
     * Public key for the free user limit, so other code can read or clear the same entry.
     */
    public static final String FREE_USER_LIMIT_SECS = "FREE_USER_LIMIT_SECS";
    /**
     * Sentinel returned when no limit has been stored. It lets code tell "unknown" apart from a
     * real limit of 0 seconds.
     */
    public static final int FREE_USER_LIMIT_SECS_NOT_SET = -1;

    private static final String COMMUTERMODE_UPON_JOIN = "COMMUTERMODE_UPON_JOIN";
    private static final String COMMUTERMODE_UPON_START = "COMMUTERMODE_UPON_START";
    private static final String DO_NOT_DISTURB_MODE= "DO_NOT_DISTURB_MODE";
    private static final String NOTIFICATIONS = "NOTIFICATIONS";
    private static final String REMINDER_INTERVAL ="REMINDER_INTERVAL";
    private static final String DEFAULT_AUDIO ="DEFAULT_AUDIO";
    /**
     * The constant name is spelled CALENDER, but the qualifier value is "ADD_TO_CALENDAR", and
     * that value is what injection points must use.
     */
    private static final String ADD_TO_CALENDER ="ADD_TO_CALENDAR";

    public DataModule() {
    }

    @FreeUserLimitSecs
    @Provides @AppScope
    IntPreference provideFreeUserLimitSecsPreference(@AppPreference SharedPreferences sharedPreferences) {
        return new IntPreference(
                sharedPreferences,
                FREE_USER_LIMIT_SECS,
                FREE_USER_LIMIT_SECS_NOT_SET);
    }

    @Name
    @AppScope
    @Provides StringPreference provideUserNamePreference(@AppPreference SharedPreferences sharedPreferences) {
        // Empty string is the default until a name is stored.
        return new StringPreference(sharedPreferences, "USER_NAME", "");
    }

    @Email
    @AppScope
    @Provides StringPreference provideEmailPreference(@AppPreference SharedPreferences sharedPreferences) {
        return new StringPreference(sharedPreferences, "USER_EMAIL", "");
    }

    private static final String LAST_CRASH_TIMESTAMP = "LAST_CRASH_TIMESTAMP";

    @LastCrashTimestamp @AppScope
    @Provides LongPreference provideLastCrashTimestamp(@AppPreference SharedPreferences sharedPreferences) {
        // 0L marks that no crash time has been recorded yet.
        return new LongPreference(sharedPreferences, LAST_CRASH_TIMESTAMP, 0L);
    }

    private static final String LAST_SESSION_TIMESTAMP = "LAST_SESSION_TIMESTAMP";

    @LastSessionTimestamp @AppScope
    @Provides LongPreference provideLastSessionTimestamp(@AppPreference SharedPreferences sharedPreferences) {
        // 0L until the first session time is written.
        return new LongPreference(sharedPreferences, LAST_SESSION_TIMESTAMP, 0L);
    }

    private static final String APPLICATION_VERSION_CODE = "APPLICATION_VERSION_CODE";

    @ApplicationVersionCode @AppScope
    @Provides IntPreference provideApplicationVersionCode(@AppPreference SharedPreferences sharedPreferences) {
        // 0 means no version code has been stored yet.
        return new IntPreference(sharedPreferences, APPLICATION_VERSION_CODE, 0);
    }

    private static final String SHOULD_SHOW_PLAY_STORE_RATING = "SHOULD_SHOW_PLAY_STORE_RATING";

    @ShouldShowPlayStoreRating @AppScope
    @Provides BooleanPreference provideShouldShowPlayStoreRating(@AppPreference SharedPreferences sharedPreferences) {
        // Defaults to true, so the rating prompt stays eligible until false is stored.
        return new BooleanPreference(sharedPreferences, SHOULD_SHOW_PLAY_STORE_RATING, true);
    }

    private static final String PLAY_STORE_DIALOG_TIMESTAMP = "PLAY_STORE_DIALOG_APPEAR_TIMESTAMP";

    @PlayStoreDialogAppearTimestamp @AppScope
    @Provides LongPreference providePlayStoreDialogAppearTimestamp(@AppPreference SharedPreferences sharedPreferences) {
        return new LongPreference(sharedPreferences, PLAY_STORE_DIALOG_TIMESTAMP, 0L);
    }

    private static final String UPGRADE_MESSAGE_TIMESTAMP = "UPGRADE_MESSAGE_TIMESTAMP";

    /**
     * This qualifier also marks the IntPreference below. The bound types differ, so Dagger keeps
     * them as two separate bindings.
     */
    @InAppMessageScope @AppScope
    @Provides
    LongPreference provideUpgradeMessageTimestamp(@AppPreference SharedPreferences sharedPreferences) {
        return new LongPreference(sharedPreferences, UPGRADE_MESSAGE_TIMESTAMP, 0L);
    }

    private static final String UPGRADE_MESSAGE_DISPLAY_COUNT = "UPGRADE_MESSAGE_DISPLAY_COUNT";

    @InAppMessageScope @AppScope
    @Provides
    IntPreference provideUpgradeMessageDisplayCount(@AppPreference SharedPreferences sharedPreferences) {
        // Starts at 0 when nothing has been stored.
        return new IntPreference(sharedPreferences, UPGRADE_MESSAGE_DISPLAY_COUNT, 0);
    }

    private static final String AUTH_PERSISTENT_STATE = "AUTH_PERSISTENT_STATE";

    @AuthPersistence
    @AppScope
    @Provides
    BytePreference provideAuthPersistencePreference(@AppPreference SharedPreferences sharedPreferences) {
        // This constructor takes no default, unlike the other preferences here.
        return new BytePreference(sharedPreferences, AUTH_PERSISTENT_STATE);
    }

    @SessionCount
    @AppScope
    @Provides
    IntPreference provideSessionCountPreference(@AppPreference SharedPreferences sharedPreferences) {
        // The default comes from the two-argument IntPreference constructor, not from this module.
        return new IntPreference(sharedPreferences, "SESSION_COUNT");
    }

    /**
     * Name and type come from resources. Scoping keeps one Account object for the scoped
     * component, and that object is injected into CalendarDataManager.
     */
    @AppScope
    @Provides
    Account provideAccount(Context context) {
        return new Account(context.getString(R.string.account_name), context.getString(R.string.account_type));
    }

    @AppScope
    @Provides
    Authenticator provideAuthenticator(Context context) {
        return new Authenticator(context);
    }

    /**
     * Has no scope, so each injection gets a new helper.
     */
    @Provides
    PermissionHelper providePermissionHelper(Context context) {
        return new PermissionHelper(context);
    }

    /**
     * Has no scope; a new storage manager is built per injection.
     */
    @Provides RecentMeetingsStorageManager provideRecentMeetingStorageManager(Context context) {
        return new RecentMeetingsStorageManager(context);
    }

    /**
     * Key and default are read from resources, so a settings screen that writes the same resource
     * key shares this entry.
     */
    @Provides
    @Named(ADD_TO_CALENDER)
    BooleanPreference provideAddToCalendarPreference(Context context, @AppPreference SharedPreferences sharedPreferences) {
        return new BooleanPreference(
                sharedPreferences,
                context.getString(R.string.settings_key_add_to_calendar),
                context.getResources().getBoolean(R.bool.settings_add_to_calendar_default_value));
    }

    @Provides
    @Named(DEFAULT_AUDIO)
    StringPreference provideDefaultAudioPreference(Context context, @AppPreference SharedPreferences sharedPreferences) {
        return new StringPreference(
                sharedPreferences,
                context.getString(R.string.settings_key_default_audio),
                context.getString(R.string.settings_default_audio_default_value));
    }

    /**
     * Recomputed on every injection because it has no scope, so it reflects the stored value at
     * that moment.
     */
    @Provides
    @Named(DEFAULT_AUDIO)
    AudioOption provideDefaultAudioOption(@Named(DEFAULT_AUDIO) StringPreference stringPreference) {
         // The comparison ignores case. "PSTN" or "pstn" gives PSTN, while "voip", an empty string
         // or null (equalsIgnoreCase returns false for null) falls through to VOIP.
         if ("pstn".equalsIgnoreCase(stringPreference.get())) {
            return AudioOption.PSTN;
        }
        return AudioOption.VOIP;
    }

    @Provides
    @Named(COMMUTERMODE_UPON_JOIN)
    BooleanPreference provideCommuterModeUponJoinPreference(Context context, @AppPreference SharedPreferences sharedPreferences) {
        return new BooleanPreference(
                sharedPreferences,
                context.getString(R.string.settings_key_commutermode_upon_join),
                context.getResources().getBoolean(R.bool.settings_commutermode_upon_join_default_value));
    }

    /**
     * Reads the preference once, when it is injected. A holder of this boolean does not see later
     * changes to the setting.
     */
    @Provides
    @Named(COMMUTERMODE_UPON_JOIN)
    boolean provideCommuterModeUponJoin(@Named(COMMUTERMODE_UPON_JOIN) BooleanPreference commuterModeUponJoinPreference) {
        return commuterModeUponJoinPreference.get();
    }

    @Provides
    @Named(COMMUTERMODE_UPON_START)
    BooleanPreference provideCommuterModeUponStartPreference(Context context, @AppPreference SharedPreferences sharedPreferences) {
        return new BooleanPreference(
                sharedPreferences,
                context.getString(R.string.settings_key_commutermode_upon_start),
                context.getResources().getBoolean(R.bool.settings_commutermode_upon_start_default_value));
    }

    /**
     * A snapshot taken at injection time, like the commuter-on-join value above.
     */
    @Provides
    @Named(COMMUTERMODE_UPON_START)
    boolean provideCommuterModeUponStart(@Named(COMMUTERMODE_UPON_START) BooleanPreference commuterModeUponStartPreference) {
        return commuterModeUponStartPreference.get();
    }

    @Provides
    @Named(DO_NOT_DISTURB_MODE)
    BooleanPreference provideDoNotDisturbPreference(Context context, @AppPreference SharedPreferences sharedPreferences) {
        return new BooleanPreference(
                sharedPreferences,
                context.getString(R.string.settings_key_do_not_disturb_mode),
                context.getResources().getBoolean(R.bool.settings_do_not_disturb_mode_default_value));
    }

    /**
     * Read once per injection, so later changes to the setting are not seen by holders of this
     * value.
     */
    @Provides
    @Named(DO_NOT_DISTURB_MODE)
    boolean provideDoNotDisturb(@Named(DO_NOT_DISTURB_MODE) BooleanPreference doNotDisturbPreference) {
        return doNotDisturbPreference.get();
    }

    @Provides
    @Named(NOTIFICATIONS)
    BooleanPreference provideNotificationPreference(Context context, @AppPreference SharedPreferences sharedPreferences) {
        return new BooleanPreference(
                sharedPreferences,
                context.getString(R.string.settings_key_notifications),
                context.getResources().getBoolean(R.bool.settings_notifications_default_value));
    }

    /**
     * The interval is stored as a string. Its default comes from a string resource, not a number.
     */
    @Provides
    @Named(REMINDER_INTERVAL)
    StringPreference provideReminderIntervalPreference(Context context, @AppPreference SharedPreferences sharedPreferences) {
        return new StringPreference(
                sharedPreferences,
                context.getString(R.string.settings_key_reminder_interval),
                context.getString(R.string.settings_reminder_interval_default_value));
    }

    /**
     * Scoped, so the whole scoped component shares one NetworkUtils behind the interface.
     */
    @AppScope
    @Provides INetworkUtils provideNetworkUtils(Context context) {
        return new NetworkUtils(context);
    }

    @AppScope
    @Provides ISystemUtils provideSystemUtils() {
        // Needs no Context, so it can be built with no arguments.
        return new SystemUtils();
    }

    @Provides
    RecurringMeetingsShortcutManager provideRecurringMeetingsShortcutManager(Context context) { return new RecurringMeetingsShortcutManager(context); }

}
