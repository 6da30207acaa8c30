/*
 * Copies injected values into the six package-visible fields of SettingsFragment, holding one
 * Provider per field. injectMembers calls get on every provider at injection time, in field order,
 * so whether an instance is shared or new is decided by each provider, not here. Each static
 * inject method writes a single field and can be called on its own. create is a factory that does
 * the same thing as the constructor.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.telemetry.SettingsEventBuilder;
import com.dalvalix.core.preference.StringPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  // Supplies the SharedPreferences file name that the fragment applies before it inflates its
  // preferences.
  private final Provider<String> preferenceNameProvider;

  private final Provider<StringPreference> defaultAudioProvider;

  private final Provider<StringPreference> reminderIntervalProvider;

  private final Provider<SettingsEventBuilder> settingsEventBuilderProvider;

  private final Provider<IDoNotDisturbModeDelegate> doNotDisturbModeDelegateProvider;

  private final Provider<CalendarDataManager> calendarDataManagerProvider;

  // The argument order must match the order in create; because two providers have the same
  // StringPreference type, swapping them would compile but put the audio and interval preferences
  // in the wrong fields.
  public SettingsFragment_MembersInjector(Provider<String> preferenceNameProvider,
      Provider<StringPreference> defaultAudioProvider,
      Provider<StringPreference> reminderIntervalProvider,
      Provider<SettingsEventBuilder> settingsEventBuilderProvider,
      Provider<IDoNotDisturbModeDelegate> doNotDisturbModeDelegateProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider) {
    this.preferenceNameProvider = preferenceNameProvider;
    this.defaultAudioProvider = defaultAudioProvider;
    this.reminderIntervalProvider = reminderIntervalProvider;
    this.settingsEventBuilderProvider = settingsEventBuilderProvider;
    this.doNotDisturbModeDelegateProvider = doNotDisturbModeDelegateProvider;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
  }

  // Static factory that forwards its arguments unchanged to the constructor.
  public static MembersInjector<SettingsFragment> create(
      Provider<String> preferenceNameProvider,
      Provider<StringPreference> defaultAudioProvider,
      Provider<StringPreference> reminderIntervalProvider,
      Provider<SettingsEventBuilder> settingsEventBuilderProvider,
      Provider<IDoNotDisturbModeDelegate> doNotDisturbModeDelegateProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider) {
    return new SettingsFragment_MembersInjector(
        preferenceNameProvider,
        defaultAudioProvider,
        reminderIntervalProvider,
        settingsEventBuilderProvider,
        doNotDisturbModeDelegateProvider,
        calendarDataManagerProvider);
  }

  // Fields are written directly with no null check, so a provider that returns null leaves that
  // fragment field null. The fragment calls this from onCreatePreferences, before it reads any of
  // them.
  @Override
  public void injectMembers(SettingsFragment instance) {
    // Each get happens here, per call, so a retained fragment injected twice receives whatever the
    // providers return the second time.
    injectPreferenceName(instance, preferenceNameProvider.get());
    injectDefaultAudio(instance, defaultAudioProvider.get());
    injectReminderInterval(instance, reminderIntervalProvider.get());
    injectSettingsEventBuilder(instance, settingsEventBuilderProvider.get());
    injectDoNotDisturbModeDelegate(instance, doNotDisturbModeDelegateProvider.get());
    injectCalendarDataManager(instance, calendarDataManagerProvider.get());
  }

  // Static and public so that component code can set a single field without building the whole
  // injector.
  public static void injectPreferenceName(SettingsFragment instance, String preferenceName) {
    instance.preferenceName = preferenceName;
  }

  public static void injectDefaultAudio(SettingsFragment instance, StringPreference defaultAudio) {
    instance.defaultAudio = defaultAudio;
  }

  public static void injectReminderInterval(SettingsFragment instance,
      StringPreference reminderInterval) {
    instance.reminderInterval = reminderInterval;
  }

  public static void injectSettingsEventBuilder(SettingsFragment instance,
      SettingsEventBuilder settingsEventBuilder) {
    instance.settingsEventBuilder = settingsEventBuilder;
  }

  public static void injectDoNotDisturbModeDelegate(SettingsFragment instance,
      IDoNotDisturbModeDelegate doNotDisturbModeDelegate) {
    instance.doNotDisturbModeDelegate = doNotDisturbModeDelegate;
  }

  public static void injectCalendarDataManager(SettingsFragment instance,
      CalendarDataManager calendarDataManager) {
    instance.calendarDataManager = calendarDataManager;
  }
}
