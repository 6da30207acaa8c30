/*
 * Builds the app settings screen from an XML preference resource backed by a named
 * SharedPreferences file, and reports each change to a settings telemetry builder that is sent
 * once when the fragment is destroyed. onCreatePreferences must inject dependencies first, because
 * the file name and the stored values used while building the screen come from injection. List
 * preferences show their selected entry as their summary. The do-not-disturb switch is removed
 * below API 23 and otherwise sends the user to the system access screen. The calendar sync entry
 * opens the system sync settings, and its summary is refreshed on every resume.
 */
package com.dalvalix.android.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.telemetry.SettingsEventBuilder;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.di.annotation.AppPreference;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Name of the SharedPreferences file that the preference manager reads and writes; it must be
     * injected before onCreatePreferences points the manager at it.
     */
    @AppPreference
    @Inject
    String preferenceName;

    @Inject
    @Named("DEFAULT_AUDIO")
    StringPreference defaultAudio;

    @Inject
    @Named("REMINDER_INTERVAL")
    StringPreference reminderInterval;

    @Inject
    SettingsEventBuilder settingsEventBuilder;

    @Inject
    IDoNotDisturbModeDelegate doNotDisturbModeDelegate;

    @Inject
    CalendarDataManager calendarDataManager;

    /**
     * Stays null when the inflated XML has no calendar sync key, so every use is guarded.
     */
    @Nullable private Preference syncCalendarButton;

    /**
     * A retained instance keeps the injected fields and listeners across configuration changes,
     * and onDestroy then runs only when the screen really goes away.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(false);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The cast requires the application class to be DalvaLixApp; injection happens here, so no
        // injected field may be used before this call.
        DalvaLixApp app = (DalvaLixApp) getActivity().getApplication();
        app.getAppComponent().inject(this);
        // Must come before addPreferencesFromResource, or the XML preferences would bind to the
        // default SharedPreferences file instead of the named one.
        getPreferenceManager().setSharedPreferencesName(preferenceName);
        addPreferencesFromResource(R.xml.pref_settings);
        initPreferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the instance is retained, this sends the changes gathered over the whole screen
        // session once, rather than on every rotation.
        sendSettingsTelemetry();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (syncCalendarButton != null) {
            // Re-read on each resume so that the summary reflects any change the user made in the
            // system sync settings opened from this entry.
            syncCalendarButton.setSummary(calendarDataManager.isSyncEnabled() ? R.string.calendar_sync_on : R.string.calendar_sync_off);
        }
    }

    private void initPreferences() {
        syncCalendarButton = findPreference(getString(R.string.settings_key_calendar_sync));
        // The casts assume the XML declares these keys as ListPreference; a missing key makes the
        // next line throw a NullPointerException.
        ListPreference audioPreference = (ListPreference) findPreference(getString(R.string.settings_key_default_audio));
        audioPreference.setOnPreferenceChangeListener(preferenceChangeListenerForSummary);
        // Seeds the summary from the stored value, because the change listener fires only on later
        // edits.
        setListPreferenceSummary(audioPreference, defaultAudio.get());

        ListPreference intervalPreference = (ListPreference) findPreference(getString(R.string.settings_key_reminder_interval));
        intervalPreference.setOnPreferenceChangeListener(preferenceChangeListenerForSummary);
        setListPreferenceSummary(intervalPreference, reminderInterval.get());

        // These three entries only report telemetry; their summaries are left as the XML defines
        // them.
        findPreference(getString(R.string.settings_key_commutermode_upon_join)).setOnPreferenceChangeListener(preferenceChangeListener);
        findPreference(getString(R.string.settings_key_commutermode_upon_start)).setOnPreferenceChangeListener(preferenceChangeListener);
        findPreference(getString(R.string.settings_key_notifications)).setOnPreferenceChangeListener(preferenceChangeListener);

        initDoNotDisturbModePreference();
        initSyncCalendarPreference();
    }

    private void initSyncCalendarPreference() {
        if ((syncCalendarButton != null)) {
            syncCalendarButton.setOnPreferenceClickListener(preference -> {
                // Opens the system-wide sync settings; returning true marks the click as handled.
                requireContext().startActivity(new Intent(android.provider.Settings.ACTION_SYNC_SETTINGS));
                return true;
            });
        }
    }

    private void initDoNotDisturbModePreference() {
        SwitchPreference doNotDisturbModePreference = (SwitchPreference) findPreference(getString(R.string.settings_key_do_not_disturb_mode));
        // Notification-policy (do-not-disturb) access exists only from API 23, so older devices
        // lose the switch entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getPreferenceScreen().removePreference(doNotDisturbModePreference);
        } else {
            // The stored value may still say on after access was revoked, so the switch is
            // corrected each time the screen is built.
            if (!doNotDisturbModeDelegate.isAccessGranted()) {
                // Uncheck the switch if DND access hasn't been granted
                doNotDisturbModePreference.setChecked(false);
            }
            doNotDisturbModePreference.setOnPreferenceChangeListener(doNotDisturbModePreferenceChangeListener);
        }
    }

    private void sendSettingsTelemetry() {
        settingsEventBuilder.send();
    }

    private void onPreferenceChanged(Preference preference, Object value) {
        String key = preference.getKey();
        // toString covers both list strings and switch Booleans; for example, a switch turned on
        // is reported as "true".
        String prefValue = value.toString();
        settingsEventBuilder.onPreferenceChanged(key, prefValue);
    }

    private void setListPreferenceSummary(ListPreference preference, String value){
        // findIndexOfValue returns -1 for a null or unknown value; for example, a stored value
        // removed from entryValues gives a null summary instead of an index error.
        int index = preference.findIndexOfValue(value);
        preference.setSummary(index >= 0 ? preference.getEntries()[index] : null);
    }

    /**
     * Returning true lets the new value be persisted; non-list preferences show the raw string as
     * their summary.
     */
    private Preference.OnPreferenceChangeListener preferenceChangeListenerForSummary = (preference, value) -> {
        String stringValue = value.toString();
        String key = preference.getKey();
        if (preference instanceof ListPreference) {
            setListPreferenceSummary((ListPreference) preference, stringValue);
            settingsEventBuilder.onPreferenceChanged(key, stringValue);
        } else {
            preference.setSummary(stringValue);
            settingsEventBuilder.onPreferenceChanged(key, stringValue);
        }
        return true;
    };

    private Preference.OnPreferenceChangeListener preferenceChangeListener = (preference, value) -> {
        onPreferenceChanged(preference, value);
        return true;
    };

    protected Preference.OnPreferenceChangeListener doNotDisturbModePreferenceChangeListener = (preference, value) -> {
        onPreferenceChanged(preference, value);
        // The Boolean cast assumes this listener is attached only to a switch. Because true is
        // still returned, "on" is saved before access is granted, and it is unchecked again on the
        // next build if access is still missing.
        if ((boolean)value && !doNotDisturbModeDelegate.isAccessGranted()) {
            // DND was switched on without access, so open the system settings to grant DND access
            Intent doNotDisturbSettingsIntent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            getActivity().startActivity(doNotDisturbSettingsIntent);
            getActivity().finish();
        }
        return true;
    };
}
